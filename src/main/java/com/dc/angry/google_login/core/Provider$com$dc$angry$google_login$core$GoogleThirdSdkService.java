/*
 * Builds the registration metadata for the empty third-party SDK service. init wraps the
 * constructor in an InstanceProvider and returns one ServiceProviderMetadata entry exposing it as
 * IThirdSdkService with extra "google", an empty path, initial type JUST and no-op lifecycle
 * hooks.
 */
package com.dc.angry.google_login.core;

import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$google_login$core$GoogleThirdSdkService implements IGenProvider {
  @Override
  public ServiceProviderMetadata[] init() {
    // The constructor is passed as a supplier, so when the object is created is left to
    // InstanceProvider; serviceGetter reads it through getSingleTon.
    InstanceProvider<GoogleThirdSdkServiceImpl> ip = new InstanceProvider<>(() -> new GoogleThirdSdkServiceImpl());
    final List findings = new ArrayList<>();
    return new ServiceProviderMetadata[]{
      new ServiceProviderMetadata(){
        {
          path = "";
          serviceType = com.dc.angry.api.service.internal.IThirdSdkService.class;
          extra = "google";
          serviceGetter = () -> ip.getSingleTon();
          initialType = InitialType.JUST;
          serviceFindings = findings;
          // Each hook forwards to an empty static helper, so loading, starting and unloading this
          // service do nothing.
          onLoadAction = (o, manager) -> {
            loadService(o, manager);
          };
          onStartAction = o -> {
            startService(o);
          };
          onUnloadAction = o -> {
            unloadService(o);
          };
        }

        private static void unloadService(Object o) {
        }

        private static void loadService(Object o, IConfigManager manager) {
        }

        private static void startService(Object o) {
        }
      }};
  }
}
