/*
 * Shows the account-cancellation agreement and lets the user go on to verification only after
 * ticking the agree box. The agreement is first looked up in the local database on a background
 * task; a cached copy is shown at once, and the presenter is still asked for the agreement along
 * with the cached version, or an empty version when nothing is cached. When the reply carries a
 * new agreement (flag 2), it is written back under the same key and shown; flag 3 is only logged.
 * Content that looks like a URL is loaded as a page, and anything else is rendered as inline HTML
 * in the WebView set up by configureWebView.
 */
package com.dc.angry.plugin_lp_dianchu.ui;

import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.navigation.Navigation;

import com.alibaba.fastjson.JSON;
import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.base.BaseFragment;
import com.dc.angry.plugin_lp_dianchu.bean.AndroidtoJs;
import com.dc.angry.plugin_lp_dianchu.comm.DebouncedClickListener;
import com.dc.angry.plugin_lp_dianchu.db.AgreementBean;
import com.dc.angry.plugin_lp_dianchu.db.AppDatabase;
import com.dc.angry.plugin_lp_dianchu.locale.LocaleUtils;
import com.dc.angry.plugin_lp_dianchu.model.CancelAccountModel;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorBean;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.response.UserAgreementBean;
import com.dc.angry.plugin_lp_dianchu.status.StatusBarBuilder;
import com.dc.angry.plugin_lp_dianchu.status.StatusBarFlag;
import com.dc.angry.plugin_lp_dianchu.widget.CheckBoxView;
import com.dc.angry.plugin_lp_dianchu.widget.UsercenterTitleView;
import com.dc.angry.utils.common.NotchUtils;
import com.dc.angry.utils.common.UIUtils;
import com.dc.angry.utils.common.ViewCalculateUtil;
import com.dc.angry.utils.log.Agl;

public class MainlandCancellationFrag extends BaseFragment <CancelAccountModel,String> {
    private UsercenterTitleView titleView;
    private WebView webView;
    private TextView confirmBtn;
    private CheckBoxView agreeCbView;
    private ViewGroup protocolViewGroup;
    /**
     * Used both as the document type sent to the presenter and as the suffix of the local cache
     * key.
     */
    private final String docType="account_cancellation_agreement";
    /**
     * Read in initData and used as the prefix of the cache key, so each language has its own
     * cached agreement.
     */
    private String language;
    @Override
    public CancelAccountModel getModelP() {
        return new CancelAccountModel(this);
    }

    @Override
    protected void initData() {
        // The WebView must be configured before the background lookup can reach showContent. This
        // relies on initView having already found webView.
        configureWebView();
        language= LocaleUtils.getEngineLanguage();
        // The database read runs off the calling thread, and its result, possibly null, is handed
        // to onAgreementLoaded.
        DianchuSdk.getInstance().runInBackground(() -> loadCachedAgreement(), bean -> onAgreementLoaded(bean));

    }
    private AgreementBean loadCachedAgreement() {
        // The key is the language followed by docType, so language "en" gives
        // "enaccount_cancellation_agreement". accessSuccess stores under exactly this key.
        return AppDatabase.getInstance().getAgreementDao().getAgreementByLanguage(language+ docType);
    }
    private void onAgreementLoaded(AgreementBean bean) {
        // With no cached row, the request carries an empty version, and nothing is shown until the
        // reply arrives.
        if (bean == null) {
            presenter.getAgreement(language, docType, "");
            return;
        }
        // The cached text is shown at once, and its version goes along with the request so the
        // reply can say whether a newer one exists.
        showContent(bean.getContent());
        presenter.getAgreement(language, docType, bean.getVersition());
    }
    private void showContent(String content) {
        if (content.startsWith("https") || content.startsWith("http") || content.startsWith("www.")) {
            webView.loadUrl(content.startsWith("www.") ? "https://" + content : content);
        } else {
            webView.loadDataWithBaseURL(null,content, "text/html", "UTF-8",null);
        }
    }
    @Override
    protected void initView() {
        titleView=findViewById(R.id.frag_usercenter_title);
        webView=findViewById(R.id.frag_cancel_mainland_webview);
        View tempView = findViewById(R.id.frag_cancel_mainland_bottom_view);

        confirmBtn=findViewById(R.id.frag_cancel_mainland_btn);
        ViewCalculateUtil.setViewLayoutParam(confirmBtn,585,64,18,23,122,108);
        ViewCalculateUtil.setTextSize(confirmBtn,30);

        agreeCbView=findViewById(R.id.frag_cancel_mainland_bottom_cb);


        TextView protocolTips=findViewById(R.id.frag_cancel_mainland_bottom_tv);
        protocolViewGroup=findViewById(R.id.frag_cancel_mainland_protocol_wrap);
        ViewCalculateUtil.setViewLayoutParam(protocolViewGroup,0,20,0,0);

        ViewCalculateUtil.setViewLayoutParam(agreeCbView,32);
        ViewCalculateUtil.setTextSize(protocolTips,24);

        ViewCalculateUtil.setViewGroupLayoutParam(tempView,-1,161);
        // Applies the orientation-dependent title height once at start-up, since initView only
        // sets the orientation-independent sizes.
        onScreenConfigChanged();

    }

    @Override
    protected void onScreenConfigChanged() {
        // In landscape the title is a flat 80 and the status-bar area is hidden. Any orientation
        // other than landscape or portrait leaves the title as it was.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ViewCalculateUtil.setViewGroupLayoutParam(titleView, -1, 80);
            titleView.setStatusBarVisible(false);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // On a notched portrait screen the title grows by the system bar height, for example
            // 60 + 80 = 140, and shows its status-bar area. Otherwise it stays at 80 with that
            // area hidden.
            int phoneStatusBarHeight = UIUtils.getUIUtils().getSystemBarHeight(mContext);
            boolean needAddPaddingTop = NotchUtils.hasNotchScreen(getActivity());
            if (needAddPaddingTop) {
                ViewCalculateUtil.setViewGroupLayoutParam(titleView, -1, phoneStatusBarHeight + 80);
            } else {
                ViewCalculateUtil.setViewGroupLayoutParam(titleView, -1, 80);
            }
            titleView.setStatusBarVisible(needAddPaddingTop);
        }
    }

    @Override
    protected void initEvent() {
        titleView.findViewById(R.id.view_back).setOnClickListener(new DebouncedClickListener(pageId,"behavior_0500") {
            @Override
            public void onViewClick(View v) {
                Navigation.findNavController(v).navigateUp();
            }
        });
        // The button is always tappable; the checkbox is tested at click time rather than by
        // disabling the button.
        confirmBtn.setOnClickListener(new DebouncedClickListener(pageId,"behavior_6071") {
            @Override
            public void onViewClick(View v) {
                if (!agreeCbView.isChecked()){
                    DianchuSdk.getInstance().showToastById(R.string.sdk_frag_cancel_agreement_tips);
                    return;
                }
                Bundle bundle = new Bundle();
                // Type 1 tells the verify screen which cancellation path it came from, and it
                // forwards the same value onward.
                bundle.putInt("jumpToCancelFragType", 1);
                Navigation.findNavController(v).navigate(R.id.action_mainlandCancellation_to_mainlandCancellationVerify,bundle);
            }
        });
        // Tapping anywhere in the protocol row toggles the checkbox, but only while the checkbox
        // itself is clickable.
        protocolViewGroup.setOnClickListener(new DebouncedClickListener(pageId,"") {
            @Override
            public void onViewClick(View v) {
                if (agreeCbView.isClickable()) {
                    agreeCbView.setCheckImg();
                }
            }
        });
    }

    /**
     * Enables JavaScript, DOM storage and zoom without on-screen buttons. It also disables the
     * HTTP cache and installs clients that keep navigation inside this view.
     */
    private void configureWebView() {
        WebSettings webSettings=webView.getSettings();
        webView.requestFocusFromTouch();
        webView.setHorizontalFadingEdgeEnabled(true);
        webView.setVerticalFadingEdgeEnabled(false);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.setBackgroundColor(mContext.getResources().getColor(R.color.color_EDEFF2));
        // The WebView API reads this value as a percentage, so pages open at 200% scale.
        webView.setInitialScale(200);
        //设置支持运行JavaScript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //是否需要使用WebView的缩放功能
        webSettings.setBuiltInZoomControls(true);
        //隐藏缩放按钮
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDomStorageEnabled(true);
        //开启数据库
        webSettings.setDatabaseEnabled(true);
        // LOAD_NO_CACHE makes every URL agreement load come from the network; the database cache
        // above is the only copy kept.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDefaultTextEncodingName("utf-8");
        //允许访问文件
        webSettings.setAllowFileAccess(true);
        webSettings.setNeedInitialFocus(true);
        //打开(或禁止)webview中通过各种方式自动加载图片资源的功能
        if(Build.VERSION.SDK_INT>=19){
            //为构成网页的资源设定是否加载的标志，在不同的情况下，可以决定是不是加载网页需要的资源，如图像资源
            webSettings.setLoadsImagesAutomatically(true);
            // Remote inspection of web content is turned on only when the app is built debuggable.
            if ((mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }else{
            webSettings.setLoadsImagesAutomatically(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            //Android 4.2以及以上支持不需要用户手势自动播放音频和视频
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        webSettings.setNeedInitialFocus(true);
        webSettings.setDefaultTextEncodingName("UTF-8");

        webView.addJavascriptInterface(new AndroidtoJs(this), "dianchu");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(webView, request, error);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            // Loading the URL here and returning true keeps every link inside this WebView instead
            // of passing it to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onFormResubmission(WebView view, Message dontResend, Message resend) {
                // Form resubmission goes ahead at once with no confirmation prompt.
                resend.sendToTarget();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

        });
        webView.setWebChromeClient(new WebChromeClient() {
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
    public void onResume() {
        super.onResume();
        // Posting through confirmBtn runs the status-bar change on the UI thread 10 ms after
        // onResume returns, not during it.
        confirmBtn.postDelayed(() -> hideStatusBar(), 10);
    }
    private void hideStatusBar() {
        // Hides the system bar, keeps fitsSystemWindows so content is laid out clear of it, and
        // selects light status-bar icons.
        StatusBarBuilder.with(this)
                .hideBar(StatusBarFlag.FLAG_HIDE_BAR)
                .fitsSystemWindows(true)
                .statusBarDarkFont(false)
                .init();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check and the reset below make a second onDestroy a no-op instead of touching a
        // destroyed WebView.
        if (webView == null) {
            return;
        }
        // History and cache, including disk files, are cleared before destroy, because the WebView
        // must not be used after destroy.
        webView.clearHistory();
        webView.clearCache(true);
        webView.destroy();
        webView = null;
    }

    @Override
    protected int getContentView() {
        return R.layout.frag_cancel_mainland;
    }

    @Override
    public void accessSuccess(ResponseBean<String> responseBean) {
        super.accessSuccess(responseBean);
        if(responseBean.flag==2){
            // The body is parsed into UserAgreementBean. Only a non-null parse result is stored
            // and shown.
            UserAgreementBean usBean= JSON.parseObject(responseBean.body,UserAgreementBean.class);
            if (usBean!=null){
                UserAgreementBean.DataEntity data=usBean.getData();
                AgreementBean agreementBean=new AgreementBean();
                // Saved under the same language + docType key that loadCachedAgreement reads, so
                // the next visit shows this copy and sends its version.
                agreementBean.setLanguageAndCode(language+ docType);
                agreementBean.setLanguagerange(data.getNew_language_code());
                agreementBean.setContent(data.getContent());
                agreementBean.setDocType(data.getNew_doc_type());
                agreementBean.setVersition(data.getNew_version());
                AppDatabase.getInstance().getAgreementDao().insert(agreementBean);
                // Shown even if cached content was already displayed, replacing it with the newer
                // text.
                showContent(data.getContent());
            }
        }else if(responseBean.flag==3){
            // Flag 3 leads to no display change, so whatever onAgreementLoaded already showed
            // stays on screen.
            Agl.i("exampleSDK>>>: privicy content is new..");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void accessError(ErrorBean bean) {
        // Once createCount is above 1, errors are dropped without the base class handling; only
        // the first creation reports them.
        if (createCount> 1) {
            return;
        }
        super.accessError(bean);
    }
    @Override
    public String getPageId() {
        return "page_035";
    }

    @Override
    protected boolean isFixedSizeLayout() {
        return false;
    }
    @Override
    public void onBackPressed(){
        // Back first steps through pages visited inside the WebView, and only leaves the fragment
        // when there is no web history.
        if(webView.canGoBack()){
            webView.goBack();
        }else {
            super.onBackPressed();
        }
    }
}
