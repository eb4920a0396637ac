/*
 * Shows the game account's cancellation state. initData requests it through logoutAccount with the
 * token; in mock mode it builds a fake response with cd_time 0. When that response has a positive
 * cd_time, a one-second Handler tick counts down on screen and repeats the same request when it
 * reaches zero. Otherwise the text says the account is deleted. Recover sets the pending flag,
 * logs the request and calls updatePassword. Switching account or dismissing stops the tick, and
 * responses from any other path reset the SDK.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.dialog;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dc.angry.plugin_lp_dianchu.AccountLoginManager;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.base.BaseDialog3;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter2;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorLogger;
import com.dc.angry.plugin_lp_dianchu.comm.DebouncedClickListener;
import com.dc.angry.plugin_lp_dianchu.dc_plus.bean.PlusWithdrawalCancelTipsBean;
import com.dc.angry.plugin_lp_dianchu.dc_plus.presenter.WithdrawalCancelPresenter;
import com.dc.angry.plugin_lp_dianchu.locale.LocaleUtils;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;

import java.util.Locale;

/**
 * des: 游戏注销
 */
public class WithdrawCancelDialog extends BaseDialog3 {

    /**
     * The message code for one countdown tick; it is sent and removed only by this dialog's
     * Handler.
     */
    private static final int WHAT_COUNTDOWN = 0x11;
    private TextView contentText;
    private TextView switchText;
    private TextView switchAloneText;
    private TextView recoverText;

    private boolean mockMode = false; // 测试模式

    public WithdrawCancelDialog(boolean mockMode) {
        super();
        this.mockMode = mockMode;
    }

    public WithdrawCancelDialog() {
        super();
    }

    @Override
    protected void initView() {
        contentText = findViewById(R.id.dc_dialog_withdraw_content);
        switchText = findViewById(R.id.dc_dialog_withdraw_switch);
        switchAloneText = findViewById(R.id.dc_dialog_withdraw_switch_alone);
        recoverText = findViewById(R.id.dc_dialog_withdraw_recover);
    }

    @Override
    protected void initEvent() {
        switchText.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6039") {
            @Override
            public void onViewClick(View v) {
                AccountLoginManager.navigateAfterLogin(true);
                // Clears pending ticks so the countdown cannot fire another request after
                // switching away.
                countdownHandler.removeCallbacksAndMessages(null);
            }
        });
        recoverText.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6040") {
            @Override
            public void onViewClick(View v) {
                // The flag is set before the request is sent.
                AccountLoginManager.cancellationPending = true;
                loading();
                BehaviorLogger.logRequestWithLoginType(pageId, "usercenter/dcsdk/GameCancelCancellationUser", "behavior_0100", DianchuSdk.getInstance().getAccountType());
                ((WithdrawalCancelPresenter) presenter).updatePassword(DianchuSdk.getInstance().getToken(), DianchuSdk.getInstance().getAccountType());
            }
        });
        switchAloneText.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6039") {
            @Override
            public void onViewClick(View v) {
                AccountLoginManager.navigateAfterLogin(true);
                countdownHandler.removeCallbacksAndMessages(null);
            }
        });
    }

    @Override
    protected void initData() {
        if (mockMode) {
            // requestPath and dataStr are set to match what accessSuccess checks and parses, so
            // mock mode always reaches the "deleted" branch.
            ResponseBean responseBean = new ResponseBean<>(new PlusWithdrawalCancelTipsBean());
            responseBean.requestPath = "usercenter/dcsdk/GetGameUserCancelInfo";
            responseBean.dataStr = "{\"data\":{\"cd_time\":0}}";
            accessSuccess(responseBean);
            return;
        }
        ((WithdrawalCancelPresenter) presenter).logoutAccount(DianchuSdk.getInstance().getToken());
    }

    @Override
    public int getContentView() {
        return R.layout.dc_dialog_withdraw_cancel_tip;
    }

    @Override
    public BasePresenter2 createPresenter() {
        return createCancelPresenter();
    }

    @Override
    public void accessSuccess(ResponseBean responseBean) {
        if ("usercenter/dcsdk/GetGameUserCancelInfo".equals(responseBean.requestPath)) {
            // dataStr is parsed twice, first the whole object and then its "data" string. If
            // cd_time is absent, getIntValue yields 0, which takes the "deleted" branch.
            JSONObject jsonObject = JSON.parseObject(responseBean.dataStr);
            String dataString = jsonObject.getString("data");
            JSONObject dataObject = JSON.parseObject(dataString);
            int cdTime = dataObject.getIntValue("cd_time");
            if (cdTime > 0) {
                // 展示注销倒计时
                remainingSeconds = cdTime;
                showCountdown(remainingSeconds);
                switchAloneText.setVisibility(View.GONE);
                recoverText.setVisibility(View.VISIBLE);
                switchText.setVisibility(View.VISIBLE);
                countdownHandler.sendEmptyMessageDelayed(WHAT_COUNTDOWN, 1000);
            } else {
                // 你的账号已注销
                contentText.setText(getString(R.string.sdk_withdraw_cancel_content_deleted));
                switchAloneText.setVisibility(View.VISIBLE);
                recoverText.setVisibility(View.GONE);
                switchText.setVisibility(View.GONE);
            }
            return;
        }
        DianchuSdk.getInstance().reset();
    }

    private int remainingSeconds; // 注销剩余时间
    /**
     * Bound to the looper of the thread that constructs the dialog, so ticks run on that thread.
     */
    private final Handler countdownHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Drops any other queued tick, so only one chain of one-second messages runs at a
            // time.
            countdownHandler.removeMessages(WHAT_COUNTDOWN);
            // The counter is decremented before the check, so 0 is never displayed. For cd_time 3
            // the screen shows 3, then 2, then 1, and the third tick sends the request without
            // rescheduling.
            remainingSeconds--;
            if (remainingSeconds == 0) {
                ((WithdrawalCancelPresenter)presenter).logoutAccount(DianchuSdk.getInstance().getToken());
                return;
            }
            showCountdown(remainingSeconds);
            countdownHandler.sendEmptyMessageDelayed(WHAT_COUNTDOWN, 1000);
        }
    };

    public WithdrawalCancelPresenter createCancelPresenter() {
        return new WithdrawalCancelPresenter();
    }

    private void showCountdown(int remainingSeconds) {
        String highLightContent = formatDuration(remainingSeconds);
        String account;
        // For account type "-2" an empty string goes into the account slot of the text.
        if ("-2".equals(DianchuSdk.getInstance().getAccountType())) {
            account = "";
        } else {
            account = DianchuSdk.getInstance().getDisplayAccount();
        }
        String content = String.format(getString(R.string.sdk_withdraw_cancel_content_hours), account, highLightContent);
        // Colours the first place in the text where the duration string appears.
        int start = content.indexOf(highLightContent);
        int end = start + highLightContent.length();
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(content);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dc_main_color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentText.setText(spannableString);
    }

    /**
     * Splits seconds into hours, minutes and seconds, with hours not capped at 24. French returns
     * "1 h 2 min 5 s" and other languages return "01:02:05". Examples: 3725 gives 1, 2, 5. 3630
     * gives 1, 0, 30. 125 gives 0, 2, 5. 90000 gives "25:00:00".
     */
    public static String formatDuration(int seconds) {
        int h = 0;
        int m = 0;
        int s = 0;
        if (seconds >= 3600) {
            h = seconds / 3600;
            int remainder = seconds % 3600;
            if (remainder != 0) {
                if (remainder >= 60) {
                    m = remainder / 60;
                    s = remainder % 60;
                    if (s == 0) {
                        s = 0;
                    }
                } else {
                    s = remainder;
                }
            }
        } else {
            m = seconds / 60;
            s = seconds % 60;
            if (s == 0) {
                s = 0;
            }
        }

        if ("fr".equals(LocaleUtils.getLanguage())) {
            return h + " h " + m + " min " + s + " s";
        }

        return String.format(Locale.getDefault(), "%02d", h) + ":" + String.format(Locale.getDefault(), "%02d", m) + ":" + String.format(Locale.getDefault(), "%02d", s);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Removes queued ticks so no countdown update or request runs for a dismissed dialog.
        countdownHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public String getPageId() {
        return "page_020";
    }

    @Override
    public int windowsModel() {
        return 3;
    }
}
