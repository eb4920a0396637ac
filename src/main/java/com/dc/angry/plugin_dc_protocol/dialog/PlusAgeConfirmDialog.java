/*
 * Age confirmation dialog. initView loads a localised template through AgreementSdk and fills in
 * the age given to the constructor. Both buttons report to the optional IPrivacyListener and then
 * close every stacked dialog. initView must run before initEvent, because initEvent attaches
 * listeners to the views that initView looks up.
 */
package com.dc.angry.plugin_dc_protocol.dialog;

import android.app.Activity;
import android.widget.TextView;

import com.dc.angry.plugin_dc_protocol.AgreementSdk;
import com.dc.angry.plugin_dc_protocol.R;
import com.dc.angry.plugin_dc_protocol.base.BaseDialog;
import com.dc.angry.plugin_dc_protocol.impl.IPrivacyListener;

/**
 * 年龄确认弹窗：玩家确认已满 age 岁（同意）或未满（拒绝）
 */
public class PlusAgeConfirmDialog extends BaseDialog {

    private TextView mAgreeView;
    private TextView mRefuseView;
    private final IPrivacyListener mListener;
    private final int mAge;

    public PlusAgeConfirmDialog(Activity activity, IPrivacyListener listener, int age) {
        super(activity);
        mListener = listener;
        mAge = age;
    }

    @Override
    protected void initEvent() {
        // The listener is called before exit(), so it runs while the dialog stack is still intact.
        // exit() then dismisses every dialog shown through showDialog, this one included if it was
        // stacked.
        mAgreeView.setOnClickListener(v -> {
            if (null != mListener) {
                mListener.agree();
            }
            DialogUtils.getInstance().exit();
        });
        mRefuseView.setOnClickListener(v -> {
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
        return R.layout.dc_dialog_age_confirm;
    }

    @Override
    protected void initView() {
        TextView content = findViewById(R.id.dc_dialog_age_confirm_content);
        // The text is set inside a callback, so the content view may stay empty until AgreementSdk
        // delivers the string. String.format substitutes mAge into that template.
        AgreementSdk.getInstance().getString(activity, R.string.a_sdk_age_confirm_content,
                value -> content.setText(String.format(value, mAge)));
        mAgreeView = findViewById(R.id.dc_dialog_age_confirm_agree);
        mRefuseView = findViewById(R.id.dc_dialog_age_confirm_refuse);
    }

    @Override
    public Builder getBuilder() {
        // Outside taps do not close this dialog; the user must pick agree or refuse, unless back
        // handling lets it through.
        return new Builder()
                .dialogWidth(720)
                .dialogHeightLand(456)
                .touchOutsideCancelable(false)
                .interceptBackPressed(interceptBackPressed());
    }
}
