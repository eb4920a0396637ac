/*
 * Registers LogServiceImpl with the service framework under two types, ILogService and
 * ILogInnerService. Both entries share one InstanceProvider getter, one findings list and the same
 * lifecycle actions, so either lookup reaches the instance kept by that provider. The framework
 * passes that instance to these static actions as Object. loadService passes the plugin_extra_log
 * config, startService and unLoadService forward the start and unload events, and the
 * IAndroidService finding injects its result through bindAndroidService.
 */
package com.dc.angry.plugin_log;

import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.ILogInnerService;
import com.dc.angry.api.service.internal.ILogService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$plugin_log$LogServiceImpl implements IGenProvider {
  @Override
  public ServiceProviderMetadata[] init() {
    // Built once per init call and captured by the serviceGetter of both entries.
    final InstanceProvider<LogServiceImpl> ip = new InstanceProvider<>(LogServiceImpl::new);
    List<ServiceFindingMetadata> findings = new ArrayList<>();
    // Declares a dependency on IAndroidService; the action returned for it stores the found
    // service on the instance.
    findings.add(ServiceFindingMetadata.create("", IAndroidService.class, "",  Provider$com$dc$angry$plugin_log$LogServiceImpl::androidServiceAction));
    return new ServiceProviderMetadata[]{
        new ServiceProviderMetadata() {
         {
          {
           // Double-brace block: an anonymous subclass whose initializer assigns the metadata
           // fields.
           path = "";
           serviceType = ILogService.class;
           extra = "";
           serviceGetter = ip::getSingleTon;
           initialType = InitialType.JUST;
           serviceFindings = findings;
           onUnloadAction = Provider$com$dc$angry$plugin_log$LogServiceImpl::unLoadService;
          
           onLoadAction = Provider$com$dc$angry$plugin_log$LogServiceImpl::loadService;
          
           onStartAction = Provider$com$dc$angry$plugin_log$LogServiceImpl::startService;
          }
         }
        },
    new ServiceProviderMetadata() {
         {
          {
           path = "";
           serviceType = ILogInnerService.class;
           extra = "";
           serviceGetter = ip::getSingleTon;
           initialType = InitialType.JUST;
           serviceFindings = findings;
           onUnloadAction = Provider$com$dc$angry$plugin_log$LogServiceImpl::unLoadService;
          
           onLoadAction = Provider$com$dc$angry$plugin_log$LogServiceImpl::loadService;
          
           onStartAction = Provider$com$dc$angry$plugin_log$LogServiceImpl::startService;
          }
         }
        },
    };
  }

  private static void startService(Object ins) {
    ((LogServiceImpl) ins).onServiceStart();
  }

  private static void unLoadService(Object ins) {
    ((LogServiceImpl) ins).onServiceUnload();
  }

  /**
   * Reads the plugin_extra_log section as LogServiceImpl.Config and hands it to onServiceLoad.
   */
  private static void loadService(Object ins, IConfigManager configManager) {
    ((LogServiceImpl) ins).onServiceLoad(configManager.read("plugin_extra_log", LogServiceImpl.Config.class));
  }

  /**
   * Returns a closure bound to the instance; the framework later calls it with the found object.
   */
  private static Action1<IAndroidService> androidServiceAction(Object ins) {
    return (IAndroidService obj) -> bindAndroidService(ins, obj);
  }

  private static void bindAndroidService(Object ins, Object obj) {
    ((LogServiceImpl) ins).androidService = (IAndroidService) obj;
  }
}
