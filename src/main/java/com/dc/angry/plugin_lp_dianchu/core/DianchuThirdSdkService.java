/*
 * Registered as the "dianchu" third-party SDK service, it reads the login template from its plugin
 * config into mLoginBean on load. On start it defers DianchuSdk initialisation until the
 * application is created and subscribes to lifecycle events. Memory-trim and
 * return-from-background events are logged as behaviour records through BehaviorLogger, with the
 * static isBackground flag carrying state between the two. It also takes over the exit flow with
 * its own dialog and forwards configuration changes to ApplicationHelper.
 */
package com.dc.angry.plugin_lp_dianchu.core;

import android.content.ComponentCallbacks2;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dc.angry.api.interfaces.IExitMonitor;
import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.external.IGatewayService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IDeviceInnerService;
import com.dc.angry.api.service.internal.IPackageInnerService;
import com.dc.angry.api.service.internal.IProtocolInnerService;
import com.dc.angry.api.service.internal.IThirdSdkService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorBean;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorLogger;
import com.dc.angry.plugin_lp_dianchu.dc_plus.bean.LoginBean;
import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.InterceptBackDialog;
import com.dc.angry.plugin_lp_dianchu.locale.ApplicationHelper;
import com.dc.angry.plugin_lp_dianchu.manager.DialogManager;
import com.dc.angry.utils.common.AppUtils;
import com.dc.angry.utils.common.Utils;
import com.dc.angry.utils.log.Agl;
import com.dc.angry.utils.sp.PreferManager;

@ServiceProvider(value = IThirdSdkService.class, extra = "dianchu")
public class DianchuThirdSdkService implements IServiceLifecycle<JSONObject>, IThirdSdkService {

    /**
     * These five services are assigned by the generated provider's finding callbacks;
     * onServiceStart dereferences them, so they must be bound before it runs.
     */
    IAndroidService mAndroidService;
    IPackageInnerService mPackageInnerService;
    IDeviceInnerService mDeviceInnerService;
    IGatewayService mGatewayService;
    IProtocolInnerService protocolService;

    /**
     * Set true when the UI is hidden (trim level TRIM_MEMORY_UI_HIDDEN) and cleared on the next
     * onStart, which only then logs a return from background.
     */
    private static boolean isBackground;
    /**
     * Filled by onServiceLoad and handed to DianchuSdk.init once the application is created.
     */
    private final LoginBean mLoginBean = new LoginBean();


    @Override
    public void onServiceLoad(JSONObject content) {
        Agl.i("vendorSDK>>>:  onServiceLoad ...");
        // login_template must be present: fastjson returns null for a missing object and the next
        // line would then throw.
        JSONObject loginTemplate = content.getJSONObject("login_template");
        mLoginBean.login_template = loginTemplate.getString("login_template");
        JSONObject loginAdvancedOptions = loginTemplate.getJSONObject("login_advanced_options");
        // Returning here leaves every advanced flag and login type at the LoginBean defaults.
        if (loginAdvancedOptions == null) return;

        JSONObject advancedFunction = loginAdvancedOptions.getJSONObject("func_advanced_options");
        // A missing func_advanced_options block is treated as empty, so every flag below resolves
        // to false.
        if (advancedFunction == null) {
            advancedFunction = new JSONObject();
        }
        // getBoolean yields null for an absent key; each flag maps null to false.
        Boolean accountCancellationFunction = advancedFunction.getBoolean("account_cancellation_function");
        mLoginBean.advancedFunction.account_cancellation_function = accountCancellationFunction != null ? accountCancellationFunction : false;
        Boolean isNeedSetPassword = advancedFunction.getBoolean("is_need_set_password");
        mLoginBean.advancedFunction.is_need_set_password = isNeedSetPassword != null ? isNeedSetPassword : false;

        Boolean userSilentLogin = advancedFunction.getBoolean("user_silent_login");
        mLoginBean.advancedFunction.user_silent_login = userSilentLogin != null ? userSilentLogin : false;

        Boolean checkGooglePlayServices = advancedFunction.getBoolean("check_google_play_services");
        mLoginBean.advancedFunction.check_google_play_services = checkGooglePlayServices != null ? checkGooglePlayServices : false;

        Boolean is_hide_float_button = advancedFunction.getBoolean("is_hide_float_button");
        mLoginBean.advancedFunction.is_hide_float_button = is_hide_float_button != null ? is_hide_float_button : false;

        Boolean is_plate_code = advancedFunction.getBoolean("is_plate_code");
        mLoginBean.advancedFunction.is_plate_code = is_plate_code != null ? is_plate_code : false;
        Agl.i("vendorSDK>>>:  onServiceLoad plateCode: " + mLoginBean.advancedFunction.is_plate_code);
        // With plate code on, the agreement is stored as already accepted.
        if (mLoginBean.advancedFunction.is_plate_code)
            PreferManager.set("is_agree_to_the_agreement", true);

        JSONObject loginType = loginAdvancedOptions.getJSONObject("login_type");
        // Without login_type, primary, secondary and other logins keep their defaults.
        if (loginType == null) return;
        String primaryLogin = loginType.getString("primary_login");
        // A missing or empty value becomes the literal "none"; secondary_login follows the same
        // rule.
        mLoginBean.primary_login = TextUtils.isEmpty(primaryLogin) ? "none" : primaryLogin;
        String secondaryLogin = loginType.getString("secondary_login");
        mLoginBean.secondary_login = TextUtils.isEmpty(secondaryLogin) ? "none" : secondaryLogin;
        JSONArray otherLogin = loginType.getJSONArray("other_login");
        if (otherLogin != null && otherLogin.size() > 0) {
            for (int i = 0; i < otherLogin.size(); i++) {
                // Each entry is cast to String, so a non-string element throws ClassCastException;
                // entries are appended to whatever other_login already holds.
                mLoginBean.other_login.add((String) otherLogin.get(i));
            }
        }
    }

    @Override
    public void onServiceStart() {
        // Initialisation waits for the application-create event, because DianchuSdk needs the
        // Application and the screen orientation.
        mAndroidService.getLifeCycle().getOnApplicationCreate().subscribe(() -> {
            int screenOrientation = mPackageInnerService.getScreenOrientation();
            // -404 is the value the package service returns when the orientation lookup fails, and
            // startup aborts with an exception.
            if (screenOrientation == -404) {
                throw new IllegalArgumentException("get screen orientation failed");
            }
            DianchuSdk.init(mAndroidService, mDeviceInnerService.isChineseMainland(), mLoginBean, screenOrientation, mGatewayService, protocolService);
            ApplicationHelper.init(mAndroidService.getApplication());

            // application前后台监听
            AppUtils.registerAppStatusChangedListener(this, new Utils.OnAppStatusChangedListener() {
                @Override
                public void onForeground() {
                }

                @Override
                public void onStart() {
                    // Only a start that follows a UI-hidden trim is logged, as behavior_0097: with
                    // no current event it goes through logOther with event "other", otherwise
                    // through logProcessingEvent.
                    if (isBackground) {
                        BehaviorBean behaviorBean = new BehaviorBean();
                        final String lifecycle = BehaviorLogger.currentEvent;
                        behaviorBean.behavior_id = "behavior_0097";
                        if (TextUtils.isEmpty(BehaviorLogger.currentEvent)) {
                            behaviorBean.behaviorEvent = "other";
                            BehaviorLogger.logOther(lifecycle, behaviorBean);
                        } else {
                            BehaviorLogger.logProcessingEvent(lifecycle, behaviorBean);
                        }

                    }
                    // Cleared on every start, so one background period yields at most one 0097
                    // record.
                    isBackground = false;
                }

                @Override
                public void onBackground() {
                }
            });
        });

        // Every trim level is logged with errorMsg such as "level = 20"; 20 is
        // TRIM_MEMORY_UI_HIDDEN, which also marks the app as backgrounded and uses behavior_0099,
        // while other levels use behavior_0095.
        mAndroidService.getLifeCycle().getOnTrimMemory().subscribe(level -> {
            BehaviorBean behaviorBean = new BehaviorBean();
            final String lifecycle = BehaviorLogger.currentEvent;
            behaviorBean.errorMsg = "level = " + level;
            if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
                isBackground = true;
                behaviorBean.behavior_id = "behavior_0099";
            } else {
                behaviorBean.behavior_id = "behavior_0095";
            }
            if (TextUtils.isEmpty(BehaviorLogger.currentEvent)) {
                behaviorBean.behaviorEvent = "other";
                BehaviorLogger.logOther(lifecycle, behaviorBean);
            } else {
                BehaviorLogger.logProcessingEvent(lifecycle, behaviorBean);
            }

        });

        mDeviceInnerService.registerExitMonitor(new IExitMonitor() {

            @Override
            public boolean willThirdPartInvokeExit() {
                // Returning true from both methods tells the device service that this plugin
                // handles exit and supplies its UI; the dialog is posted to the main handler
                // rather than shown on the caller's thread.
                DianchuSdk.getInstance().getMainHandler().post(() -> showExitDialog());
                return true;
            }

            @Override
            public boolean isProvideUI() {
                return true;
            }

            private static void showExitDialog() {
                InterceptBackDialog dialog = new InterceptBackDialog();
                DialogManager.getInstance().showDialog(dialog);
            }

        });

        mAndroidService.getLifeCycle().getOnApplicationConfigurationChanged()
                .subscribe(configuration -> {
                    // Reapplies locale settings to the Application on each configuration change.
                    ApplicationHelper.onConfigurationChanged(mAndroidService.getApplication());
                });
    }

    /**
     * Nothing is released; subscriptions made in onServiceStart stay active.
     */
    @Override
    public void onServiceUnload() {

    }
}
