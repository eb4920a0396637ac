/*
 * Consent dialog for the user agreement and privacy policy, built in onCreate. It sizes its window
 * by mMustOver, shows the logo from AgreementSdk or hides it when none is set, has AgreementSdk
 * fill the body text, and wires four buttons to IPrivacyListener. The two document links only tell
 * the listener and keep this dialog open, while agree and refuse tell it and then call DialogUtils
 * exit.
 */
package com.dc.plugin_protocol.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.dc.plugin_protocol.AgreementSdk;
import com.dc.plugin_protocol.R;
import com.dc.plugin_protocol.action.IPrivacyListener;
import com.dc.plugin_protocol.tools.DialogUtils;
import com.dc.plugin_protocol.tools.UIUtils;

import java.lang.ref.WeakReference;

/**
 * 用户协议与隐私政策的同意弹窗。mustOver 为 true 时弹窗铺满屏幕并以不透明底色盖住下面的画面，
 * 否则以浮窗显示在画面之上。
 */
public class PrivacyDialog extends Dialog {

    private final boolean mMustOver;
    private final IPrivacyListener mListener;

    public PrivacyDialog(Activity activity, IPrivacyListener listener) {
        // Uses the floating layout, with mustOver set to false.
        this(activity, false, listener);
    }

    public PrivacyDialog(Activity activity, boolean mustOver, IPrivacyListener listener) {
        super(activity, R.style.DcDialogTransparent);
        mMustOver = mustOver;
        mListener = listener;
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.protocol_dialog_privacy);
        Window window = getWindow();
        if (window != null) {
            if (mMustOver) {
                // Fills the window and replaces the transparent style's background with an opaque
                // color resource.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                window.setBackgroundDrawableResource(R.color.color_f1f1f1);
            } else {
                // Floating case: width from UIUtils.getWidth(640), height following the content.
                window.setLayout(UIUtils.getWidth(640), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        ImageView logo = findViewById(R.id.protocol_privacy_logo);
        int logoRes = AgreementSdk.getInstance().getLogoRes();
        // A resource id of 0 means no logo; GONE also removes the logo's space from the layout,
        // unlike INVISIBLE.
        if (logoRes != 0) {
            logo.setImageResource(logoRes);
        } else {
            logo.setVisibility(View.GONE);
        }
        TextView content = findViewById(R.id.protocol_privacy_content);
        AgreementSdk.getInstance().setText(new WeakReference<>(content), R.string.a_sdk_agreement_and_privacy_content);

        findViewById(R.id.protocol_privacy_user_agreement).setOnClickListener(v -> mListener.showUserAgreement());
        findViewById(R.id.protocol_privacy_policy).setOnClickListener(v -> mListener.showPrivacyPolicy());
        findViewById(R.id.protocol_privacy_agree).setOnClickListener(v -> {
            mListener.agree();
            DialogUtils.getInstance().exit();
        });
        findViewById(R.id.protocol_privacy_refuse).setOnClickListener(v -> {
            mListener.refuse();
            DialogUtils.getInstance().exit();
        });
    }
}
