/*
 * Declares package-level operations for the SDK: read-only values such as payload, package config,
 * app key, SDK version and retail ID; SDK initialization returned as ITask<AngryVoid> tasks;
 * service-provider lookup by API name; and runtime switches for logging, engine language, exit UI
 * and GDPR.
 */
package com.dc.angry.api.service.external;

import com.dc.angry.base.arch.AngryVoid;
import com.dc.angry.base.task.ITask;

import java.util.List;
import java.util.Map;

/**
 * 用于提供与SDK运行参数等相关的包操作
 */
public interface IPackageService {

    String getPayload();

    void setEventPayload(Map<String, Object> payload);

    void cleanEventPayload();

    String getPackageConfig();

    String getAppKey();

    String getSdkVersion();

    String getRetailId();

    Boolean isServiceExists(String clz, String packageName);

    boolean isDebug();

    ITask<AngryVoid> initializeSDK();

    ITask<AngryVoid> initializeSDKWithMigrate(String packName);

    ITask<AngryVoid> initializeSDKWithMigrate2(String packName, String sign);

    List<String> getServiceProviders(String apiName);

    void setLogEnv(String env);

    void setEngineLanguage(String engine);

    boolean provideExitUI();

    void setGDPRPermission(Boolean hasPermission);

}
