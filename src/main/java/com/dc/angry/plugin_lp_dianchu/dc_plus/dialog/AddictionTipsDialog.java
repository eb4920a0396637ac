/*
 * Shows a countdown, read from AddictionHandler.remainingSeconds, in a tips dialog and refreshes
 * it once a second. initData sends message 17 to a main-looper Handler. Each time that message is
 * handled while time remains, the handler queues the next 17 one second later and calls
 * scheduleRefresh. scheduleRefresh builds the mm:ss text on a sub thread and posts it to the SDK
 * main handler for display. When the remaining seconds reach zero no further tick is queued, and
 * showExpiredTip drops the handler and shows 00:00; the switch button then opens the login dialog
 * instead of just closing this dialog.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.dialog;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.addiction.AddictionHandler;
import com.dc.angry.plugin_lp_dianchu.base.BaseDialog3;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter2;
import com.dc.angry.plugin_lp_dianchu.comm.DebouncedClickListener;
import com.dc.angry.plugin_lp_dianchu.manager.DialogManager;
import com.dc.angry.plugin_lp_dianchu.manager.Navigator;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.utils.common.UIHandler;
import com.dc.angry.utils.log.Agl;

import java.util.concurrent.atomic.AtomicBoolean;

public class AddictionTipsDialog extends BaseDialog3<BasePresenter2, String> {
    private TextView switchView;
    private TextView contentText;

    public static AtomicBoolean sTipsShown = new AtomicBoolean(false);

    /**
     * Zero-padded two-digit minute and second strings, rewritten on each refresh from the sub
     * thread before they are formatted into the tip text.
     */
    String minuteText;
    String secondText;
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // With no time left the handler queues no further tick, so this last refresh ends the
            // loop and shows the expired text.
            if (AddictionHandler.remainingSeconds <= 0) {
                scheduleRefresh();
                return;
            }

            // The null check is needed because showExpiredTip nulls this field; removing any
            // pending 17 first keeps at most one tick queued.
            if (mHandler != null) {
                mHandler.removeMessages(17);
                mHandler.sendEmptyMessageDelayed(17, 1000);
            }
            scheduleRefresh();
        }
    };

    private void scheduleRefresh() {
        // The text is computed on a sub thread, and only the setText step is posted back to the
        // main thread, where views must be changed.
        UIHandler.INSTANCE.runOnSubThread(() -> updateCountdown());
    }

    private void updateCountdown() {
        int awaitTime = AddictionHandler.remainingSeconds;

        if (awaitTime <= 0) {
            String content = String.format(getString(R.string.sdk_addiction_tips_content_10_min_tips2), "00", "00");
            DianchuSdk.getInstance().getMainHandler().post(
                    () -> showExpiredTip(content)
            );
            return;
        }

        // For example 605 seconds gives minute 10 and second 5, shown as "10" and "05"; 59 seconds
        // gives minute 0, shown as "00" and "59".
        int minute = awaitTime / 60;

        if (minute <= 0) {
            minuteText = "00";
        } else if (minute < 10) {
            minuteText = "0" + minute;
        } else {
            minuteText = String.valueOf(minute);
        }

        int second = awaitTime - minute * 60;

        if (second <= 0) {
            secondText = "00";
        } else if (second <= 9) {
            secondText = "0" + second;
        } else {
            secondText = String.valueOf(second);
        }

        Agl.i("dianchuSDK>>>: dialog await_time: " + awaitTime);
        String content = String.format(getString(R.string.sdk_addiction_tips_content_10_min_tips2), minuteText, secondText);

        DianchuSdk.getInstance().getMainHandler().post(
                () -> showCountdownTip(content)
        );
    }

    /**
     * Nulling the handler makes the later checks in handleMessage and dismiss skip it, so no tick
     * outlives expiry.
     */
    private void showExpiredTip(String content) {
        if (mHandler != null) {
            mHandler.removeMessages(17);
            mHandler = null;
        }
        contentText.setText(content);
    }

    private void showCountdownTip(String content) {
        contentText.setText(content);
    }

    @Override
    protected void initEvent() {
        switchView.setOnClickListener(new DebouncedClickListener("page_029", "BEHAVIOR_05201") {
            @Override
            public void onViewClick(View view) {
                // Once time has run out, the click reports addiction with value 1 and opens the
                // login dialog; while time remains it only closes this dialog.
                if (AddictionHandler.remainingSeconds <= 0) {
                    DianchuSdk.getInstance().notifyAddiction(1);
                    Navigator.showLoginDialog();
                } else {
                    DialogManager.getInstance().dismissDialog(AddictionTipsDialog.this);
                }
            }
        });
    }


    @Override
    public int getContentView() {
        return R.layout.dc_dialog_addiction_10_min_tips;
    }

    @Override
    protected void initData() {
        // Starts the tick loop; the first message is handled without delay, so the text appears at
        // once.
        mHandler.sendEmptyMessage(17);
    }

    @Override
    protected void initView() {
        switchView = findViewById(R.id.dc_dialog_addiction_10_switch);
        contentText = findViewById(R.id.dc_dialog_addiction_10_content_2);
    }


    @Override
    public void accessSuccess(ResponseBean<String> data) {

    }
    @Override
    public String getPageId() {
        return "page_052";
    }

    @Override
    public int windowsModel() {
        return 2;
    }

    @Override
    public boolean interceptBackPressed() {
        //不能拦截返回键
        return false;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Drops any pending tick so the one-second loop does not keep running after the dialog is
        // closed.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public BasePresenter2 createPresenter() {
        // No presenter is used here, which is why accessSuccess is left empty.
        return null;
    }

    @Override
    public void onBackPressed() {
    }
}
