/*
 * Declares service interfaces to whatever reads IGenManager instances, and does so in two separate
 * ways. getServiceDefines returns a fresh map from five helper and internal interface types to
 * short path strings, while getServiceProviders contributes no implementations at all. A static
 * initializer registers a name for each of a long list of service interfaces with
 * ExternalApiMapper, and it runs once, when the class is first initialized, before any instance
 * method can be called. The two sets do not overlap: no type registered by name below is also a
 * key of the defines map.
 */
package com.dc.angry.gen;

import com.dc.angry.api.interfaces.ICompressHandler;
import com.dc.angry.api.service.external.IAccountService;
import com.dc.angry.api.service.external.IAdManagerService;
import com.dc.angry.api.service.external.IAdService;
import com.dc.angry.api.service.external.IAdjustMonitor;
import com.dc.angry.api.service.external.IAppsFlyer;
import com.dc.angry.api.service.external.IAuthenticateService;
import com.dc.angry.api.service.external.IBigDataMonitorService;
import com.dc.angry.api.service.external.IChannelService;
import com.dc.angry.api.service.external.ICloudStorageService;
import com.dc.angry.api.service.external.ICrashService;
import com.dc.angry.api.service.external.ICustomerService;
import com.dc.angry.api.service.external.IDCShareService;
import com.dc.angry.api.service.external.IDcMonitor;
import com.dc.angry.api.service.external.IDeepLinkService;
import com.dc.angry.api.service.external.IDevicePushService;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.IEngineLogService;
import com.dc.angry.api.service.external.IEventService;
import com.dc.angry.api.service.external.IFirebase;
import com.dc.angry.api.service.external.IGameGatewayService;
import com.dc.angry.api.service.external.IGatewayService;
import com.dc.angry.api.service.external.IHuaweiMonitor;
import com.dc.angry.api.service.external.IInPut;
import com.dc.angry.api.service.external.IKuaishouMonitor;
import com.dc.angry.api.service.external.ILocalPushService;
import com.dc.angry.api.service.external.ILoginService;
import com.dc.angry.api.service.external.IMsaMdidService;
import com.dc.angry.api.service.external.INetService;
import com.dc.angry.api.service.external.INetworkDiagnosisService;
import com.dc.angry.api.service.external.INotifyService;
import com.dc.angry.api.service.external.IOppoExtraService;
import com.dc.angry.api.service.external.IPackageService;
import com.dc.angry.api.service.external.IPayService;
import com.dc.angry.api.service.external.IPermissionManageService;
import com.dc.angry.api.service.external.IProtocolService;
import com.dc.angry.api.service.external.IPushService;
import com.dc.angry.api.service.external.IRangersMonitor;
import com.dc.angry.api.service.external.IShareService;
import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.api.service.external.ISplashService;
import com.dc.angry.api.service.external.ITrackingIO;
import com.dc.angry.api.service.external.ITranslateService;
import com.dc.angry.api.service.external.IUpdateService;
import com.dc.angry.api.service.external.IUtilityService;
import com.dc.angry.api.service.external.IWebViewService;
import com.dc.angry.api.service.external.IWwise;
import com.dc.angry.api.service.external.IYouMe;
import com.dc.angry.api.service.helper.IInvokerInterceptHelper;
import com.dc.angry.api.service.helper.ILoginHelper;
import com.dc.angry.api.service.helper.IPayHelper;
import com.dc.angry.api.service.internal.IDeleteAccountService;
import com.dc.angry.api.service.internal.ILogService;
import com.dc.angry.api.service.internal.IPluginService;
import com.dc.angry.api.service.internal.ISocialPayService;
import com.dc.angry.base.apt.api.IGenManager;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.global.ExternalApiMapper;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/** 所有服务列表 */
public class GenManager$api implements IGenManager {

  /**
   * Builds a new HashMap on every call, so a caller that adds or removes entries does not change
   * what the next call returns; the five keys are all distinct, so no put overwrites an earlier
   * one.
   */
  @Override
  public Map<Type, String> getServiceDefines() {
    Map<Type, String> defines = new HashMap<>();
    defines.put(ILoginHelper.class, "helper/login");
    // IPluginService is the one type from the internal package that gets a path string here and is
    // left out of the ExternalApiMapper registrations below.
    defines.put(IPluginService.class, "_");
    // ICompressHandler comes from the interfaces package, not a service package; GenManager$inner
    // lists providers named after None, Gzip and Zstd compress handlers, and this entry pairs the
    // ICompressHandler type with net.
    defines.put(ICompressHandler.class, "net");
    defines.put(IPayHelper.class, "helper/pay");
    defines.put(IInvokerInterceptHelper.class, "helper/invoker");
    return defines;
  }

  /**
   * Returns a zero-length array rather than null, so a caller that loops over the providers of
   * every manager does no work for this one and needs no null check.
   */
  @Override
  public IGenProvider[] getServiceProviders() {
    return new IGenProvider[] {};
  }

  static {
    ExternalApiMapper.map("SocialLoginService", ISocialLoginService.class);
    ExternalApiMapper.map(
        "NetworkDiagnosisService", INetworkDiagnosisService.class);
    // The registrations follow no alphabetical or package order, so to check whether an interface
    // is registered, search for it rather than scanning for a sorted position.
    ExternalApiMapper.map("NetService", INetService.class);
    ExternalApiMapper.map("ChannelService", IChannelService.class);
    ExternalApiMapper.map("EngineLogService", IEngineLogService.class);
    ExternalApiMapper.map("GameGatewayService", IGameGatewayService.class);
    ExternalApiMapper.map("NotifyService", INotifyService.class);
    ExternalApiMapper.map(
        "BigDataMonitorService", IBigDataMonitorService.class);
    ExternalApiMapper.map("InPut", IInPut.class);
    ExternalApiMapper.map("HuaweiMonitor", IHuaweiMonitor.class);
    // ILogService, IDeleteAccountService and ISocialPayService come from the internal package, yet
    // they are registered by name exactly like the external services around them.
    ExternalApiMapper.map("LogService", ILogService.class);
    ExternalApiMapper.map("CrashService", ICrashService.class);
    ExternalApiMapper.map("AdjustMonitor", IAdjustMonitor.class);
    ExternalApiMapper.map("Firebase", IFirebase.class);
    ExternalApiMapper.map("PayService", IPayService.class);
    ExternalApiMapper.map(
        "DeleteAccountService", IDeleteAccountService.class);
    ExternalApiMapper.map("ProtocolService", IProtocolService.class);
    ExternalApiMapper.map("EventService", IEventService.class);
    ExternalApiMapper.map(
        "AuthenticateService", IAuthenticateService.class);
    ExternalApiMapper.map("SplashService", ISplashService.class);
    ExternalApiMapper.map("AppsFlyer", IAppsFlyer.class);
    ExternalApiMapper.map("RangersMonitor", IRangersMonitor.class);
    ExternalApiMapper.map("GatewayService", IGatewayService.class);
    ExternalApiMapper.map("ShareService", IShareService.class);
    ExternalApiMapper.map("UtilityService", IUtilityService.class);
    ExternalApiMapper.map("YouMe", IYouMe.class);
    ExternalApiMapper.map("AccountService", IAccountService.class);
    ExternalApiMapper.map("AdManagerService", IAdManagerService.class);
    ExternalApiMapper.map("CloudStorageService", ICloudStorageService.class);
    ExternalApiMapper.map("DevicePushService", IDevicePushService.class);
    ExternalApiMapper.map("Wwise", IWwise.class);
    ExternalApiMapper.map("SocialPayService", ISocialPayService.class);
    ExternalApiMapper.map("TrackingIO", ITrackingIO.class);
    ExternalApiMapper.map("DeviceService", IDeviceService.class);
    ExternalApiMapper.map("TranslateService", ITranslateService.class);
    ExternalApiMapper.map("CustomerService", ICustomerService.class);
    ExternalApiMapper.map("OppoExtraService", IOppoExtraService.class);
    ExternalApiMapper.map(
        "PermissionManageService", IPermissionManageService.class);
    ExternalApiMapper.map("UpdateService", IUpdateService.class);
    ExternalApiMapper.map("PackageService", IPackageService.class);
    ExternalApiMapper.map("LoginService", ILoginService.class);
    ExternalApiMapper.map("DcMonitor", IDcMonitor.class);
    ExternalApiMapper.map("LocalPushService", ILocalPushService.class);
    ExternalApiMapper.map("WebViewService", IWebViewService.class);
    ExternalApiMapper.map("PushService", IPushService.class);
    ExternalApiMapper.map("DeepLinkService", IDeepLinkService.class);
    ExternalApiMapper.map("AdService", IAdService.class);
    ExternalApiMapper.map("MsaMdidService", IMsaMdidService.class);
    ExternalApiMapper.map("KuaishouMonitor", IKuaishouMonitor.class);
    // If ExternalApiMapper.map throws for any entry, class initialization fails with
    // ExceptionInInitializerError, and every later use of GenManager$api in the same class loader
    // fails with NoClassDefFoundError.
    ExternalApiMapper.map("DCShareService", IDCShareService.class);
  }
}
