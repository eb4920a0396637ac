/*
 * Holds the login and payment setup, cached platform services, the current account state and two
 * handlers as one process-wide singleton. One handler delivers messages on the main thread and the
 * other on a single worker thread. init builds the instance once, then queues device-id cleanup
 * and a one-time account migration on the worker thread; getInstance throws until init has run.
 * Login and payment go to LoginService and PayFlow, and most account, toast and string helpers
 * forward to AccountLoginManager. lifecycleListener passes activity callbacks on to the static
 * listener list and tears down dialogs, the float window and queued main-thread work in onRestart.
 */
package com.dc.angry.plugin_lp_dianchu;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.widget.TextView;

import com.dc.angry.abstraction.impl.log.operator.LoginEventDelegate;
import com.dc.angry.api.bean.service.pay.data.OrderInfo;
import com.dc.angry.api.bean.service.pay.data.PayOrderInfo;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.IBigDataMonitorService;
import com.dc.angry.api.service.external.ICustomerService;
import com.dc.angry.api.service.external.IDcMonitor;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.IGatewayService;
import com.dc.angry.api.service.external.IMsaMdidService;
import com.dc.angry.api.service.external.IPayService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.ICustomerInnerService;
import com.dc.angry.api.service.internal.IGameInfoCacheService;
import com.dc.angry.api.service.internal.IPackageInnerService;
import com.dc.angry.api.service.internal.IProtocolInnerService;
import com.dc.angry.api.service.internal.ISocialPayService;
import com.dc.angry.base.arch.AngryVoid;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.arch.action.Action2;
import com.dc.angry.base.arch.func.Func0;
import com.dc.angry.base.task.IAwait;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.plugin_lp_dianchu.addiction.AddictionHandler;
import com.dc.angry.plugin_lp_dianchu.addiction.AddictionManager;
import com.dc.angry.plugin_lp_dianchu.addiction.GatewayRequester;
import com.dc.angry.plugin_lp_dianchu.base.FloatWindow;
import com.dc.angry.plugin_lp_dianchu.base.ReleaseManager;
import com.dc.angry.plugin_lp_dianchu.bean.ResultBean;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorBean;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorLogger;
import com.dc.angry.plugin_lp_dianchu.locale.ApplicationHelper;
import com.dc.angry.plugin_lp_dianchu.locale.LocaleUtils;
import com.dc.angry.plugin_lp_dianchu.comm.ApiCallback;
import com.dc.angry.plugin_lp_dianchu.comm.ErrorHandler;
import com.dc.angry.plugin_lp_dianchu.comm.GameAccountListener;
import com.dc.angry.plugin_lp_dianchu.comm.AbstractPluginLifecycle;
import com.dc.angry.plugin_lp_dianchu.comm.PluginLifecycle;
import com.dc.angry.plugin_lp_dianchu.config.LoginService;
import com.dc.angry.plugin_lp_dianchu.config.PayFlow;
import com.dc.angry.plugin_lp_dianchu.db.AppDatabase;
import com.dc.angry.plugin_lp_dianchu.db.GameAccountBean;
import com.dc.angry.plugin_lp_dianchu.dc_plus.bean.LoginBean;
import com.dc.angry.plugin_lp_dianchu.manager.DialogManager;
import com.dc.angry.plugin_lp_dianchu.manager.SocialConfig;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorBean;
import com.dc.angry.plugin_lp_dianchu.response.AddictionBean;
import com.dc.angry.plugin_lp_dianchu.response.UserNricInfoBean;
import com.dc.angry.utils.common.StringUtils;
import com.dc.angry.utils.common.UIHandler;
import com.dc.angry.utils.common.UIUtils;
import com.dc.angry.utils.log.Agl;
import com.dc.angry.utils.sp.PreferManager;
import com.dc.angry.utils.time.SingleThread;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DianchuSdk {

    /**
     * Static flag read by createFloatWindow to decide whether to rebuild the window; onRestart
     * sets it to true and onResume sets it back to false.
     */
    public static boolean activityDestroyed = false;
    public static volatile DianchuSdk instance;
    /**
     * Static, so listeners outlive any instance and are shared by all of them; each lifecycle
     * callback walks it with an iterator, so it must not be changed from inside a listener's
     * callback.
     */
    private static final List<PluginLifecycle> listeners = new ArrayList<>();
    /**
     * Static and reassigned by every constructor call; its messages go to AddictionHandler on the
     * main looper, and onRestart and clearMainMessages empty it.
     */
    private static Handler mainHandler;
    /**
     * Runs on SingleThread's looper, so posted tasks run one at a time in post order; its messages
     * go to AccountLoginManager.handleSyncMessage.
     */
    private static Handler workHandler;
    private final Application application;
    private final IAndroidService androidService;
    private final boolean chineseMainland;
    /**
     * Starts empty; setNotifyUrl ignores null or empty input, so once set it cannot be cleared
     * back to empty.
     */
    private String notifyUrl = "";
    private final IProtocolInnerService protocolService;
    private final LoginService loginController;
    private final PayFlow payController;
    /**
     * Built lazily by ensureResources as a separate Resources object over the application's
     * assets, using a copy of its Configuration, so setLocale changes only this object's
     * configuration.
     */
    public Resources mResources;
    private String token;
    private String publisher = "";
    private String gameId = "";
    private GameAccountListener sdkListener;
    private final int orientation;
    /**
     * Stays 0 until lifecycle onCreate copies the activity's requested orientation.
     */
    private int requestedOrientation;
    private String userInfo = "";
    private String displayAccount = "";
    private String accountType = "";
    private String loginAccount;
    private List<OrderInfo> orderInfos;
    /**
     * Only the device login id is ever stored here, by getDeviceLoginId.
     */
    private final Map<String, Object> memoryCache = new HashMap<>();
    private IGatewayService gatewayService;
    private IMsaMdidService msaMdidService;
    private IPackageInnerService packageInnerService;
    private AddictionBean.DataEntity addictionData;
    private UserNricInfoBean.DataEntity userNricInfo;
    private IDcMonitor dcMonitor;
    /**
     * Set to true only from the migrateCacheAccounts completion callback in markInitialized.
     */
    private volatile boolean initialized = false;
    private FloatWindow floatWindow;
    private List<String> socialLoginServices;
    private List<String> socialPayServices;
    /**
     * A negative value means the cutout has not been resolved; getCutoutHeight counts it up from
     * -2 on each lookup.
     */
    private int cutoutHeight = -2;
    private IBigDataMonitorService bigDataMonitorService;
    private IDeviceService mDeviceService;
    /**
     * Completed with null on the next lifecycle onResume and then cleared, so each stored await is
     * resumed once.
     */
    IAwait<Void> pendingAwait;
    private GameAccountBean gameAccount;
    private boolean loginPending;
    private LoginBean mLoginBean;
    private IGameInfoCacheService mGameInfoCacheService;
    private ICustomerService customerService;
    private ICustomerInnerService customerInnerService;

    public DianchuSdk(IAndroidService androidService,
                      boolean chineseMainland,
                      LoginBean loginBean,
                      int orientation,
                      IGatewayService gatewayService,
                      IProtocolInnerService protocolService) {
        // With no LoginBean supplied, a default is built from the region flag: mainland gets
        // template "domestic" and primary "phone", elsewhere "abroad" and "quick". other_login
        // holds "none" so the contains checks in the is*Login methods have a non-null list to
        // search.
        if (loginBean == null) {
            mLoginBean = new LoginBean();
            mLoginBean.login_template = chineseMainland ? "domestic" : "abroad";
            mLoginBean.primary_login = chineseMainland ? "phone" : "quick";
            mLoginBean.secondary_login = "none";
            mLoginBean.other_login = new ArrayList<>();
            mLoginBean.other_login.add("none");
            mLoginBean.advancedFunction = new LoginBean.AdvanceFunctionBean();
            mLoginBean.advancedFunction.is_need_set_password = false;
            mLoginBean.advancedFunction.check_google_play_services = false;
            mLoginBean.advancedFunction.user_silent_login = false;
            mLoginBean.advancedFunction.is_plate_code = false;
        } else {
            mLoginBean = loginBean;
        }
        this.application = androidService.getApplication();
        // The database is bound to the application before any DAO use; prepareDeviceId and
        // getGameAccount both go through AppDatabase.getInstance.
        AppDatabase.initApplication(application);
        this.androidService = androidService;
        this.chineseMainland = chineseMainland;
        this.gatewayService = gatewayService;
        this.orientation = orientation;
        this.protocolService = protocolService;
        // Without a protocol service, publisher and gameId stay empty, so isGameId104 returns
        // false.
        if (protocolService != null) {
            this.publisher = protocolService.getPublisher();
            this.gameId = protocolService.getGameId();
            // For any gameId other than "104", the shared static SocialConfig.socialLoginMap entry
            // "weixin" gets loginType "161"; get returns null, and this line throws, if the map
            // has no such key.
            if (!"104".equals(gameId)) {
                SocialConfig.socialLoginMap.get("weixin").loginType = "161";
            }
        }
        loginController = new LoginService();
        payController = new PayFlow();
        // Main-looper handler whose messages are all handled by AddictionHandler;
        // checkUserAddiction removes messages with what 9 and 16 from it.
        mainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                AddictionHandler.handleMessage(msg);
            }
        };
        // Worker handler; postInitTasks relies on its single looper to run the device-id cleanup
        // before the initialization step.
        workHandler = new Handler(SingleThread.INSTANCE.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                AccountLoginManager.handleSyncMessage(msg);
            }
        };

        Log.i("dianchuSDK>>>: ", "DianchuSDK init success ...");
    }

    public String getAccountType() {
        return accountType;
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    public String getDisplayAccount() {
        return displayAccount;
    }

    public void setLoginAccount(String account, String accountType) {
        loginAccount = account;
        this.accountType = accountType;

        // Masks only an 11-character account of type "100": "13812345678" becomes substring(0,3)
        // "138" + "****" + substring(7,11) "5678" = "138****5678". Any other type or length is
        // displayed unchanged. account must be non-null when the type is "100", or length()
        // throws.
        if ("100".equals(accountType) && account.length() == 11) {
            String result = account.substring(0, 3) + "****" + account.substring(7, 11);
            displayAccount = result;
        } else {
            displayAccount = account;
        }
    }

    /**
     * True when "account" is the primary or secondary login or appears in other_login; other_login
     * must be non-null if the bean came from setLoginBean.
     */
    public boolean isAccountLogin() {
        return "account".equals(mLoginBean.primary_login)
                || "account".equals(mLoginBean.secondary_login)
                || mLoginBean.other_login.contains("account");
    }

    public boolean isPhoneLogin() {
        return "phone".equals(mLoginBean.primary_login)
                || "phone".equals(mLoginBean.secondary_login)
                || mLoginBean.other_login.contains("phone");
    }

    public boolean isNeedSetPassword() {
        return mLoginBean.advancedFunction.is_need_set_password;
    }

    public boolean isHideFloatButton() {
        return mLoginBean.advancedFunction.is_hide_float_button;
    }

    public boolean isPlateCode() {
        return mLoginBean.advancedFunction.is_plate_code;
    }

    public GameAccountListener getSdkListener() {
        return sdkListener;
    }

    public String getPublisher() {
        return publisher;
    }

    public boolean isUserSilentLogin() {
        return mLoginBean.advancedFunction.user_silent_login;
    }

    public boolean isGameId104() {
        return "104".equals(gameId);
    }

    public int getRequestedOrientation() {
        return requestedOrientation;
    }

    public int getOrientation() {
        return orientation;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void reset() {
        // Zeroes the static addiction call counter, has LoginService simulate a login result, then
        // closes every dialog through DialogManager.
        AddictionManager.callCount = 0;
        loginController.simulateLoginResult();
        DialogManager.getInstance().exit();
    }

    public AddictionBean.DataEntity getAddictionData() {
        return addictionData;
    }

    public void setAddictionData(AddictionBean.DataEntity addictionData) {
        this.addictionData = addictionData;
    }

    public IGatewayService getGatewayService() {
        // Looked up on first use and cached; a null result is not cached, so the lookup is retried
        // on the next call. The other service getters follow the same pattern.
        if (gatewayService == null) {
            gatewayService = ServiceFinderProxy.findService(IGatewayService.class);
        }

        return gatewayService;
    }

    public IMsaMdidService getMsaMdidService() {
        if (msaMdidService == null) {
            msaMdidService = ServiceFinderProxy.findService(IMsaMdidService.class);
        }

        return msaMdidService;
    }

    /**
     * Checks the memory cache first, then the device preference store. A dirty stored id returns
     * "" and is not cached, so every later call reads the preferences again.
     */
    public String getDeviceLoginId() {
        String cachedValue = this.getCachedValue("dianchu_device_login_id", String.class);
        if (!TextUtils.isEmpty(cachedValue)) {
            return cachedValue;
        }

        String deviceId = (String) PreferManager.useDevice().get("dianchu_device_login_id", "");
        if (!StringUtils.isDirtyDeviceId(deviceId)) {
            this.memoryCache.put("dianchu_device_login_id", deviceId);
            return deviceId;
        } else {
            return "";
        }
    }

    private <T> T getCachedValue(String key, Class<T> clazz) {
        // The cast is unchecked and clazz is not consulted, so a stored value of another type
        // fails only at the caller's assignment.
        return (T) this.memoryCache.get(key);
    }

    public IPackageInnerService getPackageInnerService() {
        if (packageInnerService == null) {
            packageInnerService = ServiceFinderProxy.findService(IPackageInnerService.class);
        }

        return packageInnerService;
    }

    public UserNricInfoBean.DataEntity getUserNricInfo() {
        return userNricInfo;
    }

    public void setUserNricInfo(UserNricInfoBean.DataEntity userNricInfo) {
        this.userNricInfo = userNricInfo;
    }

    public IDcMonitor getDcMonitor() {
        if (dcMonitor == null) {
            dcMonitor = ServiceFinderProxy.findService(IDcMonitor.class);
        }

        return dcMonitor;
    }

    public static void init(IAndroidService androidService,
                            boolean chineseMainland,
                            LoginBean loginBean,
                            int orientation,
                            IGatewayService gatewayService,
                            IProtocolInnerService protocolService) {
        // Only the first call constructs the instance; later calls keep the first call's arguments
        // but still post the init tasks again.
        if (instance == null) {
            instance = new DianchuSdk(androidService, chineseMainland, loginBean, orientation, gatewayService, protocolService);
        }

        // Repeat posts are cheap once initialized is true, because markInitialized returns early;
        // prepareDeviceId still runs each time.
        postInitTasks(instance);
    }

    public LoginBean getLoginBean() {
        if (mLoginBean == null) {
            mLoginBean = new LoginBean();
        }
        return mLoginBean;
    }

    private static void postInitTasks(DianchuSdk dianchuSdk) {
        // Both tasks go to the single-thread worker, so prepareDeviceId finishes before
        // markInitialized starts.
        workHandler.post(() -> {
            prepareDeviceId(dianchuSdk);
        });

        workHandler.post(dianchuSdk::markInitialized);
    }

    /**
     * 删除原先的缓存
     **/
    private static void prepareDeviceId(DianchuSdk dianchuSdk) {
        // Builds mResources on the worker thread; ensureResources is synchronized, so a concurrent
        // getResources call cannot create a second object.
        dianchuSdk.ensureResources();
        String deviceLoginId = (String) PreferManager.useDevice().get("dianchu_device_login_id", "");
        if (!TextUtils.isEmpty(deviceLoginId)) {
            // A stored id that is non-empty but dirty causes all accounts of type "-2" to be
            // deleted and the stored id to be blanked. A clean or empty id is left alone.
            if (com.dc.angry.utils.common.StringUtils.isDirtyDeviceId(deviceLoginId)) {
                AppDatabase.getInstance().getAccountDao().deleteAccountByaccountType("-2");
                PreferManager.useDevice().set("dianchu_device_login_id", "");
            }
        }
    }

    public static DianchuSdk getInstance() {
        if (instance == null) {
            throw new IllegalStateException("dianchusdk not init...");
        } else {
            return instance;
        }
    }

    public com.dc.angry.plugin_lp_dianchu.config.PayFlow getPayController() {
        return payController;
    }

    public void registerDeviceId(Action2<String, ResultBean> observer) {
        Log.i("dianchuSDK>>>: ", "getRegisterDeviceId start");
        // Device-id resolution runs on a sub thread through UIHandler; the observer is handed
        // straight to AccountLoginManager.resolveDeviceId.
        UIHandler.INSTANCE.runOnSubThread(() -> {
            runRegisterDeviceId(observer);
        });
    }

    private static void runRegisterDeviceId(Action2 observer) {
        AccountLoginManager.resolveDeviceId(observer);
    }

    private synchronized void ensureResources() {
        // The null check inside a synchronized method ensures mResources is created only once.
        if (mResources == null) {
            AssetManager assets = application.getAssets();
            Resources originalResources = application.getResources();
            Configuration configuration = new Configuration(originalResources.getConfiguration());
            mResources = new Resources(assets, originalResources.getDisplayMetrics(), configuration);
        }
    }

    public void applyLocale() {
        this.setLocale(LocaleUtils.resolveLocale());
    }

    public void setLocale(Locale newLocale) {
        // Copies the current configuration, sets the locale on the copy, then applies it to
        // mResources with the existing display metrics.
        Configuration configuration = new Configuration(this.getResources().getConfiguration());
        // API 17 and above use setLocale; older levels assign the public locale field.
        if (Build.VERSION.SDK_INT >= 17) {
            configuration.setLocale(newLocale);
        } else {
            configuration.locale = newLocale;
        }
        this.getResources().updateConfiguration(configuration, this.getResources().getDisplayMetrics());
    }

    public Application getApplication() {
        return application;
    }

    public Activity getActivity() {
        return androidService.getActivity();
    }

    public boolean isAccountCancellationEnabled() {
        return mLoginBean.advancedFunction.account_cancellation_function;
    }

    private volatile boolean localeApplied = false;

    public Resources getResources() {
        // Runs on the first call, or whenever mResources is null: builds the resources, marks the
        // locale applied, localizes them and updates the application through ApplicationHelper.
        if (mResources == null || !localeApplied) {
            ensureResources();
            // Set before applyLocale because applyLocale calls setLocale, which calls
            // getResources; without the flag set first, that chain would recurse without end.
            localeApplied = true;
            applyLocale();
            ApplicationHelper.updateApplication(application);
        }

        return mResources;
    }

    public synchronized void reportUserInfo(final String userId, final String gameId, final String openId, final String userName, final String userLv) {
        // The short form sends empty strings for the cp and other fields.
        reportUserInfoDetailed(userId, gameId, openId, userName, userLv, "", "");
    }

    public synchronized void reportUserInfoDetailed(String userId, String gameId, String openId, String userName, String userLv, String userCp, String userOther) {
        AccountLoginManager.saveAccount(userId, gameId, openId, userName, userLv, userCp, userOther);
    }

    public void handleLoginResult(GameAccountBean account, final Action1<ResultBean> success, final ErrorHandler errorHandler) {
        // Waits on the fastLogin task. Success passes its ResultBean to the caller's action.
        // ApiCallback also receives errorHandler, and the error body is logged as a token login
        // error only when errorHandler is non-null.
        AccountLoginManager.fastLogin(account).await(new ApiCallback<ResultBean>(errorHandler) {
            @Override
            public void onResult(ResultBean resultBean) {
                success.call(resultBean);
            }

            @Override
            public void onErrorResult(ErrorBean googleSignBean) {
                if (errorHandler != null) {
                    LoginEventDelegate.logLoginThirdError(googleSignBean.body,"dc_login_error", "token");
                }
            }

        });
    }

    public boolean isChineseMainland() {
        return chineseMainland;
    }

    public boolean isGooglePlayServicesChecked() {
        return mLoginBean.advancedFunction.check_google_play_services;
    }

    public void checkUserAddiction() {
        Agl.i("dianchuSDK>>>: getUserAddictionStatus :Get whether the user can play and play time");
        // Pending main-handler messages with what 9 and 16 are removed before the region check, so
        // outside the mainland they are cleared and no new query is made.
        getInstance().getMainHandler().removeMessages(9);
        getInstance().getMainHandler().removeMessages(16);
        if (!this.isChineseMainland()) {
            return;
        }
        AddictionManager.queryAllowToPlay();
    }

    public void updateFloatRedPoint() {
        Agl.i("dianchuSDK>>>: updateFloatRedPoint:  Update the little red dots on the float ball");
        AccountLoginManager.checkUserInfoComplete();
    }

    private static void showMessage(String msg, Activity activity) {
        AccountLoginManager.showSuccessTip(msg, activity);
    }

    public void postMessage(String msg, Activity activity) {
        // Posts to the main handler, so the tip always runs on the main looper whatever the
        // caller's thread; clearMainMessages and onRestart drop it if it has not run yet.
        mainHandler.post(() -> showMessage(msg, activity));
    }

    public ITask<ResultBean> requestUserCenter(final Map<String, Object> data, final String uri) {
        // Uses the default gateway type "usercenter-v4".
        return requestUserCenterByType(data, uri, "usercenter-v4");
    }

    public ITask<ResultBean> requestUserCenterByType(final Map<String, Object> data, final String uri, String type) {
        return GatewayRequester.requestGateway(data, uri, type);
    }

    public void setSdkListener(GameAccountListener sdkListener) {
        this.sdkListener = sdkListener;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    public Handler getWorkHandler() {
        return workHandler;
    }

    public void clearMainMessages() {
        // Passing null as the token removes every pending callback and message, including the
        // AddictionHandler ones.
        mainHandler.removeCallbacksAndMessages(null);
    }

    public List<String> getSocialLoginServices() {
        // The list is created once and kept; AccountLoginManager merges it with the providers
        // registered under "SocialLoginService".
        if (socialLoginServices == null) {
            socialLoginServices = new ArrayList<>();
        }

        return AccountLoginManager.mergeServiceProviders(socialLoginServices, "SocialLoginService");
    }

    public List<String> getSocialPayServices() {
        if (socialPayServices == null) {
            socialPayServices = new ArrayList<>();
        }

        return AccountLoginManager.mergeServiceProviders(socialPayServices, "SocialPayService");
    }

    /**
     * No duplicate check is made, so a listener added twice is called twice; removeListener
     * removes one occurrence per call.
     */
    public static void addListener(PluginLifecycle listener) {
        listeners.add(listener);
    }

    public static void removeListener(PluginLifecycle listener) {
        listeners.remove(listener);
    }

    public PluginLifecycle getLifecycleListener() {
        return lifecycleListener;
    }

    private final PluginLifecycle lifecycleListener = new AbstractPluginLifecycle() {
        @Override
        public void onCreate(Activity activity) {
            // The requested orientation is recorded before the fan-out, so listeners calling
            // getRequestedOrientation already see the new value.
            requestedOrientation = activity.getRequestedOrientation();
            Iterator iterator = listeners.iterator();
            while (iterator.hasNext()) {
                PluginLifecycle l = (PluginLifecycle) iterator.next();
                l.onCreate(activity);
            }
        }

        @Override
        public void attachBaseContext(Context base) {
            ApplicationHelper.updateContext(base);
        }

        @Override
        public void onDestroy() {
            // Points ApplicationHelper back at the current activity's base context.
            ApplicationHelper.updateContext(androidService.getActivity().getBaseContext());
        }

        @Override
        public void onStart() {
            Iterator iterator = listeners.iterator();
            while (iterator.hasNext()) {
                PluginLifecycle l = (PluginLifecycle) iterator.next();
                l.onStart();
            }
        }


        @Override
        public void onResume() {
            Agl.i("dianchuSDK>>>: Gameactivity onResume");
            // Clears the destroyed flag, refreshes the context and locale, passes the event to
            // each listener, and only then completes any pending await.
            activityDestroyed = false;
            ApplicationHelper.updateContext(androidService.getActivity().getBaseContext());
            applyLocale();
            Iterator iterator = listeners.iterator();
            while (iterator.hasNext()) {
                PluginLifecycle l = (PluginLifecycle) iterator.next();
                l.onResume();
            }
            // Read and cleared through getInstance; it is cleared after onSuccess so the same
            // await is not completed again on a later resume.
            IAwait<Void> await = getInstance().getPendingAwait();
            if (await != null) {
                await.onSuccess(null);
                getInstance().setPendingAwait(null);
            }
        }

        @Override
        public void onActivityForResult(int requestCode, int resultCode, Intent data){
            Iterator iterator = listeners.iterator();
            while (iterator.hasNext()) {
                PluginLifecycle l = (PluginLifecycle) iterator.next();
                l.onActivityForResult(requestCode, resultCode, data);
            }
        }

        @Override
        public void onPause() {
            Iterator iterator = listeners.iterator();
            while (iterator.hasNext()) {
                PluginLifecycle l = (PluginLifecycle) iterator.next();
                l.onPause();
            }
        }

        @Override
        public void onStop() {
            Iterator iterator = listeners.iterator();
            while (iterator.hasNext()) {
                PluginLifecycle l = (PluginLifecycle) iterator.next();
                l.onStop();
            }
        }


        @Override
        public void onRestart() {
            Agl.i("dianchuSDK>>>: Gameactivity onDestory");
            // Marks the activity destroyed, so the next showFloatWindow builds a new window.
            activityDestroyed = true;
            Iterator iterator = listeners.iterator();
            while (iterator.hasNext()) {
                PluginLifecycle lifecycle = (PluginLifecycle) iterator.next();
                lifecycle.onRestart();
            }

            // After the listeners run, pooled resources are released, dialogs are closed, all
            // main-handler work is dropped, the float window is dismissed, and an open behavior
            // event is closed with id "behavior_0098".
            ReleaseManager.getInstance().release();
            DialogManager.getInstance().exit();
            DianchuSdk.mainHandler.removeCallbacksAndMessages(null);
            if (floatWindow != null) {
                floatWindow.dismiss();
                floatWindow = null;
            }
            // currentEvent is set to "login" or "pay" by login and pay, so an unfinished flow is
            // logged as ended here.
            if (!TextUtils.isEmpty(BehaviorLogger.currentEvent)) {
                BehaviorBean bean = new BehaviorBean();
                bean.behavior_id = "behavior_0098";
                BehaviorLogger.logEnd(bean);
            }
        }
    };

    public ITask<GameAccountBean> login() {
        Agl.i("dianchuSDK>>>: start login ...");
        // Records the open event before starting, so onRestart can close it if the activity goes
        // away mid-login.
        BehaviorLogger.currentEvent = "login";
        BehaviorLogger.logStartPage( "", "behavior_0000");
        return loginController.login();
    }

    public ITask<PayOrderInfo> pay(IPayService.ClientProduct product, IPayService.Role role, String notifyUrl, Map<String, Object> extraInfo, boolean showGuestConsumeWarningIfNotChina) {
        Agl.i("dianchuSDK>>>: start pay..");
        BehaviorLogger.currentEvent = "pay";
        BehaviorLogger.logStartPage("", "behavior_0001");
        // The notifyUrl argument is passed straight through; the stored field set by setNotifyUrl
        // is not used here.
        return payController.startPay(product, role, notifyUrl, extraInfo, showGuestConsumeWarningIfNotChina);
    }

    public void showToastById(int resId) {
        showToast(getString(resId));
    }

    public void showToast(String msg) {
        AccountLoginManager.showBrief(msg, application);
    }

    public void showDialog(String title, String msg) {
        AccountLoginManager.showBriefWithType(title, msg, application);
    }

    public String getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }

    public List<OrderInfo> getOrderInfosIfEligible() {
        // Returns unconsumed orders only outside the mainland, and only when the login template is
        // not "quick" (isEnabled always returns true). Otherwise it returns a new empty list.
        if (!this.isChineseMainland() &&
                !this.isQuickLogin() &&
                getInstance().isEnabled()) {
            return AccountLoginManager.getUnconsumedOrders();
        } else {
            return new ArrayList<>();
        }
    }

    public boolean isEnabled() {
        return true;
    }

    public void showCustomerService() {
        // A cached service is reused, with customer info from the game-info cache when that
        // service exists and null otherwise.
        if (customerService != null) {
            // 如果已经初始化过, 就不需要再初始化了
            IGameInfoCacheService gameInfoCacheService = getGameInfoCacheService();
            if (gameInfoCacheService == null) {
                customerService.showCustomer(null, null);
            }else {
                ICustomerService.CustomerInfo customerInfo = gameInfoCacheService.getCachedCustomerInfo();
                customerService.showCustomer(customerInfo, null);
            }
            return;
        }

        // First use: if no customer service is found, the method returns without showing anything,
        // and the next call tries the lookup again.
        customerService = ServiceFinderProxy.findService(ICustomerService.class);
        if (customerService == null) {
            return;
        }

        IGameInfoCacheService gameInfoCacheService = getGameInfoCacheService();
        if (gameInfoCacheService == null) {
            customerService.showCustomer(null, null);
        }else {
            ICustomerService.CustomerInfo customerInfo = gameInfoCacheService.getCachedCustomerInfo();
            customerService.showCustomer(customerInfo, null);
        }
    }

    public void setupCustomerLink(View view, boolean replaceWithGravityRight) {
        if (view == null) {
            return;
        }

        // With a cached service, only a TextView with the flag set is underlined. Any other view
        // falls through to a fresh lookup below.
        if (customerService != null && view instanceof TextView && replaceWithGravityRight) {
            TextView customerText = (TextView) view;
            CharSequence currentText = customerText.getText();
            if (currentText != null && currentText.length() >= 0) {
                SpannableStringBuilder builder = new SpannableStringBuilder(currentText);
                UnderlineSpan underlineSpan = new UnderlineSpan();
                // The underline covers the whole current text; SPAN_EXCLUSIVE_INCLUSIVE makes it
                // extend over text later inserted at the end.
                builder.setSpan(underlineSpan, 0, currentText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                customerText.setText(builder);
            }
            return;
        }

        customerService = ServiceFinderProxy.findService(ICustomerService.class);
        if (customerService == null) {
            // With no customer service available, the link view is hidden entirely.
            view.setVisibility(View.GONE);

            return;
        }

        if (!(view instanceof TextView) ||!replaceWithGravityRight) {
            return;
        }

        TextView customerText = (TextView) view;
        CharSequence currentText = customerText.getText();
        if (currentText != null && currentText.length() >= 0) {
            SpannableStringBuilder builder = new SpannableStringBuilder(currentText);
            UnderlineSpan underlineSpan = new UnderlineSpan();
            builder.setSpan(underlineSpan, 0, currentText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            customerText.setText(builder);
        }
    }

    public void setupCustomerLink(View view) {
        setupCustomerLink(view, true);
    }

    public String getGameId() {
        return gameId;
    }

    public void setOrderInfos(List<OrderInfo> orderInfos) {
        this.orderInfos = orderInfos;
    }

    public List<OrderInfo> getOrderInfos() {
        return orderInfos;
    }

    public void showFloatWindow() {
        // Creation is posted so the window is always built and shown on the main thread.
        mainHandler.post(() -> {
            createFloatWindow();
        });

    }

    private void createFloatWindow() {
        if (floatWindow == null) {
            floatWindow = new FloatWindow(androidService.getActivity());
        }

        // activityDestroyed is cleared only in onResume, so every call between onRestart and the
        // next resume builds a new window for the current activity.
        if (activityDestroyed) {
            floatWindow = new FloatWindow(androidService.getActivity());
        }

        floatWindow.show();
    }

    public void notifyAddiction(final int status) {
        // The static login stage is set to 3 at once, while the listener call is posted to the
        // main thread and skipped if no listener is set.
        LoginService.loginStage = 3;
        getMainHandler().post(() -> {
            if (sdkListener != null) {
                sdkListener.onTabSelected(status);
            }
        });
    }

    public void hideFloatWindow() {
        mainHandler.post(() -> {
            dismissFloatWindow();
        });

    }

    private void dismissFloatWindow() {
        // Only a window that is showing is dismissed and dropped; a window that exists but is not
        // showing keeps its reference.
        if (floatWindow != null && floatWindow.isShowing()) {
            floatWindow.dismiss();
            floatWindow = null;
        }
    }

    public String getString(int resId) {
        return AccountLoginManager.getString(resId);
    }

    public String[] getStringArray(int resId) {
        return AccountLoginManager.getStringArray(resId);
    }

    public void setTextByResId(WeakReference<TextView> textViewWrapper, int resId) {
        // The WeakReference keeps the posted update from holding the view alive; if the view has
        // been collected by the time it runs, nothing happens.
        mainHandler.post(() -> {
            applyText(textViewWrapper, resId);
        });

    }

    private void applyText(WeakReference textViewWrapper, int resId) {
        TextView textView = (TextView) textViewWrapper.get();
        if (textView != null) {
            textView.setText(getString(resId));
        }
    }

    public synchronized void markInitialized() {
        // initialized becomes true only when the migration callback runs, so every call made
        // before then starts migrateCacheAccounts again.
        if (initialized) {
            return;
        }

        AccountLoginManager.migrateCacheAccounts(() -> {
            setInitialized();
        });
    }

    private void setInitialized() {
        initialized = true;
    }

    public void notifyExit() {
        AccountLoginManager.fetchDeviceAccounts();
    }

    public String getDcDeviceId() {
        // Returns "" when no device service can be found.
        if (getDeviceService() == null) {
            return "";
        }

        return getDeviceService().getDcDeviceId();
    }

    public IBigDataMonitorService getBigDataMonitorService() {
        if (bigDataMonitorService == null) {
            bigDataMonitorService = ServiceFinderProxy.findService(IBigDataMonitorService.class);
        }

        return bigDataMonitorService;
    }

    public IDeviceService getDeviceService() {
        if (mDeviceService == null) {
            mDeviceService = ServiceFinderProxy.findService(IDeviceService.class);
        }

        return mDeviceService;
    }

    public <T> void runInBackground(Func0<T> action, Action1<T> callback) {
        // action runs on a sub thread, and callback then receives its result on the main thread
        // through mainHandler.
        UIHandler.INSTANCE.runOnSubThread(() -> runThenPost(action, callback));
    }

    private static void runThenPost(Func0 action, Action1 callback) {
        Object value = action.call();
        // The value is computed before posting, so the callback gets exactly that result even if
        // other work runs in between.
        mainHandler.post(() -> invokeCallback(callback, value));
    }

    private static void invokeCallback(Action1 callback, Object value) {
        callback.call(value);
    }

    public void setPendingAwait(IAwait<Void> await) {
        pendingAwait = await;
    }

    public IAwait<Void> getPendingAwait() {
        return pendingAwait;
    }

    public void setGameAccount(GameAccountBean gameAccount) {
        this.gameAccount = gameAccount;
    }

    public GameAccountBean getGameAccount() {
        if (gameAccount == null) {
            // Loaded lazily from the current account in the DAO; a null result is not kept, so the
            // next call queries again.
            this.gameAccount = AppDatabase.getInstance().getAccountDao().getCurrentAccount();
        }
        return gameAccount;
    }

    public boolean isLoginPending() {
        return loginPending;
    }

    public void setLoginPending(boolean loginPending) {
        this.loginPending = loginPending;
    }

    public String getEngineLanguage() {
        IPackageInnerService packageInnerService = getPackageInnerService();
        if (packageInnerService == null) {
            return "";
        }
        return packageInnerService.getEngineLanguage();
    }

    public IProtocolInnerService getProtocolService() {
        return protocolService;
    }

    public IGameInfoCacheService getGameInfoCacheService() {
        if (mGameInfoCacheService == null) {
            mGameInfoCacheService = ServiceFinderProxy.findService(IGameInfoCacheService.class);
        }

        return mGameInfoCacheService;
    }

    /**
     * 显示游戏一键登录
     */
    public boolean isQuickLogin() {
        return "quick".equals(mLoginBean.login_template);
    }

    public int getCutoutHeight() {
        // Returns 0 whenever orientation is not 2, and returns the cached value once it is 0 or
        // more.
        if (getInstance().getOrientation() != 2) {
            return 0;
        } else if (cutoutHeight >= 0) {
            return cutoutHeight;
        }else {
            // starts at -2, so the cutout is looked up on up to two calls
            cutoutHeight++;
        }

        // Trace: the first call moves -2 to -1 and looks up the cutout; if none matches, it
        // returns max(-1,0)=0. The second call moves -1 to 0, looks again, and if none matches, 0
        // is cached for every later call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            DisplayCutout displayCutout = getActivity().getWindow().getDecorView().getRootWindowInsets().getDisplayCutout();
            if (displayCutout != null) {
                List<Rect> boundingRects = displayCutout.getBoundingRects();
                // Both limits come from UIUtils width scaling; the first rectangle with positive
                // size whose left and top lie within them is taken.
                int maxCutoutHeight = UIUtils.getUIUtils().getWidth(59);
                int maxCutoutWidth = UIUtils.getUIUtils().getWidth(94);
                Iterator iterator = boundingRects.iterator();

                while (iterator.hasNext()) {
                    Rect rect = (Rect) iterator.next();
                    int top = rect.top;
                    int bottom = rect.bottom;
                    int right = rect.right;
                    int left = rect.left;
                    int height = bottom - top;
                    int width = right - left;
                    if (width > 0 && height > 0 && left <= maxCutoutWidth && top <= maxCutoutHeight) {
                        // Example: a rectangle left 0, top 0, right 80, bottom 50 within the
                        // limits stores its width, 80, as cutoutHeight.
                        cutoutHeight = width;
                        break;
                    }
                }
            }
        }

        // A negative value, meaning nothing was found, is reported as 0.
        return Math.max(cutoutHeight, 0);
    }

    /**
     * 打开订阅管理页
     */
    public ITask<AngryVoid> gotoSubscribeManagerPage() {
        List<String> socialPayServices = getSocialPayServices();
        if (socialPayServices.size() != 1) {
            throw new IllegalStateException("todo implemented");
        } else {
            // Looks up the pay service registered under the single provider name; if none is
            // found, the task fails with the open-subscription-page error instead of throwing.
            ISocialPayService socialPayService = ServiceFinderProxy.findService(ISocialPayService.class, socialPayServices.get(0));
            if (socialPayService == null) {
                return Tasker.error(IPayService.PayExFactory.PAY_OPEN_SUBS_MANAGER_PAGE_FAILED.create());
            } else {
                return socialPayService.gotoSubscribeManagerPage();
            }
        }
    }

    /**
     * 查询订阅状态
     *
     */
    public ITask<IPayService.PurchaseStatus> querySubscribePurchaseStatus(String productId) {
        List<String> socialPayServices = getSocialPayServices();
        if (socialPayServices.size() != 1) {
            throw new IllegalStateException("todo implemented");
        } else {
            // Same lookup as gotoSubscribeManagerPage; a missing service yields a failed task with
            // the query-status error.
            ISocialPayService socialPayService = ServiceFinderProxy.findService(ISocialPayService.class, socialPayServices.get(0));
            if (socialPayService == null) {
                return Tasker.error(IPayService.PayExFactory.PAY_QUERY_SUBS_STATUS_FAILED.create());
            } else {
                return socialPayService.querySubscribePurchaseStatus(productId);
            }
        }
    }

    public void setLoginBean(LoginBean loginBean) {
        this.mLoginBean = loginBean;
    }

    public void setNotifyUrl(String notifyUrl) {
        // Null or empty values are ignored, so the previous URL is kept.
        if (!TextUtils.isEmpty(notifyUrl)) {
            this.notifyUrl = notifyUrl;
        }
    }

    public String getNotifyUrl() {
        return this.notifyUrl;
    }

    public boolean isEmailLogin() {
        // Goes through getLoginBean, so a null bean is replaced by an empty one first; other_login
        // must still be non-null for the last check.
        if ("email".equals(getLoginBean().primary_login)) {
            return true;
        }

        if ("email".equals(getLoginBean().secondary_login)) {
            return true;
        }

        return getLoginBean().other_login.contains("email");
    }

    public ICustomerInnerService getCustomerInnerService() {
        if (customerInnerService == null) {
            // Looked up lazily; a null result is retried on the next call.
            customerInnerService = ServiceFinderProxy.findService(ICustomerInnerService.class);
        }
        return customerInnerService;
    }
}
