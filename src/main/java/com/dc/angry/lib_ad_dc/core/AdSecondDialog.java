/*
 * Shows a confirmation dialog over the ad player when a reward video is closed before it ends.
 * Choosing close dismisses it, reports a cancelled watch to DcAdService and finishes the hosting
 * activity. Choosing continue dismisses it and runs the supplied action, which DcAdActivity uses
 * to resume playback. Sizes and text sizes are applied through ViewCalculateUtil, and the dialog
 * keeps no state of its own.
 */
package com.dc.angry.lib_ad_dc.core;

import android.app.Activity;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dc.angry.lib_ad_dc.R;
import com.dc.angry.lib_ad_dc.utils.Action0;
import com.dc.angry.lib_ad_dc.utils.BaseDialog;
import com.dc.angry.utils.common.ViewCalculateUtil;

public class AdSecondDialog extends BaseDialog {
    /**
     * Run after dismissing on continue; it may be null, in which case continue only closes the
     * dialog.
     */
    private final Action0 action0;
    /**
     * Host ad activity, finished when the user confirms closing.
     */
    private final Activity activity;

    AdSecondDialog(Activity context, Action0 action0) {
        super(context, R.style.second_dialog);
        this.activity = context;
        this.action0 = action0;
    }


    @Override
    public void initView() {
        ConstraintLayout dialogParent = findViewById(R.id.dialog_parent);
        ViewCalculateUtil.setViewGroupLayoutParam(dialogParent, 632, 338);
        TextView dcAdSecondDialogDetail = findViewById(R.id.dc_ad_second_dialog_detail);
        ViewCalculateUtil.setTextSize(dcAdSecondDialogDetail, 42);
        ViewCalculateUtil.setViewLayoutParam(dcAdSecondDialogDetail, 60, 0, 40, 0);
        TextView dcAdSecondDialogExplain = findViewById(R.id.dc_ad_second_dialog_explain);
        ViewCalculateUtil.setTextSize(dcAdSecondDialogExplain, 34);
        ViewCalculateUtil.setViewLayoutParam(dcAdSecondDialogExplain, 49, 0, 0, 0);
        TextView dcAdSecondDialogClose = findViewById(R.id.dc_ad_second_dialog_close);
        ViewCalculateUtil.setTextSize(dcAdSecondDialogClose, 28);
        ViewCalculateUtil.setViewLayoutParam(dcAdSecondDialogClose, 0, 0, 0, 66);
        // The dialog is dismissed, then the result is reported, then the player is finished;
        // onComplete clears the service's busy ref, so another ad can be shown once the callback
        // has run.
        dcAdSecondDialogClose.setOnClickListener(v -> {
            dismiss();
            DcAdService.getInstance().onComplete(false, AdShowStatus.AD_CANCEL_WATCH);
            activity.finish();
        });
        TextView dcAdSecondDialogContinueText = findViewById(R.id.dc_ad_second_dialog_continue_text);
        ViewCalculateUtil.setViewLayoutParam(dcAdSecondDialogContinueText, 225, 70, 0, 38, 0, 38);
        ViewCalculateUtil.setViewLayoutParam((TextView) findViewById(R.id.dc_ad_second_dialog_continue_bg), 225, 70, 0, 33, 0, 38);
        ViewCalculateUtil.setTextSize(dcAdSecondDialogContinueText, 28);
        dcAdSecondDialogContinueText.setOnClickListener(v -> {
            dismiss();
            if (action0 != null) {
                action0.call();
            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.act_ad_dc_second;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }
}
