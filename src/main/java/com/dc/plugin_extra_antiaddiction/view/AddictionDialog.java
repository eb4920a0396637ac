/*
 * Shows a modal tip dialog with a title, HTML main text, optional HTML secondary text and one
 * confirm button. Builder writes its setters straight into a dialog instance made in its
 * constructor. onCreate reads those fields when the dialog is first shown, so content and listener
 * must be set before show. The back key is swallowed and the confirm click only hands the dialog
 * to the listener, so closing it is left to that listener.
 */
package com.dc.plugin_extra_antiaddiction.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dc.plugin_extra_antiaddiction.R;
import com.dc.plugin_extra_antiaddiction.utils.ViewCalculateUtil;

/**
 * @Comments 防沉迷弹出框，带提示和确定，不可取消
 */

public class AddictionDialog extends Dialog {

    private String mMainContent, mSecondaryContent;
    private OnAddictionDialogListener mOkListener;
    private Context mContext;

    public AddictionDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_addiction_tips);

        Window window = getWindow();
        if (window != null) {
            // A fully transparent window background means only the layout's own shape is visible.
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
        // 屏幕适配
        View rootView = findViewById(R.id.dialog_addcation_root);
        ViewCalculateUtil.setViewGroupLayoutParam(rootView, 600, 480);

        TextView stuNotice = (TextView) findViewById(R.id.dialog_addcation_tip_title);
        ViewCalculateUtil.setTextSize(stuNotice, 30);
        ViewCalculateUtil.setConstraintLayoutParam(stuNotice, 29, 0, 0, 0);

        LinearLayout dialog_content_ll = (LinearLayout) findViewById(R.id.dialog_content_ll);
        ViewCalculateUtil.setConstraintLayoutParam(dialog_content_ll, 0, 0, 39, 39);

        TextView tvTitle = (TextView) findViewById(R.id.dialog_addcation_content_tv);
        ViewCalculateUtil.setTextSize(tvTitle, 26);
        // The main text is parsed as HTML, so markup in it is rendered rather than shown
        // literally.
        tvTitle.setText(Html.fromHtml(mMainContent));

        TextView tvContent = (TextView) findViewById(R.id.dialog_addcation_time_tv);
        ViewCalculateUtil.setTextSize(tvContent, 30);
        ViewCalculateUtil.setLinearLayoutParam(tvContent, 60, 0, 0, 0);

        // Null or empty secondary text hides its row with GONE, so the row takes no space in the
        // layout.
        if (TextUtils.isEmpty(mSecondaryContent)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setText(Html.fromHtml(mSecondaryContent));
        }

        TextView comfire = (TextView) findViewById(R.id.frag_addiciton_comfire);
        ViewCalculateUtil.setTextSize(comfire, 28);
        ViewCalculateUtil.setConstraintLayoutParam(comfire, -1, 68, 0,
                50, 40, 40);
        comfire.setOnClickListener(v -> {
            // Requires a listener set through the builder; the click does not dismiss the dialog
            // itself.
            mOkListener.OnAddictionPositive(AddictionDialog.this);
        });

        setOnKeyListener((dialog, keyCode, event) -> {

            // Back is consumed on both key down and key up, so the back button cannot cancel the
            // dialog; other keys get default handling.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            }
            return false;
        });
    }

    public static class Builder {
        private AddictionDialog dialog;

        /**
         * The dialog is created at once, and each setter below writes into it directly.
         */
        public Builder(Context context) {
            dialog = new AddictionDialog(context);
        }

        public Builder setMainContent(String mainContent) {
            dialog.mMainContent = mainContent;
            return this;
        }

        public Builder setSecondaryContent(String secondaryContent) {
            dialog.mSecondaryContent = secondaryContent;
            return this;
        }

        public Builder setOkListener(OnAddictionDialogListener okListener) {
            dialog.mOkListener = okListener;
            return this;
        }


        /**
         * Returns the same instance the builder has been filling, so later setter calls still
         * change it until onCreate has run.
         */
        public AddictionDialog create() {
            return dialog;
        }

    }

    public interface OnAddictionDialogListener {
        void OnAddictionPositive(Dialog dialog);
    }
}
