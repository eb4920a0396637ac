/*
 * Full-screen dialog that shows an agreement document in a WebView. The title follows mType, and
 * the content, fixed at construction, is loaded in onCreate either as a URL or as inline HTML.
 * Both the back key and the back button close it through DialogUtils dismiss instead of Dialog's
 * default cancel.
 */
package com.dc.plugin_protocol.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dc.plugin_protocol.AgreementSdk;
import com.dc.plugin_protocol.R;
import com.dc.plugin_protocol.tools.DialogUtils;

/**
 * 协议文档页：type 1 为用户协议，2 为隐私政策。content 为网址时加载网页，否则作为 html 显示；
 * 不传 content 时取 AgreementSdk 中保存的对应内容。
 */
public class UserAgreementDialog extends Dialog {

    public static final int TYPE_USER_AGREEMENT = 1;
    public static final int TYPE_PRIVACY_POLICY = 2;

    private final int mType;
    private final String mContent;
    private WebView mWebView;

    public UserAgreementDialog(Activity activity, int type) {
        // Any type other than 2 falls back to the user agreement, and the content is read from
        // AgreementSdk when the dialog is built, not when it is shown.
        this(activity, type, type == TYPE_PRIVACY_POLICY
                ? AgreementSdk.getInstance().getPrivacyPolicyContent()
                : AgreementSdk.getInstance().getUserAgreementContent());
    }

    public UserAgreementDialog(Activity activity, int type, String content) {
        super(activity, R.style.DcDialogTransparent);
        mType = type;
        mContent = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.protocol_dialog_document);
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        TextView title = findViewById(R.id.protocol_document_title);
        title.setText(mType == TYPE_PRIVACY_POLICY ? R.string.a_sdk_privacy_policy : R.string.a_sdk_user_agreement);
        findViewById(R.id.protocol_document_back).setOnClickListener(v -> DialogUtils.getInstance().dismiss(this));
        mWebView = findViewById(R.id.protocol_document_webview);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an outside browser.
        mWebView.setWebViewClient(new WebViewClient());
        // Null or empty content leaves the WebView blank, while the title and back button still
        // work.
        if (TextUtils.isEmpty(mContent)) {
            return;
        }
        if (mContent.startsWith("http") || mContent.startsWith("www.")) {
            mWebView.loadUrl(mContent.startsWith("www.") ? "https://" + mContent : mContent);
        } else {
            // With a null base URL, the page resolves against about:blank, so relative links and
            // resources in the HTML have no real base.
            mWebView.loadDataWithBaseURL(null, mContent, "text/html", "UTF-8", null);
        }
    }

    @Override
    public void onBackPressed() {
        // Sends the back key through DialogUtils instead of the default cancel, the same as the
        // back button.
        DialogUtils.getInstance().dismiss(this);
    }
}
