/*
 * Supplies package-level settings and runs SDK startup. The service configuration sets the retail
 * id, app key, game id and payload, and later setters can change them. At service start it loads
 * the bundled language list, subscribes to application-create and protocol-agreement events, and
 * loads remote config once the gateway first connects. initializeSDK and the migrate variants
 * build an InitChain: gateway checks, then each registered external init task, then an optional
 * cache migration. A successful run sets isInitialized, and any failure becomes a package
 * exception. It also provides engine language, log environment, screen orientation and
 * event-payload maps, keeping some of them in memory and in preferences.
 */
package com.dc.angry.inner.service.external;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.parser.Feature;
import com.blankj.utilcode.util.DeviceUtils;
import com.bytedance.hume.readapk.HumeSDK;
import com.dc.angry.abstraction.FieldBridge;
import com.dc.angry.abstraction.abs.exception.IGatewayConnectException;
import com.dc.angry.abstraction.compat.OldSDKCompatUtil;
import com.dc.angry.abstraction.compat.RemoteCompatUtil;
import com.dc.angry.abstraction.impl.log.operator.BigDataPayEventDelegate;
import com.dc.angry.abstraction.impl.log.operator.InitEventDelegate;
import com.dc.angry.api.ano.Hide;
import com.dc.angry.api.interfaces.gateway.IGatewayNetworkChangeListener;
import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.IPackageService;
import com.dc.angry.api.service.helper.IMigrateDataHelper;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IDeviceInnerService;
import com.dc.angry.api.service.internal.IDispatcherService;
import com.dc.angry.api.service.internal.IGameGatewayInnerService;
import com.dc.angry.api.service.internal.IGatewayInnerService;
import com.dc.angry.api.service.internal.IPackageInnerService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.base.apt.ano.ServiceProviders;
import com.dc.angry.base.arch.AngryVoid;
import com.dc.angry.base.arch.func.Func0;
import com.dc.angry.base.global.ExternalApiMapper;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.utils.common.AppUtils;
import com.dc.angry.utils.common.DeviceUtil;
import com.dc.angry.utils.common.UIHandler;
import com.dc.angry.utils.common.Utils;
import com.dc.angry.utils.log.Agl;
import com.dc.angry.utils.sp.PreferManager;
import com.kwai.monitor.payload.TurboHelper;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;

@ServiceProviders({
        @ServiceProvider(IPackageService.class),
        @ServiceProvider(IPackageInnerService.class)
})
public class PackageService implements IServiceLifecycle<PackageService.Config>, IPackageService, IPackageInnerService {
    // Fallback for getLogEnv when neither memory nor the "log_env" preference has a value.
    private static final String DEFAULT_LOG_ENV = "PRO";
    private String mLogEnv;
    private Config config;
    private boolean isGDPREnable = false;
    private boolean isInitialized = false;
    // Built once by getEventPayload after the protocol/region check passes. It stays null until
    // then, so the check repeats on each call.
    private Map<String, Object> mSDKEventPayload = null;
    private Map<String, Object> mClientEventPayload = null;
    private String mRetailId;
    private String mAppKey;
    // Filled asynchronously from the asset folder "lang" in onServiceStart. It is copy-on-write
    // because getSuggestLanguage may read it while that background load is still adding entries.
    private final List<String> mPackageLangList = new CopyOnWriteArrayList<>();

    IDispatcherService dispatcherService;
    IPackageService mPackageService;
    IDeviceInnerService mDeviceInnerService;

    IDeviceService mDeviceService;

    // Volatile because it can be written by setEngineLanguage or lazily by getEngineLanguage on
    // different threads.
    private volatile String mEngineLanguage;
    // Returns null until onServiceLoad points it at the config payload. setPayload then replaces
    // it with a fixed value.
    private Func0<String> getPayloadFunc = () -> null;
    // -404 is the "not read yet" marker that getScreenOrientation checks before parsing
    // common_config.json.
    private int screenOrientation = -404;

    @Override
    public void onServiceStart() {
        // Runs off the main thread. Until it finishes, the list is empty and getSuggestLanguage
        // answers "en". An IOException leaves the list empty.
        UIHandler.INSTANCE.runOnSubThread(() -> {
            try {
                String[] assets = Utils.getApp().getAssets().list("lang");
                mPackageLangList.addAll(Arrays.asList(assets));
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
        // 兼容旧版提供给开发者的数据
        mAndroidService.getLifeCycle().getOnApplicationCreate().subscribe(() -> OldSDKCompatUtil.compatWsyLonge9JSONData(mAndroidService.getContext()));
        // Both channel lookups feed setVirtualRetailId. When both return a value, the second call
        // runs last, so the TurboHelper channel wins over the HumeSDK one.
        mAndroidService.getLifeCycle().getOnAgreeProtocol().subscribe(agreeProtocol -> {
            try {
                String channelCode = HumeSDK.getChannel(mAndroidService.getApplication());
                if (!TextUtils.isEmpty(channelCode)) {
                    Log.i("PackageService", "douyin_channel:" + channelCode);
                    mDeviceInnerService.setVirtualRetailId(channelCode);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Kept in its own try so a failure in the HumeSDK lookup does not skip this one.
            try {
                String getChannel = TurboHelper.getChannel(mAndroidService.getApplication());
                if (!TextUtils.isEmpty(getChannel)) {
                    Log.i("PackageService", "kuaishou_channel:" + getChannel);
                    mDeviceInnerService.setVirtualRetailId(getChannel);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // 防止Gateway未连接时，拉取不到config
        mGateWayInnerService.registerGatewayMonitor(new IGatewayNetworkChangeListener.DefaultGatewayTcpMonitor() {
            @Override
            public void onConnected() {
                // The monitor removes itself after the first connection, so this load runs once
                // per registration rather than on every reconnect.
                RemoteCompatUtil.loadRemoteConfigFromServer(getAppKey(), getGameId());
                mGateWayInnerService.unregisterGatewayMonitor(this);
            }
        });
    }

    @Override
    public void onServiceLoad(Config val) {
        // Must run before getGameId, isEventPayloadHeader or getPayload, which all dereference
        // config.
        this.config = val;

        getPayloadFunc = () -> config.packageConfig.payload;

        PackageConfig pkgConfig = val.packageConfig;

        // A non-empty backup_retail_id overrides @retail_id. For example, "@retail_id"="10" and
        // "backup_retail_id"="20" give mRetailId "20".
        if (!TextUtils.isEmpty(pkgConfig.mUserDefinedRetailId)) {
            mRetailId = pkgConfig.mUserDefinedRetailId;
        } else {
            mRetailId = pkgConfig.mRetailId;
        }
        mAppKey = pkgConfig.mAppKey;
        // Receives the config's own @retail_id, not the possibly overridden mRetailId, plus this
        // service itself.
        OldSDKCompatUtil.checkIfShouldCompatRetailId(this.config.packageConfig.mRetailId, this, pkgConfig.mAppKey);
        OldSDKCompatUtil.checkIfShouldCompatOldWayDeviceId(mAppKey);
        RemoteCompatUtil.loadRemoteConfigFromLocal();
    }

    @Override
    public void onServiceUnload() {

    }

    // Returns an empty list when there is no dispatcher or no default container, so callers never
    // see null from here.
    private List<String> getProviders(Class<?> serviceClass) {
        if (dispatcherService != null && dispatcherService.getDefaultServiceContainer() != null) {
            return dispatcherService.getDefaultServiceContainer().getExtras(serviceClass);
        }
        return new ArrayList<>();
    }

    @Override
    public boolean isInitialized() {
        return isInitialized;
    }

    @Override
    public List<String> getServiceProviders(String apiName) {
        // An api name unknown to ExternalApiMapper yields an empty list instead of an error.
        Class<?> serviceClass = ExternalApiMapper.get(apiName);
        if (serviceClass == null) {
            return new ArrayList<>();
        }
        return getProviders(serviceClass);
    }

    @Override
    public Boolean isServiceExists(String service, String provider) {
        // An empty service name or a null provider is answered false without any lookup. An empty
        // provider string still goes on to the lookup.
        if (TextUtils.isEmpty(service) || provider == null) {
            return false;
        }
        Class<?> clsService = ExternalApiMapper.get(service);
        if (clsService == null) {
            return false;
        }
        Object servicePrototype = ServiceFinderProxy.findService(clsService, provider);
        return servicePrototype != null;
    }

    @Override
    public String getPackageConfig() {
        Map<String, List<String>> configMap = new HashMap<>();
        // Keeps only keys that are plain Class objects and that ExternalApiMapper marks external.
        // Each maps to its provider list, keyed by simple class name, and the result is serialised
        // as a JSON object.
        for (Map.Entry<Type, List<String>> entry : ServiceFinderProxy.findServices().entrySet()) {
            if (entry.getKey() instanceof Class) {
                if (ExternalApiMapper.isExternalService((Class<?>) entry.getKey())) {
                    configMap.put(((Class<?>) entry.getKey()).getSimpleName(), entry.getValue());
                }
            }
        }
        return JSON.toJSONString(configMap);
    }

    @Override
    public ITask<AngryVoid> initializeSDKWithMigrate2(String retailId, String deviceId) {
        // The engine device id is set before the chain is built, so the gateway and migration
        // steps start after it is in place.
        mDeviceService.setEngineDeviceId(deviceId);
        return initializeSDKWithMigrate(retailId);
    }

    @Override
    public ITask<AngryVoid> initializeSDKWithMigrate(String retailId) {
        // Chains run in this order: gateway checks, then external init tasks, then cache migration
        // for retailId.
        return new InitChain(true).appendExternalInitChains().withMigrateData(retailId).build();
    }

    @Override
    public ITask<AngryVoid> initializeSDK() {
        return new InitChain(false).appendExternalInitChains().build();
    }

    // Builds one init task pipeline. Event names and start time are fixed at construction, and
    // hashCode ties the start, success and error events of one run together.
    private class InitChain {
        private final long startTime = System.currentTimeMillis();
        private final String successEventName;
        private final String errorEventName;
        private Tasker<?> initTask;

        InitChain(boolean isMigrate) {
            // The migrate path logs events 2008/2009/2010 and the plain path logs 2005/2006/2007,
            // each with the "init_" prefix.
            String prefix = isMigrate ? "2008" : "2005";
            successEventName = "init_" + ( isMigrate ? "2009" : "2006" );
            errorEventName = "init_" + ( isMigrate ? "2010" : "2007" );
            InitEventDelegate.logClientInvokeEvent(  "init_" + prefix, 0, "" + hashCode());

            // The main gateway check always runs first. Its result feeds the optional game-gateway
            // check.
            initTask = Tasker.from(mGateWayInnerService.checkGatewayConnection())
                    .taskMap(o -> this.checkGameGatewayConnection(o));
        }

        private ITask checkGameGatewayConnection(Unit val) {
            if (mGameGateWayInnerService != null) {
                return mGameGateWayInnerService.checkGatewayConnection();
            } else {
                return Tasker.success(val);
            }
        }

        /**
         * Appends the tasks registered so far, in registration order. A task added through
         * addInitializeChain after this call is not part of this chain.
         */
        InitChain appendExternalInitChains() {
            for (ITask<Void> externalInit : externalInitChains) {
                // Each step ignores the previous value and returns the registered task, so the
                // chain only sequences the tasks.
                initTask = initTask.taskMap(o -> InitChain.passThroughTask(externalInit, o));
            }
            return this;
        }

        @SuppressWarnings("unchecked")
        private ITask migrateCacheStep(String retailId, Object val) {
            return PackageService.this.mCacheHelper.migrateCache(retailId, true);
        }

        /**
         * Discards o. The registered task's own result becomes the next value in the chain.
         */
        @SuppressWarnings("unchecked")
        private static ITask passThroughTask(ITask task, Object o) {
            return task;
        }

        /**
         * Added after the external tasks, so migration happens only if all of them succeed.
         */
        InitChain withMigrateData(String retailId) {
            initTask = initTask.taskMap(o -> this.migrateCacheStep(retailId, o));
            return this;
        }

        /**
         * The success mapping sets the flag and logs. The error mapping replaces the failure with
         * a package exception before the task is returned.
         */
        ITask<AngryVoid> build() {
            return initTask.map(this::onInitSucceeded)
                    .doOnError(this::mapInitError)
                    .toTask();
        }

        /**
         * The duration is measured from InitChain construction, not from when the task starts
         * running.
         */
        private AngryVoid onInitSucceeded(Object val) {
            isInitialized = true;
            InitEventDelegate.logClientInvokeEvent(successEventName, System.currentTimeMillis() - startTime, "" + hashCode());
            return AngryVoid.instance;
        }

        /**
         * The error event is logged before mapping, with the original throwable.
         */
        private ITask mapInitError(Throwable e) {
            InitEventDelegate.logClientErrorEvent(e, errorEventName, System.currentTimeMillis() - startTime, "" + hashCode());
            // An existing PackageEx passes through unchanged. A migration error keeps its own code
            // and user message. A gateway connect error gets code 810003, and anything else gets
            // 810999.
            if (e instanceof IPackageInnerService.PackageEx) {
                return Tasker.error(e);
            } else if (e instanceof IMigrateDataHelper.MigrateDataException) {
                return Tasker.error(IPackageInnerService.PackageExFactory.PACKAGE_INIT_FAILED.create(e,
                        ((IMigrateDataHelper.MigrateDataException) e).getCode(),
                        ((IMigrateDataHelper.MigrateDataException) e).getUserMessage()));
            } else if (e instanceof IGatewayConnectException) {
                return Tasker.error(IPackageInnerService.PackageExFactory.PACKAGE_INIT_FAILED.create(e,
                        810003,
                        e.getMessage()));
            } else {
                return Tasker.error(IPackageInnerService.PackageExFactory.PACKAGE_INIT_FAILED.create(e,
                        810999,
                        e.getMessage()));
            }
        }
    }

    @Override
    public void addInitializeChain(ITask<Void> externalInitChain) {
        externalInitChains.add(externalInitChain);

    }

    // Shared by every InitChain built later. Tasks are never removed, so each later initialize
    // call reuses all of them.
    private final List<ITask<Void>> externalInitChains = new ArrayList<>();

    IAndroidService mAndroidService;

    IGatewayInnerService mGateWayInnerService;

    IGameGatewayInnerService mGameGateWayInnerService;

    IMigrateDataHelper mCacheHelper;

    @Override
    public String getPackageName() {
        return mAndroidService.getPackageName();
    }

    @Override
    public void setEngineLanguage(String language) {

        // An empty language is ignored, so neither the preference nor the field is cleared.
        if (TextUtils.isEmpty(language))  {
            return;
        }

        PreferManager.useDevice().set("engineLanguage", language);

        this.mEngineLanguage = language;
    }

    @Override
    public void setGDPRPermission(Boolean isGDPREnable) {
        this.isGDPREnable = isGDPREnable;
    }

    @Hide
    @Override
    public Boolean isGDPREnabled() {
        return this.isGDPREnable;
    }

    @Override
    @Hide
    public String getEngineLanguage() {

        // Lookup order is memory, then the "engineLanguage" device preference, then
        // getSuggestLanguage. A suggested value is not stored, so it is recomputed on each call
        // until a language is set.
        if (TextUtils.isEmpty(mEngineLanguage))  {
            this.mEngineLanguage = PreferManager.useDevice().get("engineLanguage", "");
            if (TextUtils.isEmpty(this.mEngineLanguage)) {
                return getSuggestLanguage();
            }

        }
        return this.mEngineLanguage;
    }

    @Override
    public int getScreenOrientation() {
        // Parses common_config.json only while the marker is present. isLandscape true gives 2,
        // false gives 1.
        if (screenOrientation == -404) {
            int orientation;
            try {
                JSONObject configObject = JSONObject.parseObject(DeviceUtil.readAssets(mAndroidService.getApplication(), "common_config.json"), Feature.OrderedField);
                // 2 = landscape, 1 = portrait
                orientation = configObject.getBoolean("isLandscape") ? 2 : 1;
            } catch (Exception e) {
                // On any parse failure the marker is stored again, so the next call retries
                // reading the file.
                orientation = -404;
            }
            screenOrientation = orientation;
        }
        return screenOrientation;
    }

    @Override
    public void setPayload(String payload) {
        // The payload from the service config is no longer consulted after this call.
        getPayloadFunc = () -> payload;
    }

    @Override
    public String getRetailId() {
        if (TextUtils.isEmpty(mRetailId)) {
            return "-1";
        }

        return mRetailId;
    }

    @Override
    public String getAppKey() {

        // Appends the sub-channel id once and stores it. For example, key "abc" and sub-channel
        // "7" become "abc_7", and later calls see "_" and return it unchanged. A key already
        // containing "_" never gets the suffix.
        if (!TextUtils.isEmpty(FieldBridge.mSubChannelId) && !mAppKey.contains("_")) {
            mAppKey = mAppKey + "_" + FieldBridge.mSubChannelId;
        }
        return mAppKey;
    }

    @Override
    public void updateAppKeyWithRetailId(String appKey, String retailId) {
        // An empty argument leaves the current value in place, so each value can be updated on its
        // own.
        if (!TextUtils.isEmpty(appKey)) {
            mAppKey = appKey;
        }
        if (!TextUtils.isEmpty(retailId)) {
            mRetailId = retailId;
        }
        Agl.d("compat >> compat appkey : %s, retail id: %s", appKey, retailId);
    }

    @Override
    public boolean provideExitUI() {
        return mDeviceInnerService.provideExitUI();
    }

    // Prefers the device service language, then the default locale language, if the bundled list
    // contains them. For example, list [en, ja] with device language "ja" gives "ja". A "zh…"
    // locale missing from the list falls back to "zh-tw", and anything else falls back to "en".
    private String getSuggestLanguage() {
        if (mPackageLangList.size() == 0) {
            return "en";
        }
        String languageInfo = Locale.getDefault().getLanguage().toLowerCase();
        String deviceInfo = mDeviceService.getDeviceLanguage();
        if (mPackageLangList.contains(deviceInfo)) {
            return deviceInfo;
        }
        if (mPackageLangList.contains(languageInfo)) {
            return languageInfo;
        }
        if (languageInfo.startsWith("zh")) {
            return "zh-tw";
        } else {
            return "en";
        }
    }

    @Override
    public String getPayload() {
        return getPayloadFunc.call();
    }

    @Override
    public boolean isDebug() {
        return AppUtils.isAppDebug();
    }

    @Override
    public boolean isEventPayloadHeader() {
        // A missing is_event_payload_header value counts as false.
        return config.isEventPayloadHeader != null && config.isEventPayloadHeader;
    }

    @Override
    public boolean isShowProtocolOversea() {
        return false;
    }

    @Override
    public String getGameId() {
        if (TextUtils.isEmpty(config.packageConfig.mGameId)) {
            return "";
        }
        return config.packageConfig.mGameId;
    }

    @Override
    public void setLogEnv(String logEnv) {
        // Without an authorization token the call is ignored. This token check also guards
        // setEventPayload and cleanEventPayload.
        if (TextUtils.isEmpty(mGateWayInnerService.getAuthorizationToken())) {
            return;
        }
        if (TextUtils.isEmpty(logEnv)) {
            return;
        }
        mLogEnv = logEnv;
        PreferManager.useDefault()
                .set("log_env", mLogEnv);
    }

    @Override
    public String getLogEnv() {
        // With nothing set in memory, the persisted value or "PRO" is returned. The field itself
        // is not filled here.
        if (TextUtils.isEmpty(mLogEnv)) {
            return PreferManager.useDefault()
                    .get("log_env", DEFAULT_LOG_ENV);
        } else {
            return mLogEnv;
        }
    }


    @Override
    public void setEventPayload(Map<String, Object> payload) {
        if (TextUtils.isEmpty(mGateWayInnerService.getAuthorizationToken())) {
            return;
        }
        mClientEventPayload = payload;
    }

    @Override
    public void cleanEventPayload() {
        if (TextUtils.isEmpty(mGateWayInnerService.getAuthorizationToken())) {
            return;
        }
        mClientEventPayload = null;
    }

    @Override
    public Map<String, Object> getEventPayload() {
        // A non-null payload from BigDataPayEventDelegate takes over completely, so none of the
        // maps below are merged into it.
        Map<String, Object> payloadMap = BigDataPayEventDelegate.getEventPayload();
        if (payloadMap != null) {
            return payloadMap;
        }

        Map<String, Object> eventPayload = new HashMap<>();
        if (mSDKEventPayload == null) {
            // The device fields are collected only after protocol agreement or outside the Chinese
            // mainland. Otherwise the cache stays null and the result has only client keys and
            // log_env.
            if (mDeviceInnerService.isAgreeProtocol() || !mDeviceInnerService.isChineseMainland()) {
                Map<String, Object> oPayload = new HashMap<>();
                oPayload.put("device_id", mDeviceService.getDcDeviceId());
                oPayload.put("app_key", mPackageService.getAppKey());
                oPayload.put("virtual_retail_id", mDeviceService.getVirtualRetailId());
                oPayload.put("network_type", mDeviceService.getNetworkType());
                oPayload.put("network_operator", mDeviceService.getNetworkCode());
                oPayload.put("device_model", DeviceUtil.getModel());
                oPayload.put("device_os", mDeviceService.getDeviceOs());
                oPayload.put("device_os_version", mDeviceService.getOsVersion());
                oPayload.put("client_version", mDeviceService.getClientVersion());
                oPayload.put("is_emulator", mDeviceService.isEmulator());
                oPayload.put("is_root", DeviceUtils.isDeviceRooted() ? 1 : 0);
                mSDKEventPayload = oPayload;
            }
        }
        if (mSDKEventPayload != null) {
            eventPayload.putAll(mSDKEventPayload);
        }
        // Merged after the SDK fields, so a client key with the same name replaces the SDK value.
        if (mClientEventPayload != null) {
            eventPayload.putAll(mClientEventPayload);
        }
        // Written last, so it overrides any log_env key supplied by the client payload.
        eventPayload.put("log_env", getLogEnv());
        return eventPayload;
    }

    @Override
    public String getSdkVersion() {
        return "3.2.9-rc.62";
    }

    // Filled by fastjson through the @JSONCreator constructor. The JSON keys "@retail_id",
    // "@app_key", "@game_id", "backup_retail_id" and "payload" map to the fields.
    static class PackageConfig {
        private final String mRetailId;
        private final String mAppKey;
        private final String payload;
        private final String mUserDefinedRetailId;
        private final String mGameId;
        @JSONCreator
        PackageConfig(@JSONField(name = "@retail_id") String retailId,
                      @JSONField(name = "@app_key") String appKey,
                      @JSONField(name = "@game_id") String mGameId,
                      @JSONField(name = "backup_retail_id") String userDefinedRetailId,
                      @JSONField(name = "payload") String payload) {

            this.mRetailId = retailId;
            this.mAppKey = appKey;
            this.payload = payload;
            this.mUserDefinedRetailId = userDefinedRetailId;
            this.mGameId = mGameId;
        }
    }

    // Root of the service configuration passed to onServiceLoad. The "package" object becomes
    // packageConfig, and is_event_payload_header may be absent, leaving null.
    static class Config {
        private final PackageConfig packageConfig;
        private final Boolean isEventPayloadHeader;
        @JSONCreator
        Config(@JSONField(name = "package") PackageConfig packageConfig, @JSONField(name = "is_event_payload_header") Boolean isEventPayloadHeader) {
            this.packageConfig = packageConfig;
            this.isEventPayloadHeader = isEventPayloadHeader;
        }
    }
}
