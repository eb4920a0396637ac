/*
 * Shows an account-cancellation document in a WebView and holds back the next step behind a
 * ten-second countdown and a checkbox. initData chooses the document from jumpType, reads a cached
 * copy on a background thread, shows it if present, and then asks the presenter for a newer
 * version. accessSuccess saves and shows a new version on flag 2, only logs on flag 3, and on any
 * other flag marks the account deleted and finishes the activity. A main-looper Handler drives the
 * countdown through the shared fields time and agreeEnabled, and unlocks the confirm button and
 * checkbox when it ends.
 */
package com.dc.angry.plugin_lp_dianchu.ui;

import android.annotation.SuppressLint;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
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
import com.dc.angry.plugin_lp_dianchu.AccountLoginManager;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.base.BaseFragment;
import com.dc.angry.plugin_lp_dianchu.bean.AndroidtoJs;
import com.dc.angry.plugin_lp_dianchu.comm.DebouncedClickListener;
import com.dc.angry.plugin_lp_dianchu.config.LoginService;
import com.dc.angry.plugin_lp_dianchu.db.AgreementBean;
import com.dc.angry.plugin_lp_dianchu.db.AppDatabase;
import com.dc.angry.plugin_lp_dianchu.db.GameAccountBean;
import com.dc.angry.plugin_lp_dianchu.locale.LocaleUtils;
import com.dc.angry.plugin_lp_dianchu.model.CancelAccountModel;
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

/**
 * Describe 海外注销
 */
public class OverseasCancellationFrag extends BaseFragment<CancelAccountModel, String> {
    private UsercenterTitleView titleView;
    private WebView webView;
    private TextView confirmButton,bottomText,countdownText;
    private ViewGroup bottomContainer;
    private CheckBoxView checkBox;
    private GameAccountBean gameAccount;
    private String language;
    private String docType;
    private int jumpType;//1:注销确认书，其他:注销协议
    /**
     * Message code for countdown ticks; each send is preceded by removing this code, so at most
     * one tick is pending.
     */
    private final int countdownMessageWhat=1;
    /**
     * Seconds still shown in the countdown text; it starts at 10 and drops by one per tick, and
     * the handler ends the countdown when it sees 1.
     */
    private int time=10;
    /**
     * Set true once the countdown ends; initView reads it, so views rebuilt later in this
     * instance's life skip the countdown.
     */
    private boolean agreeEnabled=false;
    @Override
    public CancelAccountModel getModelP() {
        // Builds the model that fetches the agreement; its responses are handled in accessSuccess.
        return new CancelAccountModel(this);
    }

    @Override
    protected void initData() {
        // initWebSettings uses the webView field, which initView assigns.
        initWebSettings();
        gameAccount = DianchuSdk.getInstance().getGameAccount();
        // The value 1 selects the confirmation document and page id; any other value, including
        // the default 0 from initArguments, selects the agreement.
        if (jumpType==1){
            docType="account_cancellation_confirmation";
            setPageId("page_027");
        }else{
            setPageId("page_028");
            docType="account_cancellation_agreement";
        }
        // language plus docType forms the database key used both by queryAgreement and by
        // accessSuccess when it saves a new version.
        language = LocaleUtils.getEngineLanguage();
        // queryAgreement runs off the main thread and its result, null if no row matches, is
        // passed to handleAgreement.
        DianchuSdk.getInstance().runInBackground(this::queryAgreement, this::handleAgreement);
    }
    /**
     * 子线程查询协议数据库
     */
    private AgreementBean queryAgreement(){
        // The key is a plain concatenation, for example "en" + "account_cancellation_agreement"
        // gives "enaccount_cancellation_agreement".
        return AppDatabase.getInstance().getAgreementDao()
                .getAgreementByLanguage(language + docType);
    }
    /**
     * 根据查询的数据的存在与否，进行对应逻辑操作
     */
    private void handleAgreement(AgreementBean agreementBean){
        if(agreementBean==null){//如果本地没有保存协议 请求网络获取
            presenter.getAgreement(language, docType, "");
        }else{
            loadContent(agreementBean.getContent());//先加载本地协议
            presenter.getAgreement(language, docType, agreementBean.getVersition());//再网络查询协议更新版本
        }
    }
    /**
     * 加载协议内容
     */
    private void loadContent(String content){
        //考虑到content也有可能是https://www.xx.xx/xx.xx这样的连接 webview要兼容两种形式
        if (content.startsWith("https") || content.startsWith("http") || content.startsWith("www.")) {
            webView.loadUrl(content.startsWith("www.") ? "https://" + content : content);
        }else {
            // With a null base URL the HTML has no origin, so relative links inside it have
            // nothing to resolve against.
            webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
        }
    }
    @Override
    protected void initView() {
        titleView = findViewById(R.id.frag_usercenter_title);
        webView = findViewById(R.id.frag_cancel_webview);
        bottomContainer = findViewById(R.id.bottom_container);
        confirmButton = findViewById(R.id.frag_cancel_btn);
        ViewCalculateUtil.setViewLayoutParam(confirmButton,585, 64, 18, 20, 122, 108);
        ViewCalculateUtil.setTextSize(confirmButton, 30);
        // The button stays disabled until the countdown handler enables it, unless the countdown
        // already finished earlier.
        confirmButton.setEnabled(agreeEnabled);
        checkBox = findViewById(R.id.frag_cancel_bottom_cb);
        ViewCalculateUtil.setViewLayoutParam(checkBox,32);
        bottomText = findViewById(R.id.frag_cancel_bottom_text);
        countdownText = findViewById(R.id.frag_cancel_bottom_text1);
        if (agreeEnabled){
            countdownText.setVisibility(View.GONE);
        }else{
            countdownText.setVisibility(View.VISIBLE);
            // Clearing any pending tick first keeps a rebuilt view from starting a second
            // countdown that would run at double speed.
            mHandler.removeMessages(countdownMessageWhat);
            mHandler.sendEmptyMessageDelayed(countdownMessageWhat,1000);
            // Shows the starting value, 10 on first entry, before the first tick arrives one
            // second later.
            countdownText.setText(String.format(getStringFromRes(R.string.sdk_cancellation_agree_text_2),time));
        }
        // The checkbox is locked for the same period as the button.
        checkBox.setEnable(agreeEnabled);
        ViewCalculateUtil.setTextSize(bottomText, 24);
        ViewCalculateUtil.setTextSize(countdownText, 24);
        // Applies the orientation layout once at creation; later changes reach the same method
        // through the base class.
        onScreenConfigChanged();
    }

    @Override
    protected void onScreenConfigChanged() {
        // In landscape the title is a fixed 80 units with its status-bar area hidden; in portrait
        // it grows by the system bar height on notch screens, so a 24-unit bar gives 104. Other
        // orientation values leave the layout untouched.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ViewCalculateUtil.setViewGroupLayoutParam(titleView, -1, 80);
            titleView.setStatusBarVisible(false);
            ViewCalculateUtil.setViewLayoutParam(bottomContainer,0,17,0,0);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            ViewCalculateUtil.setViewLayoutParam(bottomContainer,0,46,0,0);
            int barHeight= UIUtils.getUIUtils().getSystemBarHeight(mContext);
            boolean isNotchScreen=NotchUtils.hasNotchScreen(getActivity());
            if (isNotchScreen) {
                ViewCalculateUtil.setViewGroupLayoutParam(titleView,-1, barHeight+80);
            }else{
                ViewCalculateUtil.setViewGroupLayoutParam(titleView, -1, 80);
            }
            titleView.setStatusBarVisible(isNotchScreen);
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
        // Tapping while unchecked only shows a toast; once checked it moves on to the verification
        // screen.
        confirmButton.setOnClickListener(new DebouncedClickListener(pageId,"behavior_6071") {
            @Override
            public void onViewClick(View v) {
                //未勾选同意时弹出toast
                if (!checkBox.isChecked()){
                    DianchuSdk.getInstance().showToastById(R.string.sdk_overseas_cancellation_success_tips);
                }else{
                    Navigation.findNavController(v).navigate(R.id.action_cancelFragment_to_overseasCancellationVerify);
                }
            }
        });
        // The whole bottom strip acts as a larger tap target that toggles the checkbox, with empty
        // page and behavior ids.
        bottomContainer.setOnClickListener(new DebouncedClickListener("","") {
            @Override
            public void onViewClick(View v) {
                if (checkBox.isClickable()){
                    checkBox.setCheckImg();
                }
            }
        });

    }
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebSettings() {
        WebSettings webSettings = webView.getSettings();
        webView.requestFocusFromTouch();
        webView.setHorizontalFadingEdgeEnabled(true);
        webView.setVerticalFadingEdgeEnabled(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setBackgroundColor(mContext.getResources().getColor(R.color.dc_background_color));
        // The value is a percentage, so the page starts at 200% scale.
        webView.setInitialScale(200);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(true);//支持缩放，默认为true。是下面那个的前提。
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//支持内容重新布局
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // No cache is used, so a remote document is fetched fresh each time it loads.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setAllowFileAccess(true);
        webSettings.setNeedInitialFocus(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLoadsImagesAutomatically(true);
            // Remote WebView debugging is turned on only when the app is built debuggable.
            WebView.setWebContentsDebuggingEnabled(
                    (mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an HTTPS page load some HTTP resources such as images.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        webSettings.setNeedInitialFocus(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        // Exposes an AndroidtoJs object to page scripts under the name "dianchu"; with JavaScript
        // enabled, loaded content can call its exposed methods.
        webView.addJavascriptInterface(new AndroidtoJs(this), "dianchu");
        webView.setWebViewClient(new WebViewClient() {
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
                if (isWebUrl(url)) {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onFormResubmission(WebView view, Message dontResend, Message resend) {
                // Re-posts form data without asking the user.
                resend.sendToTarget();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The default handling cancels the load, so pages with certificate errors do not
                // display.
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

    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the status-bar setup 10 ms later through the button's message queue instead of
        // directly inside onResume.
        confirmButton.postDelayed(this::initStatusBar, 10L);
    }

    private void initStatusBar(){
        StatusBarBuilder.with(this)
                .hideBar(StatusBarFlag.FLAG_HIDE_BAR)
                .fullScreen(true)
                .fitsSystemWindows(false)
                .init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops every pending countdown tick so the handler cannot touch views after destruction.
        mHandler.removeCallbacksAndMessages(null);
        // The field is nulled after destroy, so this guard makes a repeated call return early.
        if(webView==null)
            return;
        webView.clearHistory();
        webView.clearCache(true);
        webView.destroy();
        webView = null;
    }

    @Override
    protected int getContentView() {
        return R.layout.frag_cancel;
    }

    @Override
    protected boolean isFixedSizeLayout() {
        return false;
    }

    @Override
    public String getPageId() {
        return "page_038";
    }

    @Override
    public void initArguments() {
        if (getArguments() != null) {
            // Missing arguments leave jumpType at 0, which selects the agreement document.
            jumpType=getArguments().getInt("jumpToCancelFragType",0);
        }
    }

    @Override
    public void accessSuccess(ResponseBean<String> responseBody) {
        super.accessSuccess(responseBody);
        // Flag 2 carries a newer version in the body; it is saved under the same key
        // queryAgreement reads, replacing what is shown.
        if (responseBody.flag==2) { //需要新的协议
            UserAgreementBean bean = JSON.parseObject(responseBody.body, UserAgreementBean.class);
            if (bean != null) {
                UserAgreementBean.DataEntity agreement = bean.getData();
                AgreementBean entity = new AgreementBean();
                entity.setLanguageAndCode(language+docType);
                entity.setLanguagerange(agreement.getNew_language_code());
                entity.setContent(agreement.getContent());
                entity.setDocType(agreement.getNew_doc_type());
                entity.setVersition(agreement.getNew_version());
                AppDatabase.getInstance().getAgreementDao().insert(entity);
                loadContent(agreement.getContent());
            }
        }else if (responseBody.flag == 3){   //不需要新的协议
            Agl.i("dianchuSDK>>>: privicy content is new..");
        }else{
            // Any flag other than 2 or 3 ends the flow: the local account is marked deleted, the
            // login stage is set to 3, and the activity closes if still attached.
            gameAccount.setDelete(true);
            AppDatabase.getInstance().getAccountDao().updateAccount(gameAccount);
            LoginService.loginStage = 3;
            AccountLoginManager.navigateAfterLogin(true);
            if (getActivity()!=null){
                getActivity().finish();
            }
        }
    }
    @Override
    public void onBackPressed() {
        // Back first walks through pages opened inside the WebView and leaves the fragment only
        // when there is no history.
        if (webView.canGoBack()){
            webView.goBack();
        }else{
            super.onBackPressed();
        }
    }
    /**
     * Bound to the main looper so its view updates run on the UI thread; each tick either ends the
     * countdown or decrements time and schedules the next tick one second later.
     */
    private final Handler mHandler=new Handler(Looper.getMainLooper()){
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(@NonNull Message msg) {
            mHandler.removeMessages(countdownMessageWhat);
            // Stops ticking when the views have not been bound yet.
            if (bottomText==null)return;
            // At 1 the countdown ends without decrementing, so the text shows 10 down to 1 over
            // ten seconds and then hides.
            if (time==1){
                countdownText.setVisibility(View.GONE);
                agreeEnabled=true;
                if (confirmButton!=null){
                    confirmButton.setEnabled(true);
                }
                if (checkBox!=null){
                    checkBox.setEnable(true);
                }
            }else{
                time--;
                countdownText.setText(String.format(getStringFromRes(R.string.sdk_cancellation_agree_text_2),time));
                mHandler.sendEmptyMessageDelayed(countdownMessageWhat,1000);
            }
        }
    };
}
