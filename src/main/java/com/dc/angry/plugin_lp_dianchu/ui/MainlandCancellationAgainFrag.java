/*
 * Shows a confirmation agreement for cancelling the account in a WebView and lets the user confirm
 * or give up. On setup it reads a cached copy of the agreement for the engine language from the
 * local database in the background. It shows that copy if there is one, then asks the presenter
 * for the agreement, passing the cached version or an empty string. Responses come back through
 * accessSuccess: flag 2 brings new content, which is stored and shown, and flag 3 means the
 * content is unchanged. Any other flag is handled as the answer to the cancellation request, which
 * can mark the account deleted and show a countdown dialog. Button and title layout is set per
 * orientation in onScreenConfigChanged.
 */
package com.dc.angry.plugin_lp_dianchu.ui;

import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.Navigation;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dc.angry.api.service.external.IBigDataMonitorService;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.AccountLoginManager;
import com.dc.angry.plugin_lp_dianchu.base.BaseFragment;
import com.dc.angry.plugin_lp_dianchu.bean.AndroidtoJs;
import com.dc.angry.plugin_lp_dianchu.locale.LocaleUtils;
import com.dc.angry.plugin_lp_dianchu.comm.DebouncedClickListener;
import com.dc.angry.plugin_lp_dianchu.db.AgreementBean;
import com.dc.angry.plugin_lp_dianchu.db.AppDatabase;
import com.dc.angry.plugin_lp_dianchu.db.GameAccountBean;
import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.CancellationDialog;
import com.dc.angry.plugin_lp_dianchu.manager.DialogManager;
import com.dc.angry.plugin_lp_dianchu.model.CancelAccountModel;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.response.UserAgreementBean;
import com.dc.angry.plugin_lp_dianchu.status.StatusBarBuilder;
import com.dc.angry.plugin_lp_dianchu.status.StatusBarFlag;
import com.dc.angry.plugin_lp_dianchu.widget.UsercenterTitleView;
import com.dc.angry.utils.common.NotchUtils;
import com.dc.angry.utils.common.UIUtils;
import com.dc.angry.utils.common.ViewCalculateUtil;
import com.dc.angry.utils.log.Agl;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 再次确定注销账户协议
 */
public class MainlandCancellationAgainFrag extends BaseFragment<CancelAccountModel, String> {
    /**
     * Found in initView, configured in setupWebView, and destroyed and nulled in onDestroy.
     * initData dereferences it through setupWebView, so initView must run before initData.
     */
    private WebView webView;
    /**
     * Used both as the suffix of the database key (language + docType) and as the doc type sent
     * with every agreement request.
     */
    private final String docType = "account_cancellation_confirmation";
    /**
     * Set in initData before the background load, so loadAgreementFromDb builds its key from it;
     * accessSuccess reuses it when it caches new content.
     */
    private String language;
    /**
     * Stays null when the fragment has no arguments; it is sent along with the cancellation
     * request.
     */
    private String cancelFragIdHash;
    /**
     * Taken from the SDK in initData. The confirm button reads its long token, and accessSuccess
     * reads its uid and marks it deleted.
     */
    private GameAccountBean gameAccount;
    private TextView confirmButton, giveUpButton;
    private UsercenterTitleView titleView;


    @Override
    public CancelAccountModel getModelP() {
        // Presenter bound to this fragment; its responses arrive in accessSuccess.
        return new CancelAccountModel(this);
    }

    @Override
    protected void initData() {
        // Configured before the background load, because onAgreementLoaded may load content into
        // the WebView straight away.
        setupWebView();
        language = LocaleUtils.getEngineLanguage();
        gameAccount = DianchuSdk.getInstance().getGameAccount();
        // The database read runs off the main thread, and its result, which may be null, is handed
        // to onAgreementLoaded.
        DianchuSdk.getInstance().runInBackground(this::loadAgreementFromDb, this::onAgreementLoaded);
    }

    private AgreementBean loadAgreementFromDb() {
        // The key is a plain concatenation, for example "en" + docType gives
        // "enaccount_cancellation_confirmation". accessSuccess writes under the same key, so a
        // cached copy is found on the next open.
        return AppDatabase.getInstance().getAgreementDao().getAgreementByLanguage(language+ docType);
    }

    private void onAgreementLoaded(AgreementBean bean) {
        // With no cached copy, an empty version asks for the full content. Otherwise the cached
        // content is shown at once and its version is sent, so the server can reply unchanged
        // (flag 3) or changed (flag 2).
        if (bean == null) {
            presenter.getAgreement(language, docType,"");
        } else {
            showContent(bean.getContent());
            presenter.getAgreement(language, docType,bean.getVersition());
        }
    }

    private void showContent(String content) {
        if (content.startsWith("https") || content.startsWith("http") || content.startsWith("www.")) {
            webView.loadUrl(content.startsWith("www.") ? "https://" + content : content);
        } else {
            // Inline HTML is rendered with no base URL and UTF-8 encoding.
            webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
        }
    }

    @Override
    public void initArguments() {
        // A missing key gives an empty hash, while missing arguments leave the field null.
        if (getArguments() != null) {
            cancelFragIdHash = getArguments().getString("JUMP_TO_CANCELFRAG_ID_HASH", "");
        }
    }

    @Override
    protected void initView() {
        titleView = (UsercenterTitleView) findViewById(R.id.frag_usercenter_title);
        webView = (WebView) findViewById(R.id.frag_cancel_webview);
        giveUpButton = (TextView) findViewById(R.id.frag_cancel_give_up_btn);
        int btnRadius = 64;
        ViewCalculateUtil.setViewLayoutParam(giveUpButton, 585, btnRadius, 0, 23, 122, 108);
        ViewCalculateUtil.setTextSize(giveUpButton, 30);
        confirmButton = (TextView) findViewById(R.id.frag_cancel_confirm_btn);
        ViewCalculateUtil.setTextSize(confirmButton, 30);
        // Applies the orientation-specific sizes once at creation, so the first layout matches the
        // current orientation.
        onScreenConfigChanged();
    }

    @Override
    protected void onScreenConfigChanged() {
        // Landscape detaches the confirm button's end constraint and the give-up button's start
        // constraint by setting them to -2. The give-up button copies confirm's bottomToTop
        // anchor, so the two buttons share one vertical anchor. The title is 80 high and its
        // status bar is hidden.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ConstraintLayout.LayoutParams confirmParams = (ConstraintLayout.LayoutParams) confirmButton.getLayoutParams();
            confirmParams.endToEnd = -2;

            ConstraintLayout.LayoutParams giveUpParams = (ConstraintLayout.LayoutParams) giveUpButton.getLayoutParams();
            giveUpParams.bottomToTop = confirmParams.bottomToTop;
            giveUpParams.startToStart = -2;

            int radius = 74;
            ViewCalculateUtil.setViewLayoutParamLandscape(giveUpButton, 500, radius, 0, 23, 0, 140);
            ViewCalculateUtil.setViewLayoutParamLandscape(confirmButton, 500, radius, 0, 23, 140, 0);
            ViewCalculateUtil.setViewGroupLayoutParam(titleView, -1, 80);
            titleView.setStatusBarVisible(false);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            ViewCalculateUtil.setViewLayoutParam(giveUpButton, 585, 64, 0, 22, 122, 108);
            ViewCalculateUtil.setViewLayoutParam(confirmButton, 585, 64, 0, 105, 122, 108);
            int titleHeight = UIUtils.getUIUtils().getSystemBarHeight(mContext);
            boolean isNotchedScreen = NotchUtils.hasNotchScreen(getActivity());
            // On notched screens the title grows by the system bar height, for example a bar of 60
            // gives 140, and its status bar is shown only in that case.
            if (isNotchedScreen) {
                ViewCalculateUtil.setViewGroupLayoutParam(titleView, -1, titleHeight + 80);
            } else {
                ViewCalculateUtil.setViewGroupLayoutParam(titleView, -1, 80);
            }
            titleView.setStatusBarVisible(isNotchedScreen);
        }
    }


    @Override
    protected void initEvent() {
        // Every click is wrapped in DebouncedClickListener with the page id and a behavior code.
        // Back navigates up the nav graph, and give-up finishes the whole host activity.
        titleView.findViewById(R.id.view_back).setOnClickListener(new DebouncedClickListener(pageId, "behavior_0500") {
            @Override
            public void onViewClick(View v) {
                Navigation.findNavController(v).navigateUp();
            }
        });
        giveUpButton.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6073") {
            @Override
            public void onViewClick(View v) {
                if (null != getActivity()) {
                    getActivity().finish();
                }
            }
        });
        confirmButton.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6072") {
            @Override
            public void onViewClick(View v) {
                // Sends the cancellation request with the account's long token and the hash from
                // the arguments; the reply is handled in accessSuccess.
                presenter.cancelAccountChina(gameAccount.getLonge_token(), cancelFragIdHash);
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.frag_cance_again;
    }


    /**
     * 网络请求成功
     */
    @Override
    public void accessSuccess(ResponseBean<String> responseBean) {
        super.accessSuccess(responseBean);
        // The flag decides whether the response is an agreement reply or a cancellation reply.
        if (responseBean.flag == 2) {
            // 内容有变更
            UserAgreementBean userAgreementBean = JSON.parseObject(responseBean.body, UserAgreementBean.class);
            if (userAgreementBean != null) {
                UserAgreementBean.DataEntity data = userAgreementBean.getData();
                AgreementBean agreementBean = new AgreementBean();
                agreementBean.setLanguageAndCode(language + docType);
                agreementBean.setLanguagerange(data.getNew_language_code());
                agreementBean.setContent(data.getContent());
                agreementBean.setDocType(data.getNew_doc_type());
                agreementBean.setVersition(data.getNew_version());
                AppDatabase.getInstance().getAgreementDao().insert(agreementBean);
                showContent(data.getContent());
            }
        } else if (responseBean.flag == 3) {
            // 内容无变更。
            Agl.i("dianchuSDK>>>: privicy content is new..");
        } else {

            // The monitor event is sent before the body is parsed, whatever is_exist turns out to
            // be. The ip is empty when there is no device service.
            if (getBigDataMonitorService() != null) {
                Map<String, String> paramsMap = new HashMap<>();
                String ipAdress = getDeviceService() == null ? "" : getDeviceService().getIpAddress();
                JSONObject json = new JSONObject();
                json.put("user_id", gameAccount.getUid());
                json.put("ip", ipAdress);
                paramsMap.put("event_name", "user_cancellation_start");
                paramsMap.put("event_payload", json.toJSONString());
                getBigDataMonitorService().doMonitor("client_sdk_event", paramsMap);
            }

            JSONObject resObj = JSONObject.parseObject(responseBean.body);
            JSONObject dataObj = resObj.getJSONObject("data");
            boolean isExist = dataObj.getBoolean("is_exist");
            // When the request exists, the account is flagged deleted and persisted, and the
            // dialog gets cancellation_time and calls onCountdownFinished when it ends.
            if (isExist) {
                int currentRequestDate = dataObj.getInteger("cancellation_time");
                gameAccount.setDelete(true);
                AppDatabase.getInstance().getAccountDao().updateAccount(gameAccount);
                DialogManager.getInstance().showDialog(new CancellationDialog(getContext(), R.style.MyDialog, currentRequestDate, this::onCountdownFinished));
            } else {
                // When no cancellation exists, the user only sees an error toast and stays on this
                // page.
                DianchuSdk.getInstance().showToastById(R.string.sdk_frag_cancel_error_tips);
            }
        }
    }

    /**
     * Does nothing once the fragment is detached. Otherwise it finishes the host activity, then
     * either notifies with 0 during quick login or opens the login flow.
     */
    private void onCountdownFinished() {
        if (getActivity() != null) {
            getActivity().finish();

            if (DianchuSdk.getInstance().isQuickLogin()) {//自动登录中
                DianchuSdk.getInstance().notifyAddiction(0);
            } else {
                //打开登录弹窗
                AccountLoginManager.navigateAfterLogin(true);
            }
        }
    }

    private IBigDataMonitorService getBigDataMonitorService(){
        return DianchuSdk.getInstance().getBigDataMonitorService();
    }

    private IDeviceService getDeviceService(){
        return DianchuSdk.getInstance().getDeviceService();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posts applyStatusBar through the button's view to run 10 ms after resume on the UI
        // thread.
        confirmButton.postDelayed(this::applyStatusBar,10);
    }

    private void applyStatusBar() {
        // Hides the bar, goes full screen and disables the navigation bar each time the fragment
        // resumes.
        StatusBarBuilder.with(this)
                .hideBar(StatusBarFlag.FLAG_HIDE_BAR)
                .fullScreen(true)
                .navigationBarEnable(false)
                .init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // History and cache are cleared before destroy, and the field is nulled so a second call
        // returns early.
        if (webView == null) {
            return;
        }
        webView.clearHistory();
        webView.clearCache(true);
        webView.destroy();
        webView = null;
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the WebView's own history and leaves the page only when there
        // is nothing to go back to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected boolean isFixedSizeLayout() {
        return false;
    }

    @Override
    public String getPageId() {
        return "page_037";
    }


    private void setupWebView() {
        WebSettings settings = webView.getSettings();
        webView.requestFocusFromTouch();
        webView.setHorizontalFadingEdgeEnabled(true);
        webView.setVerticalFadingEdgeEnabled(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setBackgroundColor(mContext.getResources().getColor(R.color.dc_background_color));
        // Starts the page at 200 percent scale, and zoom gestures stay enabled without the
        // on-screen controls.
        webView.setInitialScale(200);
        // Page script runs, which the "dianchu" interface added below relies on.
        settings.setJavaScriptEnabled(true);
        // 设置允许JS弹窗
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBuiltInZoomControls(true); // 页面支持缩放
        settings.setDisplayZoomControls(false); // 隐藏控制条
        settings.setSupportZoom(true); // 支持缩放

         /*设置自适应屏幕*/
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDomStorageEnabled(true);
        //开启database storage API功能
        settings.setDatabaseEnabled(true);
         /*不使用缓存*/
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setAllowFileAccess(true);
        settings.setNeedInitialFocus(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //自动加载图片
            settings.setLoadsImagesAutomatically(true);
            // js调试
            WebView.setWebContentsDebuggingEnabled((mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        } else {
            //设置不加载图片
            settings.setLoadsImagesAutomatically(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= 17) {
            //支持播放音频和视频，需要用户交互,当前设置false,js主动调play，不需要用户交互
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
        settings.setNeedInitialFocus(true);
        settings.setDefaultTextEncodingName("UTF-8");
        // Exposes an AndroidtoJs instance bound to this fragment to page script under the name
        // "dianchu".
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
                // Every link is loaded in this same WebView instead of being handed to another
                // app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onFormResubmission(WebView view, Message dontResend, Message resend) {
                // A form resubmission is resent at once without asking the user.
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

            // alert
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });

    }

}
