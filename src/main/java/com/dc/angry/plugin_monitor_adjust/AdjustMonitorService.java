/*
 * Reports app events, purchases and ad revenue to the Adjust SDK and tracks the Adjust id,
 * published as both IAdjustMonitor and IAdjustInnerService. onServiceLoad stores the Config.
 * onServiceStart subscribes to lifecycle signals, so Adjust is configured and created only when
 * the user agrees to the protocol; that step sends the first-open event once and begins resolving
 * the id. The id is looked up in memory, then preferences, then Adjust, and a main-looper Handler
 * retries until Adjust returns one. Once obtained from Adjust, the id is saved to preferences and
 * reported as a client_sdk_event through IBigDataMonitorService.
 */
package com.dc.angry.plugin_monitor_adjust;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.AdjustThirdPartySharing;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.Util;
import com.adjust.sdk.oaid.AdjustOaid;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.abstraction.impl.log.operator.AdEventDelegate;
import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.external.IAdjustMonitor;
import com.dc.angry.api.service.external.IBigDataMonitorService;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.IMsaMdidService;
import com.dc.angry.api.service.internal.IAdjustInnerService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IDeviceInnerService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.base.apt.ano.ServiceProviders;
import com.dc.angry.utils.log.Agl;
import com.dc.angry.utils.sp.PreferManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

@ServiceProviders({
        @ServiceProvider(IAdjustMonitor.class),
        @ServiceProvider(IAdjustInnerService.class),
})
public class AdjustMonitorService implements
        IServiceLifecycle<AdjustMonitorService.Config>,
        IAdjustMonitor,
        IAdjustInnerService {

    // Preference key under which the resolved Adjust id is kept across launches; getAdjustId reads
    // it before asking Adjust.
    public static final String ADJUST_MONITOR_ID = "adjust_monitor_id";
    // Set by onServiceLoad and read by the protocol-agreement callback, so loading must come
    // before that event.
    private Config config;

    // Assigned from outside by the provider's binders. trackEvent2, trackPurchase2 and the ad
    // revenue callback read mDeviceService, and addClientSdkEvent reads mBigDataMonitorService,
    // without null checks, so those must be bound before these calls.
    IAndroidService mAndroidService;
    IDeviceService mDeviceService;

    IDeviceInnerService mDeviceInnerService;
    IMsaMdidService mMsaMdidService;
    IBigDataMonitorService mBigDataMonitorService;
    // Cached Adjust id; empty or null means not yet known. Once it is non-empty, both getAdjustId
    // and the retry handler return early.
    private String mAdjustId;
    // Runs on the main thread and polls Adjust for its id; each message carries its attempt number
    // in arg1.
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Stops polling if the id was found in the meantime, for example by a direct
            // getAdjustId call.
            if (!TextUtils.isEmpty(mAdjustId)) {
                return;
            }
            mAdjustId = Adjust.getAdid();
            int count = msg.arg1;
            Agl.d("AdjustMonitorService handleMessage count: %s", count);
            if (!TextUtils.isEmpty(mAdjustId)) {
                addClientSdkEvent();
                PreferManager.set(ADJUST_MONITOR_ID, mAdjustId);
                Agl.d("AdjustMonitorService handleMessage mAdjustId: %s", mAdjustId);
            } else {
                // Not ready yet, so the poll is rescheduled 5 seconds later with arg1 incremented.
                // The first attempt comes 1.5 s after getAdjustDelayed, so attempt n runs about
                // 1.5 + 5*(n-1) s after it; attempt 3, for example, runs at 11.5 s. Retries go on
                // until Adjust returns an id.
                Message message = mHandler.obtainMessage();
                message.what = 17;
                message.arg1 = count + 1;
                mHandler.sendMessageDelayed(message, 5 * 1000);
            }
        }
    };

    @Override
    public void onServiceLoad(Config config) {
        this.config = config;
    }

    @Override
    public void onServiceStart() {
        // Without the Android service none of these subscriptions are made, so this class never
        // calls Adjust.onCreate.
        if (mAndroidService != null) {
            // 在 application oncreate 调用
            mAndroidService.getLifeCycle().getOnApplicationCreate().subscribe(
                    () -> {
                        // Copies the device inner service's region check into Adjust's Util flag
                        // when the application is created.
                        Util.isChineseMainland = mDeviceInnerService.isChineseMainland();
                    }
            );

            mAndroidService.getLifeCycle().getOnResume().subscribe(() -> {
                Agl.d("AdjustMonitorService Adjust.onResume");
                Adjust.onResume();
            });

            mAndroidService.getLifeCycle().getOnPause().subscribe(() -> {
                Adjust.onPause();
            });

            // 用户同意《隐私协议》后创建 Adjust 客户端
            mAndroidService.getLifeCycle().getOnAgreeProtocol().subscribe((packageApp) -> {
                // The environment follows config.isProduct: true selects production, false selects
                // sandbox.
                AdjustConfig adjustConfig = new AdjustConfig(
                        mAndroidService.getApplication(),
                        config.mAppToken,
                        config.isProduct ? AdjustConfig.ENVIRONMENT_PRODUCTION : AdjustConfig.ENVIRONMENT_SANDBOX,
                        true);
                adjustConfig.setLogLevel(LogLevel.VERBOSE);
                Agl.d("AdjustMonitorService getOnAgreeProtocol  Adjust.onCreate");
                // The OAID reader runs only when an MSA MDID service was bound.
                if (mMsaMdidService != null) {
                    AdjustOaid.readOaid(mAndroidService.getApplication());
                }
                Adjust.onCreate(adjustConfig);

                // The adjust_first_open preference makes the install event fire once. The first
                // agreement sends config.firstEventId and sets the flag; later agreements skip it.
                if (!PreferManager.get("adjust_first_open", false)) {
                    Agl.d("AdjustMonitorService dc_app_install %s", config.firstEventId);
                    trackEvent(config.firstEventId);
                    PreferManager.set("adjust_first_open", true);
                }

                // Starts id resolution only after Adjust.onCreate, because the lookup calls
                // Adjust.getAdid.
                getAdjustDelayed();
            });
        }
        // Registered on every start, whether or not mAndroidService is bound. Revenue is divided
        // by 1,000,000 before sending, so 2500000 is reported as 2.5 in currencyCode.
        AdEventDelegate.adjustRegisterAdSuccess((revenue, currencyCode) -> {
            AdjustAdRevenue adjustAdRevenue = new AdjustAdRevenue("admob_sdk");
            adjustAdRevenue.addCallbackParameter("dc_device_id", mDeviceService.getDcDeviceId());
            adjustAdRevenue.setRevenue(((double) revenue) / 1000000, currencyCode);
            Adjust.trackAdRevenue(adjustAdRevenue);
        });
        // 收集 fcm token
        String pushToken = PreferManager.get("firebase_push_token", "");
        Agl.d("AdjustMonitorService Get FirebasePushToken " + pushToken);
        // An empty stored token, which is the default when none was saved, skips push token
        // registration.
        if (!Objects.equals(pushToken, "")) {
            Adjust.setPushToken(pushToken, mAndroidService.getContext());
        }
    }

    @Override
    public void onServiceUnload() {

    }

    @Override
    public void trackEvent(String eventId) {
        // Delegates with no caller parameters; the dc_device_id callback parameter is still added.
        this.trackEvent2(eventId, null, null);
    }

    @Override
    public void trackEvent2(String eventId, Map<String, String> callbackParams,
                            Map<String, String> partnerParams) {
        // Every event carries dc_device_id as a callback parameter. Caller maps are appended after
        // it, and null maps are skipped.
        AdjustEvent adjustEvent = new AdjustEvent(eventId);
        adjustEvent.addCallbackParameter("dc_device_id", mDeviceService.getDcDeviceId());
        if (callbackParams != null) {
            for (String key : callbackParams.keySet()) {
                adjustEvent.addCallbackParameter(key, callbackParams.get(key));
            }
        }
        if (partnerParams != null) {
            for (String key : partnerParams.keySet()) {
                adjustEvent.addPartnerParameter(key, partnerParams.get(key));
            }
        }
        Adjust.trackEvent(adjustEvent);
    }

    @Override
    public void trackPurchase(String eventId, float revenue, String currency) {
        this.trackPurchase2(eventId, revenue, currency, null, null);
    }

    @Override
    public void trackPurchase2(String eventId, float revenue, String currency, Map<String, String> callbackParams,
                               Map<String, String> partnerParams) {
        AdjustEvent adjustEvent = new AdjustEvent(eventId);
        adjustEvent.addCallbackParameter("dc_device_id", mDeviceService.getDcDeviceId());
        // Same steps as trackEvent2, with the float revenue and currency attached unchanged.
        adjustEvent.setRevenue(revenue, currency);
        if (callbackParams != null) {
            for (String key : callbackParams.keySet()) {
                adjustEvent.addCallbackParameter(key, callbackParams.get(key));
            }
        }
        if (partnerParams != null) {
            for (String key : partnerParams.keySet()) {
                adjustEvent.addPartnerParameter(key, partnerParams.get(key));
            }
        }
        Adjust.trackEvent(adjustEvent);
    }

    @Override
    public String getAdjustId() {
        // Lookup order is memory cache, then preferences, then Adjust. A preference hit only fills
        // the cache. Only an id newly obtained from Adjust is persisted and triggers the
        // client_sdk_event.
        if (!TextUtils.isEmpty(mAdjustId)) {
            return mAdjustId;
        }

        mAdjustId = PreferManager.get(ADJUST_MONITOR_ID, "");
        if (!TextUtils.isEmpty(mAdjustId)) {
            return mAdjustId;
        }

        mAdjustId = Adjust.getAdid();
        if (!TextUtils.isEmpty(mAdjustId)) {
            addClientSdkEvent();
            PreferManager.set(ADJUST_MONITOR_ID, mAdjustId);
        }

        // May return empty or null while Adjust has no id yet; getAdjustDelayed treats that as the
        // cue to start polling.
        return mAdjustId;
    }

    @Override
    public void setGoogleDma(boolean eu, boolean admob, boolean admobBrowsingTrafficData) {
        // Each flag becomes a google_dma granular option, true as 1 and false as 0. For example,
        // eu=true and admob=false send eea=1 and ad_personalization=0.
        AdjustThirdPartySharing adjustThirdPartySharing = new AdjustThirdPartySharing(null);
        adjustThirdPartySharing.addGranularOption("google_dma", "eea", eu ? "1" : "0");
        adjustThirdPartySharing.addGranularOption("google_dma", "ad_personalization", admob ? "1" : "0");
        adjustThirdPartySharing.addGranularOption("google_dma", "ad_user_data",
                admobBrowsingTrafficData ? "1" : "0");
        Adjust.trackThirdPartySharing(adjustThirdPartySharing);
    }

    // Sends a get_adjust_id event whose payload is a JSON string holding the current mAdjustId.
    // Both callers invoke it only right after mAdjustId became non-empty.
    private void addClientSdkEvent() {
        Agl.d("AdjustMonitorService addClientSdkEvent");
        Map<String, String> params = new HashMap<>();
        params.put("event_name", "get_adjust_id");
        JSONObject payload = new JSONObject();
        payload.put("adjust_id", mAdjustId);
        params.put("event_payload", payload.toJSONString());
        mBigDataMonitorService.doMonitor("client_sdk_event", params);
    }

    // If getAdjustId already finds an id (which may itself send the event), nothing is scheduled.
    // Otherwise the first poll is queued 1.5 seconds later as attempt 1.
    public void getAdjustDelayed() {
        if (!TextUtils.isEmpty(getAdjustId())) {
            return;
        }
        Message message = mHandler.obtainMessage();
        message.what = 17;
        message.arg1 = 1;
        mHandler.sendMessageDelayed(message, 1500);
    }

    // Built by fastjson through the annotated constructor. The JSON keys app_token, is_product and
    // dc_app_installed fill the token, the environment flag and the install event id.
    static class Config {
        private final String mAppToken;
        private final String firstEventId;
        private final boolean isProduct;

        @JSONCreator
        Config(@JSONField(name = "app_token") String appToken,
               @JSONField(name = "is_product") boolean isProduct,
               @JSONField(name = "dc_app_installed") String firstEventId) {
            this.mAppToken = appToken;
            this.isProduct = isProduct;
            this.firstEventId = firstEventId;
        }
    }
}
