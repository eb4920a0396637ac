/*
 * Registers DianchuLoginService with the service framework as ILoginService under the extra
 * "dianchu". init() returns one metadata entry with a singleton getter and InitialType.JUST. The
 * entry also lists four dependencies. For each one, the finder calls a bind method that returns an
 * Action1, and that action writes the located service into a field DianchuLoginService inherits.
 * The load, start and unload actions cast the framework's Object instance back to
 * DianchuLoginService and call its lifecycle methods.
 */
package com.dc.angry.plugin_lp_dianchu.login;

import com.dc.angry.api.service.external.ILoginService;
import com.dc.angry.api.service.external.INotifyService;
import com.dc.angry.api.service.helper.ILoginHelper;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IUserService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.List;

public class Provider$com$dc$angry$plugin_lp_dianchu$login$DianchuLoginService implements IGenProvider {

  @Override
  public ServiceProviderMetadata[] init() {
    // Instances come from DianchuLoginService::new, and the entry's serviceGetter uses this
    // provider's getSingleTon.
    InstanceProvider<DianchuLoginService> ip = new InstanceProvider<>(DianchuLoginService::new);
    List<ServiceFindingMetadata> findings = new java.util.ArrayList<>();
    {
      // Each finding pairs a path, a service type, an extra and a binder; only ILoginHelper is
      // looked up under the path "helper/login", the others use the empty path.
      findings.add(ServiceFindingMetadata
              .create("", com.dc.angry.api.service.internal.IAndroidService.class, "", Provider$com$dc$angry$plugin_lp_dianchu$login$DianchuLoginService::bindAndroidService));
    }
    {
      findings.add(ServiceFindingMetadata
              .create("", com.dc.angry.api.service.external.INotifyService.class, "", Provider$com$dc$angry$plugin_lp_dianchu$login$DianchuLoginService::bindNotifyService));
    }
    {
      findings.add(ServiceFindingMetadata
              .create("", com.dc.angry.api.service.internal.IUserService.class, "", Provider$com$dc$angry$plugin_lp_dianchu$login$DianchuLoginService::bindUserService));
    }
    {
      findings.add(ServiceFindingMetadata
              .create("helper/login", com.dc.angry.api.service.helper.ILoginHelper.class, "", Provider$com$dc$angry$plugin_lp_dianchu$login$DianchuLoginService::bindLoginHelper));
    }
    // Type ILoginService and extra "dianchu" match the @ServiceProvider annotation on
    // DianchuLoginService.
    return new ServiceProviderMetadata[]{
            new ServiceProviderMetadata() {{
              this.path = "";
              this.serviceType = ILoginService.class;
              this.extra = "dianchu";
              this.serviceGetter = ip::getSingleTon;
              this.initialType = InitialType.JUST;
              this.serviceFindings = findings;
              this.onLoadAction = Provider$com$dc$angry$plugin_lp_dianchu$login$DianchuLoginService::loadService;
              this.onStartAction = Provider$com$dc$angry$plugin_lp_dianchu$login$DianchuLoginService::startService;
              this.onUnloadAction = Provider$com$dc$angry$plugin_lp_dianchu$login$DianchuLoginService::unloadService;
            }}
    };
  }

  /**
   * Reads the config entry at the empty path as a plain Object; DianchuLoginService.onServiceLoad
   * does not use the argument.
   */
  private static void loadService(Object instance, IConfigManager configManager) {
    ((DianchuLoginService) instance).onServiceLoad(configManager.read("", java.lang.Object.class));
  }

  /**
   * onServiceStart subscribes through mAndroidService, so the IAndroidService binding has to be
   * applied before this runs.
   */
  private static void startService(Object instance) {
    ((DianchuLoginService) instance).onServiceStart();
  }

  private static void unloadService(Object instance) {
    ((DianchuLoginService) instance).onServiceUnload();
  }

  /**
   * Writes the inherited mAndroidService field directly; the other setters below do the same for
   * their own fields.
   */
  private static void setAndroidService(Object instance, IAndroidService service){
    ((DianchuLoginService) instance).mAndroidService = service;
  }

  /**
   * The cast runs when the action is called, so a service of another type would throw
   * ClassCastException there.
   */
  private static Action1 bindAndroidService(Object instance){
    return service -> setAndroidService(instance, (IAndroidService) service);
  }

  private static void setNotifyService(Object instance, INotifyService service){
    ((DianchuLoginService) instance).mNotifyService = service;
  }

  private static Action1 bindNotifyService(Object instance){
    return service -> setNotifyService(instance, (INotifyService) service);
  }

  private static void setUserService(Object instance, IUserService service){
    ((DianchuLoginService) instance).mUserService = service;
  }

  private static Action1 bindUserService(Object instance){
    return service -> setUserService(instance, (IUserService) service);
  }

  private static void setLoginHelper(Object instance, ILoginHelper service){
    ((DianchuLoginService) instance).mLoginHelper = service;
  }

  private static Action1 bindLoginHelper(Object instance){
    return service -> setLoginHelper(instance, (ILoginHelper) service);
  }
}
