/*
 * Shows the user agreement in a full-screen WebView dialog, taking either a link or raw HTML from
 * the caller or from the AgreementSdk singleton. initView binds the views and starts loading the
 * content, and initData configures the WebView that initView looked up. The back view and the
 * system back key both step back through web history first and close the dialog only when no
 * history is left. dismiss destroys the WebView and clears the field, so a repeated dismiss
 * returns early.
 */
package com.dc.angry.plugin_dc_protocol.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dc.angry.plugin_dc_protocol.AgreementSdk;
import com.dc.angry.plugin_dc_protocol.R;
import com.dc.angry.plugin_dc_protocol.base.BaseDialog;
import com.dc.angry.utils.common.NotchUtils;

public class PlusUserAgreementDialog extends BaseDialog {

    private WebView mWebView;
    private View mStatusView;
    private View mBack;
    /**
     * Holds either a link or HTML markup; loadData decides which by the string's prefix.
     */
    private String mContent;

    /**
     * Reads the content once at construction, so later changes in AgreementSdk do not reach this
     * dialog.
     */
    public PlusUserAgreementDialog(Activity activity) {
        super(activity, R.style.DcDialogTransparent);
        mContent = AgreementSdk.getInstance().getUserAgreementContent();
    }

    public PlusUserAgreementDialog(Activity activity, String content) {
        super(activity, R.style.DcDialogTransparent);
        mContent = content;
    }

    @Override
    protected void initData() {
        // Needs mWebView, which initView assigns; run before initView, getSettings would throw
        // NullPointerException.
        initWebViewSetting();
    }

    private void loadData(String content) {
        if (TextUtils.isEmpty(content)) return;
        if (content.startsWith("https") || content.startsWith("http") || content.startsWith("www.")) {
            mWebView.loadUrl(content.startsWith("www.") ? "https://" + content : content);
            return;
        }
        mWebView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
    }

    @Override
    protected void initView() {
        mBack = findViewById(R.id.dc_dialog_user_agreement_back);
        mStatusView = findViewById(R.id.dc_dialog_user_agreement_status);
        // The status spacer is VISIBLE only when a notch is detected and the SDK orientation value
        // is not 2; otherwise it is GONE and takes no space.
        boolean hasNotchScreen = AgreementSdk.getInstance().getOrientation() != 2 && NotchUtils.hasNotchScreen(activity);
        mStatusView.setVisibility(!hasNotchScreen ? View.GONE : View.VISIBLE);
        mWebView = (WebView) findViewById(R.id.dc_dialog_user_agreement_webview);
        loadData(mContent);
    }

    @Override
    protected void initViewParams() {

    }

    @Override
    protected void initEvent() {
        mBack.setOnClickListener(v -> popTopDialog());
    }

    /**
     * Goes back one page while the WebView has history, and only with none left asks DialogUtils
     * to dismiss this dialog.
     */
    private void popTopDialog() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        DialogUtils.getInstance().dismiss(this);
    }

    @Override
    public int getContentView() {
        return R.layout.dc_dialog_user_agreement;
    }

    @Override
    public boolean interceptBackPressed() {
        return false;
    }

    /**
     * Turns on JavaScript, DOM storage, pinch zoom without on-screen controls, no caching and file
     * access, then installs clients that keep link navigation inside this WebView.
     */
    @SuppressLint({"NewApi", "SetJavaScriptEnabled"})
    private void initWebViewSetting() {
        WebSettings webSettings = mWebView.getSettings();
        mWebView.requestFocusFromTouch();
        mWebView.setHorizontalFadingEdgeEnabled(true);
        mWebView.setVerticalFadingEdgeEnabled(false);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.setBackgroundColor(activity.getResources().getColor(R.color.dc_background_color));
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        mWebView.setInitialScale(160);
        webSettings.setSupportZoom(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setDatabaseEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(true);
        webSettings.setNeedInitialFocus(true);
        // From API 19, images load automatically and, in debuggable builds only, web contents
        // debugging is switched on, a static setting for every WebView in the app; older versions
        // do not load images automatically.
        if (Build.VERSION.SDK_INT >= 19) {
            webSettings.setLoadsImagesAutomatically(true);
            if ((activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        webSettings.setNeedInitialFocus(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            // tel: links go to an external app through ACTION_VIEW, and if no app can take them
            // the link is dropped without notice. Every other URL is loaded in this same WebView,
            // and returning true tells WebView the load was handled here.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException ignored) {
                        // no app can handle phone links
                    }
                } else {
                    view.loadUrl(url);
                }
                return true;
            }

            // Only the resend message is sent, which asks WebView to post the form data again.
            @Override
            public void onFormResubmission(WebView view, Message dontResend, Message resend) {
                resend.sendToTarget();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

                return super.onJsAlert(view, url, message, result);
            }
        });

    }

    /**
     * Closes the dialog first, then clears history and cache, destroys the WebView and nulls the
     * field.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (mWebView == null) {
            return;
        }
        mWebView.clearHistory();
        mWebView.clearCache(true);
        mWebView.destroy();
        mWebView = null;
    }

    /**
     * Taps outside never close the dialog, back interception takes the false from
     * interceptBackPressed(), and a fixed animation style is used.
     */
    @Override
    public Builder getBuilder() {
        return new Builder()
                .touchOutsideCancelable(false)
                .interceptBackPressed(interceptBackPressed())
                .setAnimationRes(R.style.dialog_anim_style);
    }

    /**
     * Matches the back view: web history first, default back handling only when none is left.
     */
    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        super.onBackPressed();
    }
}
