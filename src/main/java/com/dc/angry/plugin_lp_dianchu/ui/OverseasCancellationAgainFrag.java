/*
 * Shows the overseas account-cancellation confirmation screen: an agreement document in a WebView,
 * an agreement checkbox, and confirm and give-up buttons. initData looks the document up in the
 * local database on a background thread, shows any cached copy at once, and then asks the
 * presenter whether a newer version exists; accessSuccess stores and shows an updated copy. The
 * confirm button and checkbox stay disabled until a main-thread Handler countdown ends. Confirming
 * with the box checked sends the cancellation request, and its reply also arrives in
 * accessSuccess, which marks the account deleted, reports an event and opens a dialog showing the
 * cancellation time.
 */
package com.dc.angry.plugin_lp_dianchu.ui;

import android.content.res.Configuration;
import android.graphics.Bitmap;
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.Navigation;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dc.angry.api.service.external.IBigDataMonitorService;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.plugin_lp_dianchu.AccountLoginManager;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.base.BaseFragment;
import com.dc.angry.plugin_lp_dianchu.bean.AndroidtoJs;
import com.dc.angry.plugin_lp_dianchu.comm.DebouncedClickListener;
import com.dc.angry.plugin_lp_dianchu.db.AgreementBean;
import com.dc.angry.plugin_lp_dianchu.db.AppDatabase;
import com.dc.angry.plugin_lp_dianchu.db.GameAccountBean;
import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.CancellationDialog;
import com.dc.angry.plugin_lp_dianchu.locale.LocaleUtils;
import com.dc.angry.plugin_lp_dianchu.manager.DialogManager;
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

import java.util.HashMap;
import java.util.Map;

public class OverseasCancellationAgainFrag extends BaseFragment<CancelAccountModel, String> {
    private WebView webView;
    private String language;
    private GameAccountBean gameAccount;
    private TextView giveUpButton;
    private TextView confirmButton;
    private CheckBoxView agreementCheckBox;
    /**
     * Document type sent with every agreement request and appended to the language to build the
     * local cache key.
     */
    private final String docType = "account_cancellation_confirmation";
    private TextView bottomText;
    private ViewGroup bottomContainer;
    private UsercenterTitleView titleView;
    /**
     * Lives on the fragment rather than the view, so a recreated view starts with the controls
     * enabled and without countdown text once the countdown has ended.
     */
    private boolean countdownFinished = false;
    private TextView countdownText;
    /**
     * Message code for countdown ticks. Every tick uses this code, so calling removeMessages on it
     * before queueing a new tick leaves at most one tick pending.
     */
    private final int countdownMessageWhat = 1;
    /**
     * Seconds shown in the countdown. initView shows 10, and each tick one second later lowers and
     * shows it, so 9 down to 1 appear. The tick that finds 1 ends the countdown about ten seconds
     * after it started.
     */
    private int time = 10;
    /**
     * Bound to the main looper, so ticks run on the UI thread and can update views directly.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            mHandler.removeMessages(countdownMessageWhat);
            // If the view was never inflated, the tick returns without rescheduling, so the
            // countdown stops here.
            if (bottomText == null)
                return;
            // Final tick: hides the countdown and enables confirm and the checkbox, and queues
            // nothing further.
            if (time == 1) {
                countdownText.setVisibility(View.GONE);
                countdownFinished = true;
                if (confirmButton != null) {
                    confirmButton.setEnabled(true);
                }
                if (agreementCheckBox != null) {
                    agreementCheckBox.setEnable(true);
                }
            } else {
                time -= 1;
                countdownText.setText(String.format(getStringFromRes(R.string.sdk_cancellation_agree_text_2), time));
                mHandler.sendEmptyMessageDelayed(countdownMessageWhat, 1000);
            }
        }
    };

    @Override
    protected boolean isFixedSizeLayout() {
        return false;
    }

    @Override
    public CancelAccountModel getModelP() {
        return new CancelAccountModel(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.frag_cance_again_overseas;
    }

    @Override
    protected void initData() {
        // Works on webView, so it depends on initView having already looked it up.
        configureWebView();
        language = LocaleUtils.getEngineLanguage();
        gameAccount = DianchuSdk.getInstance().getGameAccount();
        // The database read runs off the main thread, and its result, possibly null, is handed to
        // handleAgreement.
        DianchuSdk.getInstance().runInBackground(this::queryAgreementByLanguage, this::handleAgreement);
    }

    private AgreementBean queryAgreementByLanguage() {
        // The key is the language joined directly to docType; for a language of en this is
        // enaccount_cancellation_confirmation. accessSuccess stores new copies under the same key.
        return AppDatabase.getInstance().getAgreementDao().getAgreementByLanguage(language + docType);
    }

    private void handleAgreement(AgreementBean agreementBean) {
        // With no cached copy, an empty version is sent. Otherwise the cached text is shown at
        // once and its version is sent, so the server can answer with either newer content (flag
        // 2) or no change (flag 3).
        if (agreementBean == null) {
            presenter.getAgreement(language, docType, "");
        } else {
            loadContent(agreementBean.getContent());
            presenter.getAgreement(language, docType, agreementBean.getVersition());
        }
    }

    private void loadContent(String content) {
        if (content.startsWith("https") || content.startsWith("http") || content.startsWith("www.")) {
            webView.loadUrl(content.startsWith("www.") ? "https://" + content : content);
        } else {
            webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
        }
    }

    @Override
    protected void initView() {
        titleView = (UsercenterTitleView) findViewById(R.id.frag_usercenter_title);
        webView = (WebView) findViewById(R.id.frag_cancel_webview);
        giveUpButton = (TextView) findViewById(R.id.frag_cancel_again_overseas_give_up_btn);
        ViewCalculateUtil.setTextSize(giveUpButton, 30);
        confirmButton = (TextView) findViewById(R.id.frag_cancel_again_overseas_confirm_btn);
        ViewCalculateUtil.setTextSize(confirmButton, 30);
        bottomContainer = (ViewGroup) findViewById(R.id.bottom_container);
        agreementCheckBox = (CheckBoxView) findViewById(R.id.frag_cancel_again_overseas_cb);
        // Confirm and the checkbox follow countdownFinished, so both stay disabled while the
        // countdown is still running.
        confirmButton.setEnabled(countdownFinished);
        ViewCalculateUtil.setViewLayoutParam(agreementCheckBox, 32);
        bottomText = (TextView) findViewById(R.id.frag_cancel_again_overseas_bottom_text);
        countdownText = (TextView) findViewById(R.id.frag_cancel_again_overseas_bottom_text1);
        ViewCalculateUtil.setTextSize(bottomText, 24);
        ViewCalculateUtil.setTextSize(countdownText, 24);
        if (countdownFinished)
            countdownText.setVisibility(View.GONE);
        else {
            // Dropping any pending tick first keeps a second initView call from starting a
            // parallel countdown. The countdown resumes from the current value of time.
            mHandler.removeMessages(countdownMessageWhat);
            mHandler.sendEmptyMessageDelayed(countdownMessageWhat, 1000);
            countdownText.setText(String.format(getStringFromRes(R.string.sdk_cancellation_agree_text_2), time));
        }
        agreementCheckBox.setEnable(countdownFinished);
        // Applies the orientation-specific sizes here as well, so the first layout matches the
        // current orientation.
        onScreenConfigChanged();
    }

    @Override
    protected void onScreenConfigChanged() {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) confirmButton.getLayoutParams();
            // Detaches confirm from the parent's end, and below, give-up from its start, so in
            // landscape the two buttons sit side by side on the same row instead of being stacked.
            layoutParams.endToEnd = -2;
            ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) giveUpButton.getLayoutParams();
            // Gives give-up the same bottom anchor as confirm, which keeps both on one line.
            layoutParams1.bottomToTop = layoutParams.bottomToTop;
            layoutParams1.startToStart = -2;
            ViewCalculateUtil.setViewLayoutParamLandscape(giveUpButton, 500, 74, 0, 23, 0, 140);
            ViewCalculateUtil.setViewLayoutParamLandscape(confirmButton, 500, 74, 0, 23, 140, 0);
            ViewCalculateUtil.setViewGroupLayoutParam(titleView, -1, 80);
            titleView.setStatusBarVisible(false);
            ViewCalculateUtil.setViewLayoutParam(bottomContainer, 0, 17, 8, 0);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            ViewCalculateUtil.setViewLayoutParam(giveUpButton, 585, 64, 0, 22, 122, 108);
            ViewCalculateUtil.setViewLayoutParam(confirmButton, 585, 64, 18, 105, 122, 108);
            ViewCalculateUtil.setViewLayoutParam(bottomContainer, 0, 46, 8, 0);
            int systemBarHeight = UIUtils.getUIUtils().getSystemBarHeight(mContext);
            boolean hasNotchScreen = NotchUtils.hasNotchScreen(getActivity());
            // On notched screens the title bar grows by the system bar height and shows its own
            // status-bar area. Otherwise it keeps 80 and hides that area. Orientations other than
            // landscape and portrait leave the layout unchanged.
            if (hasNotchScreen) {
                ViewCalculateUtil.setViewGroupLayoutParam(titleView, -1, 80 + systemBarHeight);
            } else {
                ViewCalculateUtil.setViewGroupLayoutParam(titleView, -1, 80);
            }
            titleView.setStatusBarVisible(hasNotchScreen);
        }
    }

    @Override
    protected void initEvent() {
        titleView.findViewById(R.id.view_back).setOnClickListener(new DebouncedClickListener(pageId, "behavior_0500") {
            @Override
            public void onViewClick(View v) {
                // Back arrow returns to the previous navigation destination, not out of the
                // activity.
                Navigation.findNavController(v).navigateUp();
            }
        });
        giveUpButton.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6073") {
            @Override
            public void onViewClick(View v) {
                if (getActivity() != null) {
                    // Giving up closes the hosting activity outright.
                    getActivity().finish();
                }
            }
        });
        confirmButton.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6072") {
            @Override
            public void onViewClick(View v) {
                // Without the agreement checked, only a toast is shown and no request is made.
                if (!agreementCheckBox.isChecked()) {
                    DianchuSdk.getInstance().showToastById(R.string.sdk_overseas_cancellation_success_tips);
                    return;
                }
                // Sends the account's long token, and the server reply is handled in
                // accessSuccess.
                presenter.cancelAccountOverseas(gameAccount.getLonge_token());
            }
        });
        bottomContainer.setOnClickListener(new DebouncedClickListener("", "") {
            @Override
            public void onViewClick(View v) {
                // Forwards taps on the surrounding container to the checkbox, but only while the
                // checkbox reports itself clickable.
                if (agreementCheckBox.isClickable())
                    agreementCheckBox.setCheckImg();
            }
        });
    }

    /**
     * 配置webview各种设置
     */
    private void configureWebView() {
        WebSettings webSettings = webView.getSettings();
        //服务设置
        webView.requestFocusFromTouch(); //支持获取手势焦点
        webView.setHorizontalFadingEdgeEnabled(true);
        webView.setVerticalFadingEdgeEnabled(false); // 取消竖直渐变
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY); // 设置滚动条的样式
        webView.setBackgroundColor(mContext.getResources().getColor(R.color.color_EDEFF2)); //设置背景色
        webView.setInitialScale(200); // 设置初始缩放比例
        //webview属性设置
        webSettings.setJavaScriptEnabled(true); // 设置可以支持javascript
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//允许使用Javascript打开新窗口
        webSettings.setBuiltInZoomControls(true);// 启用内置缩放控件
        webSettings.setDisplayZoomControls(false); //隐藏webview缩放按钮
        webSettings.setSupportZoom(true); // 设置支持缩放
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 设置支持排版方式
        webSettings.setDomStorageEnabled(true); //开启DOM storage API 功能, 可以存储数据
        webSettings.setDatabaseEnabled(true); //开启Application Database API的功能，开启 Javascript 数据库存储API
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDefaultTextEncodingName("utf-8"); //HTML字符集
        webSettings.setAllowFileAccess(true); // 允许访问文件
        webSettings.setNeedInitialFocus(true); // 默认true ,是否为webview内容中的任何links/controls设置初始焦点, 传递false 不会设置初始焦点

        // Web content debugging is turned on only when the app's debuggable flag is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLoadsImagesAutomatically(true); //设置webview是否需要自动加载图片
            WebView.setWebContentsDebuggingEnabled(
                    (mContext.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // https页面中仅允许兼容的http混合内容（如图片、媒体），不加载http脚本
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // 允许无需用户手势即可播放媒体
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        // 当页面中的表单（输入框、按钮、控件等）可以加载获得焦点
        webSettings.setNeedInitialFocus(true);
        // 设置文本编码
        webSettings.setDefaultTextEncodingName("UTF-8");
        // Exposes an AndroidtoJs bound to this fragment to page scripts under the name dianchu.
        webView.addJavascriptInterface(new AndroidtoJs(this), "dianchu");

        //创建客户端
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onFormResubmission(WebView view, Message dontResend, Message resend) {
                // Always resends form data when the page is reloaded after a POST, without asking
                // the user.
                resend.sendToTarget();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded inside this same WebView, and returning true stops the
                // system from handling it.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }
        });

        // 帮助WebView处理各种通知、请求事件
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
    public String getPageId() {
        return "page_040";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted with a 10 ms delay on confirm's queue, so the status bar style is applied after
        // onResume returns rather than inside it.
        confirmButton.postDelayed(this::setStatusBarStyle, 10);
    }

    private void setStatusBarStyle() {
        StatusBarBuilder.with(this)
                .hideBar(StatusBarFlag.FLAG_HIDE_BAR)
                .fullScreen(true)
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending countdown ticks so the Handler does not touch views after destruction.
        // The null check and reset below make a second call do nothing.
        mHandler.removeCallbacksAndMessages(null);
        if (webView == null) return;
        //释放资源
        webView.clearHistory();
        webView.clearCache(true);
        webView.destroy();
        webView = null;
    }

    @Override
    public void accessSuccess(ResponseBean<String> responseBean) {
        super.accessSuccess(responseBean);
        // This callback serves both the agreement request and the cancellation request. Flags 2
        // and 3 return early, and any other flag falls through to the cancellation path.
        if (responseBean.flag == 2) { //协议内容发生更新
            UserAgreementBean userAgreementBean = JSON.parseObject(responseBean.body, UserAgreementBean.class);
            if (userAgreementBean != null) {
                UserAgreementBean.DataEntity data = userAgreementBean.getData();
                AgreementBean agreementBean = new AgreementBean();
                // Stored under the same language plus docType key that queryAgreementByLanguage
                // reads, so the next visit shows this copy immediately.
                agreementBean.setLanguageAndCode(language + docType);
                agreementBean.setLanguagerange(data.getNew_language_code());
                agreementBean.setContent(data.getContent());
                agreementBean.setDocType(data.getNew_doc_type());
                agreementBean.setVersition(data.getNew_version());
                AppDatabase.getInstance().getAgreementDao().insert(agreementBean);
                loadContent(data.getContent());
            }
            return;
        } else if (responseBean.flag == 3) { //协议未更新
            Agl.i("sampleSDK>>>: privicy content is new..");
            return;
        }
        // Cancellation path: marks the cached account as deleted and persists it below, whether or
        // not the monitor service exists.
        gameAccount.setDelete(true);
        if (getBigDataMonitorService() != null) {
            Map<String, String> data = new HashMap<>();
            // The IP stays empty if no device service is available.
            String ipAddress = "";
            if (getDeviceService() != null) {
                ipAddress = getDeviceService().getIpAddress();
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("user_id", gameAccount.getUid());
            jsonObject.put("ip", ipAddress);
            data.put("event_name", "user_cancellation_start");
            data.put("event_payload", jsonObject.toJSONString());
            getBigDataMonitorService().doMonitor("client_sdk_event", data);
        }
        AppDatabase.getInstance().getAccountDao().updateAccount(gameAccount);
        // Reads data.cancellation_time from the reply body and passes it to the dialog, whose
        // callback leads to onCancellationTimeout.
        JSONObject jsonObject = JSONObject.parseObject(responseBean.body).getJSONObject("data");
        int cancellation_time = jsonObject.getInteger("cancellation_time");
        DialogManager.getInstance().showDialog(new CancellationDialog(getContext(), R.style.MyDialog, cancellation_time, () -> {
            onCancellationTimeout();
        }));
    }

    /**
     * Does nothing if the fragment is no longer attached. Otherwise it closes the activity, then
     * either notifies with 0 after a quick login or continues the login navigation.
     */
    private void onCancellationTimeout() {
        if (getActivity() != null) {
            getActivity().finish();
            if (DianchuSdk.getInstance().isQuickLogin()) {
                DianchuSdk.getInstance().notifyAddiction(0);
            } else {
                AccountLoginManager.navigateAfterLogin(true);
            }
        }
    }

    private IBigDataMonitorService getBigDataMonitorService() {
        return DianchuSdk.getInstance().getBigDataMonitorService();
    }

    private IDeviceService getDeviceService() {
        return DianchuSdk.getInstance().getDeviceService();
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView's page history, and only hands off to the fragment's
        // default behavior when no earlier page remains.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
