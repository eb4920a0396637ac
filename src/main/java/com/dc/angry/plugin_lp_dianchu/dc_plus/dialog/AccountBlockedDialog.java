/*
 * Shows a ban notice with a title, a reason and a highlighted remaining time, and buttons for
 * customer service or switching account. The normal constructor gets its data from the presenter:
 * result codes 385 and 388 request the device's limit info by device id, and any other code
 * requests the account's limit info by token. The first block entry flagged in the response fills
 * the text. The mock constructor skips the request and fills the same views from the reason index
 * and seconds it was given. Back presses are blocked only in the non-mock case.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.dialog;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dc.angry.plugin_lp_dianchu.AccountLoginManager;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.base.BaseDialog3;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter2;
import com.dc.angry.plugin_lp_dianchu.dc_plus.bean.PlusAccountBlockedBean;
import com.dc.angry.plugin_lp_dianchu.dc_plus.presenter.PlusAccountBlockedPresenter;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.utils.log.Agl;

import java.util.Locale;

/**
 * des: 账户已封禁
 */
public class AccountBlockedDialog extends BaseDialog3 {

    private TextView titleText;
    private TextView contentText;
    private TextView leftTimeText;
    private TextView qaText;
    private TextView switchText;

    /**
     * Only 385 and 388 select the device title and device request; every other value takes the
     * account path.
     */
    private final int mResultCode;
    /**
     * Used only in mock mode, as an index into R.array.account_ban_reason, so it must lie within
     * that array.
     */
    private int reasonIndex;
    private boolean mockMode = false;
    /**
     * In mock mode 0 is shown as a permanent ban rather than as zero time.
     */
    private int leftTimeSeconds; // 封禁剩余时间(s)

    /**
     * Returned from interceptBackPressed; the mock constructor clears it so back can close the
     * dialog.
     */
    private boolean interceptBack = true;

    /**
     * Mock constructor: turns on mockMode so initData fills the views locally instead of sending a
     * request.
     */
    public AccountBlockedDialog(int mResultCode, int reasonIndex, int leftTimeSeconds) {
        super();
        this.mResultCode = mResultCode;
        this.reasonIndex = reasonIndex;
        this.mockMode = true;
        this.leftTimeSeconds = leftTimeSeconds;
        interceptBack = false;
    }

    /**
     * Server-driven constructor: reasonIndex and leftTimeSeconds stay 0 because accessSuccess
     * reads the reason and time from the response instead.
     */
    public AccountBlockedDialog(int mResultCode) {
        super();
        this.mResultCode = mResultCode;
    }


    @Override
    protected void initView() {
        titleText = findViewById(R.id.dc_dialog_account_blocked_title);
        contentText = findViewById(R.id.dc_dialog_account_blocked_content);
        // Lets a long reason text scroll inside its fixed-size TextView.
        contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
        leftTimeText = findViewById(R.id.dc_dialog_account_blocked_lefttime);
        qaText = findViewById(R.id.dc_dialog_account_blocked_qa);
        switchText = findViewById(R.id.dc_dialog_account_blocked_switch);
    }

    @Override
    protected void initEvent() {
        // Static method references, so the click handlers read no dialog state.
        qaText.setOnClickListener(AccountBlockedDialog::onQaClick);
        switchText.setOnClickListener(AccountBlockedDialog::onSwitchClick);
    }

    private static void onQaClick(View view) {
        DianchuSdk.getInstance().showCustomerService();
    }

    private static void onSwitchClick(View view) {
        AccountLoginManager.navigateAfterLogin(true);
    }

    @Override
    protected void initData() {
        if (mResultCode == 385 || mResultCode == 388) {
            titleText.setText(R.string.sdk_account_ban_title_device);
            if (mockMode) {
                // Passing null works because the mock branch of accessSuccess returns before
                // responseBean is read.
                accessSuccess(null);
                return;
            }
            ((PlusAccountBlockedPresenter) presenter).notifyPhone(DianchuSdk.getInstance().getDcDeviceId());
        } else {
            titleText.setText(R.string.sdk_account_ban_title_account);
            if (mockMode) {
                accessSuccess(null);
                return;
            }
            ((PlusAccountBlockedPresenter) presenter).notifyAccount(DianchuSdk.getInstance().getToken());
        }

    }

    @Override
    public int getContentView() {
        return R.layout.dc_dialog_account_blocked;
    }

    @Override
    public BasePresenter2 createPresenter() {
        return createBlockedPresenter();
    }

    @Override
    public void accessSuccess(ResponseBean responseBean) {
        if (mockMode) {
            String[] stringArray = getResources().getStringArray(R.array.account_ban_reason);
            contentText.setText(String.format(getString(R.string.sdk_account_ban_content), stringArray[reasonIndex]));
            String text = contentText.getText().toString();
            contentText.setText(text);

            // Zero means permanent, so the "forever" text is shown instead of a formatted
            // duration.
            if (leftTimeSeconds == 0) {
                showLeftTime(getString(R.string.sdk_account_ban_lefttime_forever));
            } else {
                showLeftTime(formatLeftTime(leftTimeSeconds));
            }
            return;
        }

        Agl.d("WSYAccountBlockedDialog accessSuccess responseBean = %s", JSON.toJSONString(responseBean));

        // Responses from any other path are ignored and leave the views unchanged.
        if ("usercenter/dcsdk/UserLimitInfo".equals(responseBean.requestPath) || "usercenter/dcsdk/DeviceLimitInfo".equals(responseBean.requestPath)) {
            PlusAccountBlockedBean.BlockInfo blockInfo = null;
            // Entries are checked in a fixed priority: account_user, game_user, account_device,
            // game_device. The first non-null entry with limit_tag set wins, even if later ones
            // are also flagged.
            if (((PlusAccountBlockedBean)responseBean.body).getData().account_user != null && ((PlusAccountBlockedBean)responseBean.body).getData().account_user.limit_tag) {
                blockInfo = ((PlusAccountBlockedBean)responseBean.body).getData().account_user;
            } else if (((PlusAccountBlockedBean)responseBean.body).getData().game_user != null && ((PlusAccountBlockedBean)responseBean.body).getData().game_user.limit_tag) {
                blockInfo = ((PlusAccountBlockedBean)responseBean.body).getData().game_user;
            } else if (((PlusAccountBlockedBean)responseBean.body).getData().account_device != null && ((PlusAccountBlockedBean)responseBean.body).getData().account_device.limit_tag) {
                blockInfo = ((PlusAccountBlockedBean)responseBean.body).getData().account_device;
            } else if (((PlusAccountBlockedBean)responseBean.body).getData().game_device != null && ((PlusAccountBlockedBean)responseBean.body).getData().game_device.limit_tag) {
                blockInfo = ((PlusAccountBlockedBean)responseBean.body).getData().game_device;
            }

            // With no flagged entry, the content and left-time views keep their layout defaults.
            if (blockInfo == null) {
                return;
            }
            String[] stringArray = getResources().getStringArray(R.array.account_ban_reason);
            // limit_status is used directly as the index into the reason array.
            contentText.setText(String.format(getString(R.string.sdk_account_ban_content), stringArray[blockInfo.limit_status]));

            // end_time is absolute epoch seconds, with 0 meaning permanent; the remaining time is
            // end_time minus the current time in seconds. For example, end_time = now + 90000
            // gives 90000.
            if (blockInfo.end_time == 0) {
                showLeftTime(getString(R.string.sdk_account_ban_lefttime_forever));
            } else {
                showLeftTime(formatLeftTime(blockInfo.end_time - (int)(System.currentTimeMillis() / 1000)));
            }

        }
    }

    public PlusAccountBlockedPresenter createBlockedPresenter() {
        return new PlusAccountBlockedPresenter();
    }

    @Override
    public boolean interceptBackPressed() {
        return interceptBack;
    }

    /**
     * Inserts the time text into the left-time template, then colours the first occurrence of that
     * text with dc_main_color.
     */
    private void showLeftTime(String lefttime) {
        String format = String.format(Locale.getDefault(), getString(R.string.sdk_account_ban_lefttime), lefttime);
        int start = format.indexOf(lefttime);
        int end = start + lefttime.length();
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(format);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dc_main_color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        leftTimeText.setText(spannableString);
    }

    /**
     * Above one full day, returns days plus whole hours, where a leftover of up to one hour counts
     * as 1 hour. Otherwise returns hours plus minutes, where a leftover under a minute counts as 1
     * minute. Examples: 100000 gives d=1, h=3. 90000 gives d=1, h=1. Exactly 86400 gives h=24, m=0
     * in the hours format. 3661 gives h=1, m=1. 30 gives h=0, m=1.
     */
    public String formatLeftTime(int seconds) {
        int d = 0;
        int h = 0;
        int m = 0;
        if (seconds > 86400) {
            d = seconds / 86400;
            int t = seconds % 86400;
            if (t != 0) {
                if (t > 3600) {
                    h = t / 3600;
                } else {
                    h = 1;
                }
            }
        } else {
            h = seconds / 3600;
            int t = seconds % 3600;
            if (t != 0) {
                if (t >= 60) {
                    m = t / 60;
                } else {
                    m = 1;
                }
            }
        }

        if (d > 0) {
            return String.format(Locale.getDefault(), getString(R.string.sdk_account_ban_lefttime_days), d, h);
        }
        return String.format(Locale.getDefault(), getString(R.string.sdk_account_ban_lefttime_hours), h, m);
    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    public int windowsModel() {
        return 3;
    }
}
