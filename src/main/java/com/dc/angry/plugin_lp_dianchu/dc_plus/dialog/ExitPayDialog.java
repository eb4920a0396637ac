/*
 * Confirmation dialog that PayDialog opens when the user tries to leave payment. initView binds
 * the two buttons from the exit-pay layout, and initData logs a ui processing event for page_029.
 * initEvent wires the buttons: the paying button logs a behavior and closes only this dialog, so
 * the dialog beneath it stays. The cancel button logs the end of page_029, closes this dialog and
 * then asks DialogManager to exit.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.base.BaseDialog2;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorBean;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorLogger;
import com.dc.angry.plugin_lp_dianchu.comm.DebouncedClickListener;
import com.dc.angry.plugin_lp_dianchu.manager.DialogManager;

/**
 * 注释:退出支付页面
 */
public class ExitPayDialog extends BaseDialog2 {

    private TextView cancelButton;
    private TextView payingButton;

    public ExitPayDialog(Activity context) {
        super(context, R.style.MyDialog);
    }

    @Override
    protected void initEvent() {
        // Only this dialog is dismissed here, so the payment flow underneath keeps going.
        payingButton.setOnClickListener(new DebouncedClickListener("page_029", "behavior_6065") {
            @Override
            public void onViewClick(View v) {
                BehaviorBean beanInfo = new BehaviorBean("page_026");
                beanInfo.behaviorType = "ui";
                beanInfo.behavior_id = "behavior_0600";
                BehaviorLogger.logProcessingEvent(BehaviorLogger.currentEvent, beanInfo);
                ExitPayDialog.this.dismiss();
            }
        });
        cancelButton.setOnClickListener(new DebouncedClickListener("page_029", "behavior_6064") {
            @Override
            public void onViewClick(View v) {
                BehaviorBean beanInfo = new BehaviorBean();
                beanInfo.behavior_id = "behavior_9999";
                beanInfo.page_id = "page_029";
                // The steps run in order: the end event is logged, this dialog is dismissed, and
                // only then is DialogManager asked to exit.
                BehaviorLogger.logEnd(beanInfo);
                ExitPayDialog.this.dismiss();
                DialogManager.getInstance().exit();
            }
        });
    }

    @Override
    protected void initData() {
        BehaviorBean beanInfo = new BehaviorBean("page_029");
        beanInfo.behaviorType = "ui";
        BehaviorLogger.logProcessingEvent(BehaviorLogger.currentEvent, beanInfo);
    }

    @Override
    protected void initView() {
        cancelButton = findViewById(R.id.dc_dialog_pay_exit);
        payingButton = findViewById(R.id.dc_dialog_paying);
    }

    @Override
    public int getContentView() {
        return R.layout.dc_dialog_exit_pay;
    }

    @Override
    public boolean interceptBackPressed() {
        return false;
    }

    /**
     * Left empty, so this dialog adds no back handling of its own.
     */
    @Override
    protected void onBackAction() {
    }

    @Override
    public int windowsModel() {
        return 3;
    }
}
