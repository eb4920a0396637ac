/*
 * Consent dialog for bidding ads. initView renders a localised text in which the privacy policy
 * phrase is clickable and asks the listener to show the policy. The agree and refuse buttons
 * report to the optional IPrivacyListener and then close every stacked dialog. initEvent depends
 * on initView having assigned both buttons.
 */
package com.dc.angry.plugin_dc_protocol.dialog;

import android.app.Activity;
import android.widget.TextView;

import com.dc.angry.plugin_dc_protocol.R;
import com.dc.angry.plugin_dc_protocol.base.BaseDialog;
import com.dc.angry.plugin_dc_protocol.impl.IPrivacyListener;

/**
 * 竞价广告（个性化广告）授权弹窗：同意 / 拒绝，文中的隐私政策可点击查看
 */
public class PlusOpenBiddingDialog extends BaseDialog {

    private TextView mAgreeView;
    private TextView mRefuseView;
    private final IPrivacyListener mListener;

    public PlusOpenBiddingDialog(Activity activity, IPrivacyListener listener) {
        super(activity);
        mListener = listener;
    }

    @Override
    protected void initEvent() {
        // The listener runs first and exit() second, so any dialog the listener shows through
        // showDialog is closed by that same exit().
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
        return R.layout.dc_dialog_open_bidding;
    }

    @Override
    protected void initView() {
        TextView content = findViewById(R.id.dc_dialog_open_bidding_content);
        // Only the substring equal to the a_sdk_privacy_policy_match resource becomes clickable.
        // Clicking it asks the listener for the policy and leaves this dialog open.
        setTextHtmlMatchClick(content, activity, R.string.a_sdk_open_bidding_content,
                getResources().getString(R.string.a_sdk_privacy_policy_match), o -> {
                    if (null != mListener) {
                        mListener.showPrivacyPolicy();
                    }
                });
        mAgreeView = findViewById(R.id.dc_dialog_open_bidding_agree);
        mRefuseView = findViewById(R.id.dc_dialog_open_bidding_refuse);
    }

    @Override
    public Builder getBuilder() {
        // Outside taps do not close the dialog, so a choice is required, subject to the back-press
        // setting.
        return new Builder()
                .dialogWidth(720)
                .dialogHeightLand(456)
                .touchOutsideCancelable(false)
                .interceptBackPressed(interceptBackPressed());
    }
}
