/*
 * Displays privacy policy content in a WebView inside a dialog. The content is either a web
 * address or an HTML string, taken from AgreementSdk or from the constructor. initView finds the
 * views, shows the status view only off landscape on notched screens and loads the content, while
 * initData applies the WebView settings and clients; whichever of the two runs first decides
 * whether the first load sees those settings. The back view and the back key both step back
 * through WebView history before closing, and dismiss destroys the WebView.
 */
package com.dc.angry.plugin_dc_protocol.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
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

public class PlusPrivacyPolicyDialog extends BaseDialog {

    private View mBack;
    private View mStatusView;
    private WebView mWebView;
    /**
     * Holds either a URL-like string or raw HTML; when it is empty, nothing is loaded.
     */
    private String mContent;

    public PlusPrivacyPolicyDialog(Activity activity) {
        super(activity, R.style.DcDialogTransparent);
        // Without a content argument, the text is read from AgreementSdk when the dialog is built,
        // not when it is shown.
        mContent = AgreementSdk.getInstance().getPrivacyPolicyContent();
    }

    public PlusPrivacyPolicyDialog(Activity activity, String content) {
        super(activity, R.style.DcDialogTransparent);
        mContent = content;
    }

    @Override
    public int getContentView() {
        return R.layout.dc_dialog_privacy_policy;
    }

    @Override
    protected void initEvent() {
        mBack.setOnClickListener(view -> popTopDialog());
    }

    @Override
    protected void initData() {
        initWebViewSetting();
    }

    private void loadData(String content) {
        // Null or empty content leaves the WebView blank.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        /* 此处为链接 */
        if (content.startsWith("https") || content.startsWith("http") || content.startsWith("www.")) {
            mWebView.loadUrl(content.startsWith("www.") ? "https://" + content : content);
        } else {
            // A null base URL and a null history URL load the string as inline HTML, decoded as
            // UTF-8.
            mWebView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
        }
    }

    @Override
    protected void initView() {
        mBack = findViewById(R.id.dc_dialog_privacy_back);
        mStatusView = findViewById(R.id.dc_dialog_privacy_status);
        // The orientation is read from AgreementSdk rather than from the activity; the view shows
        // only when that is not landscape and NotchUtils detects a notch.
        mStatusView.setVisibility((AgreementSdk.getInstance().getOrientation() != Configuration.ORIENTATION_LANDSCAPE && NotchUtils.hasNotchScreen(activity)) ? View.VISIBLE : View.GONE);
        mWebView = findViewById(R.id.dc_dialog_privacy_webview);
        loadData(mContent);
    }

    /**
     * Used by the back view: each tap goes one page back in history, and the dialog goes to
     * DialogUtils.dismiss only when no history is left.
     */
    private void popTopDialog() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            DialogUtils.getInstance().dismiss(this);
        }
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void initWebViewSetting() {
        WebSettings webSetting = mWebView.getSettings();
        mWebView.requestFocusFromTouch();
        mWebView.setHorizontalFadingEdgeEnabled(true);
        mWebView.setVerticalFadingEdgeEnabled(false);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.setBackgroundColor(activity.getResources().getColor(R.color.dc_background_color));
        // 设置支持javaScript
        webSetting.setJavaScriptEnabled(true);
        // 设置允许JS弹窗
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setBuiltInZoomControls(true);//支持内置缩放
        webSetting.setDisplayZoomControls(false);//不显示缩放按钮
        // setInitialScale takes a percentage, so pages open at 160% zoom; built-in zoom stays on,
        // but its on-screen buttons are hidden.
        mWebView.setInitialScale(160);
        webSetting.setSupportZoom(true); //支持缩放
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSetting.setDomStorageEnabled(true);
        webSetting.setDefaultTextEncodingName("utf-8");
        webSetting.setDatabaseEnabled(true);
        // LOAD_NO_CACHE fetches every page from the network instead of the cache.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setAllowFileAccess(true); //设置可以访问文件
        webSetting.setNeedInitialFocus(true); //当webview调用requestFocus时为webview设置节点
        // Images load automatically only from API 19 on; below that they are not loaded
        // automatically.
        if (Build.VERSION.SDK_INT >= 19) {
            webSetting.setLoadsImagesAutomatically(true);
        } else {
            webSetting.setLoadsImagesAutomatically(false);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            // Compatibility mode lets a secure page load some insecure sub-resources, such as
            // images, on API 21 and later.
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // From API 17 on, media on the page may start playing without a user gesture.
            webSetting.setMediaPlaybackRequiresUserGesture(false);
        }
        webSetting.setNeedInitialFocus(true); //当webview调用requestFocus时为webview设置节点
        webSetting.setDefaultTextEncodingName("UTF-8");//设置编码格式

        // 设置WebViewClient客户端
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

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links go to another app through ACTION_VIEW, and the tap does nothing if no
                // app handles them. Any other URL loads in this same WebView, and returning true
                // tells WebView the navigation was handled here.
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

            @Override
            public void onFormResubmission(WebView view, Message dontResend, Message resend) {
                // Sends resend instead of the default dontResend, so a page reached by a form post
                // is submitted again without asking the user.
                resend.sendToTarget();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }
        });

        //设置WebChromeClient类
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

    @Override
    public void dismiss() {
        // super runs first; then history, memory and disk cache are cleared and the WebView is
        // destroyed. Setting the field to null makes a second dismiss return at the null check.
        super.dismiss();
        if (null == mWebView) {
            return;
        }
        mWebView.clearHistory();
        mWebView.clearCache(true);
        mWebView.destroy();
        mWebView = null;
    }

    @Override
    public Builder getBuilder() {
        return new Builder()
                .touchOutsideCancelable(false)
                .interceptBackPressed(interceptBackPressed())
                .setAnimationRes(R.style.dialog_anim_style);
    }

    @Override
    public void onBackPressed() {
        // The back key works like the back view: history first, then the base behaviour.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean interceptBackPressed() {
        // Returns false; getBuilder passes this value into the Builder, while onBackPressed does
        // its own history handling.
        return false;
    }
}
