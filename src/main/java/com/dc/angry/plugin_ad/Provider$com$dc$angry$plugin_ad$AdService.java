/*
 * Registers AdService with the service framework as the provider of IAdService, with an empty path
 * and extra. The metadata links three lifecycle hooks: on load the "plugin_ad" config section is
 * read as AdService.Config and passed to onServiceLoad, and start and unload call the matching
 * AdService methods.
 */
package com.dc.angry.plugin_ad;

import com.dc.angry.api.service.external.IAdService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$plugin_ad$AdService implements IGenProvider {

  @Override
  public  ServiceProviderMetadata[] init() {
    // serviceGetter is ip::getSingleTon on this provider, which is built over AdService::new.
    final InstanceProvider<AdService> ip = new InstanceProvider<>(AdService::new);
    final List findings = new ArrayList<>();
    return new ServiceProviderMetadata[]{new ServiceProviderMetadata() {
      {
        path = "";
        serviceType = IAdService.class;
        extra = "";
        serviceGetter = ip::getSingleTon;
        initialType = InitialType.JUST;
        serviceFindings = findings;
        onLoadAction = (createdService, configManager) -> loadService(createdService, configManager);
        onStartAction = createdService -> startService(createdService);
        onUnloadAction = createdService -> unloadService(createdService);
      }

      // The created service is cast straight to AdService, so any other object throws
      // ClassCastException.
      private static void loadService(Object createdService, IConfigManager configManager) {
        final Object serviceToLoad = createdService;
        ((AdService) serviceToLoad)
            .onServiceLoad(configManager.read("plugin_ad", AdService.Config.class));
      }

      private static void startService(Object createdService) {
        final Object serviceToLoad = createdService;
        ((AdService) serviceToLoad).onServiceStart();
      }

      private static void unloadService(Object createdService) {
        final Object serviceToLoad = createdService;
        ((AdService) serviceToLoad).onServiceUnload();
      }

    }};
  }

}
