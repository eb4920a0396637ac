/*
 * Asks for consent to bidding ads and builds itself in onCreate from its layout. The window width
 * comes from UIUtils.getWidth(640) and the height wraps the content. AgreementSdk fills the body
 * text, and each button reports to the IPrivacyListener. Agree and refuse tell the listener first
 * and then call DialogUtils exit, while the policy link only tells the listener and leaves this
 * dialog open.
 */
package com.dc.plugin_protocol.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dc.plugin_protocol.AgreementSdk;
import com.dc.plugin_protocol.R;
import com.dc.plugin_protocol.action.IPrivacyListener;
import com.dc.plugin_protocol.tools.DialogUtils;
import com.dc.plugin_protocol.tools.UIUtils;

import java.lang.ref.WeakReference;

/**
 * 竞价广告（个性化广告）授权弹窗：同意 / 拒绝，可查看隐私政策
 */
public class OpenBiddingDialog extends Dialog {

    private final IPrivacyListener mListener;

    public OpenBiddingDialog(Activity activity, IPrivacyListener listener) {
        super(activity, R.style.DcDialogTransparent);
        mListener = listener;
        // Not cancelable, so the back key and outside taps do not close it.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.protocol_dialog_open_bidding);
        if (getWindow() != null) {
            getWindow().setLayout(UIUtils.getWidth(640), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        TextView content = findViewById(R.id.protocol_open_bidding_content);
        // The TextView is handed over inside a WeakReference instead of directly.
        AgreementSdk.getInstance().setText(new WeakReference<>(content), R.string.a_sdk_open_bidding_content);
        findViewById(R.id.protocol_open_bidding_policy).setOnClickListener(v -> mListener.showPrivacyPolicy());
        findViewById(R.id.protocol_open_bidding_agree).setOnClickListener(v -> {
            mListener.agree();
            DialogUtils.getInstance().exit();
        });
        findViewById(R.id.protocol_open_bidding_refuse).setOnClickListener(v -> {
            mListener.refuse();
            DialogUtils.getInstance().exit();
        });
    }
}
