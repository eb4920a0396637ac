/*
 * Second-step dialog that the home dialogs open when isChineseMainland is set and reject is
 * tapped. Cancel passes this dialog to DialogUtils.dismiss and leaves the decision open. The
 * reject view calls refuse() on the listener, if there is one, and then DialogUtils.exit(). Unlike
 * the home dialogs' direct reject path, it fires no HookEvent.
 */
package com.dc.angry.plugin_dc_protocol.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.widget.TextView;

import com.dc.angry.plugin_dc_protocol.R;
import com.dc.angry.plugin_dc_protocol.base.BaseDialog;
import com.dc.angry.plugin_dc_protocol.impl.IPrivacyListener;

/**
 * 二次确认同意政策弹窗，点击拒绝触发显示
 */
@SuppressLint("InflateParams")
public class PlusReconfirmDialog extends BaseDialog {

    private TextView mRejectView;
    private TextView mCancelView;
    private final IPrivacyListener mListener;

    public PlusReconfirmDialog(Activity activity, IPrivacyListener listener) {
        super(activity);
        mListener = listener;
    }

    @Override
    protected void initEvent() {
        // Both views are looked up in initView, so initView must run before these listeners are
        // set.
        mCancelView.setOnClickListener(v -> DialogUtils.getInstance().dismiss(this));
        mRejectView.setOnClickListener(v -> {
            if (null != mListener) {
                mListener.refuse();
            }
            DialogUtils.getInstance().exit();
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public int getContentView() {
        return R.layout.dc_dialog_reconfirm;
    }

    @Override
    protected void initView() {
        mRejectView = findViewById(R.id.dc_dialog_reconfirm_ok);
        mCancelView = findViewById(R.id.dc_dialog_reconfirm_cancel);
    }

    @Override
    public Builder getBuilder() {
        return new Builder()
                .dialogWidth(720)
                .dialogHeightLand(552)
                .touchOutsideCancelable(false)
                .interceptBackPressed(interceptBackPressed());
    }
}
