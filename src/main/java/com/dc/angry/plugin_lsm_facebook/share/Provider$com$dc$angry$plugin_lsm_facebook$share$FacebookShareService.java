/*
 * Registers FacebookShareService as an IShareService under the extra value "facebook", which
 * matches its @ServiceProvider annotation. init builds a single ServiceProviderMetadata, and
 * instances come from an InstanceProvider around the constructor. An IAndroidService dependency is
 * bound into mAndroidService by the binder, and the load, start and unload actions cast the
 * instance and call its lifecycle methods. onServiceStart reads mAndroidService straight away, so
 * that binding must be in place before the start action runs.
 */
package com.dc.angry.plugin_lsm_facebook.share;

import com.dc.angry.api.service.external.IShareService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$plugin_lsm_facebook$share$FacebookShareService implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        InstanceProvider instanceProvider = new InstanceProvider(
                () -> new FacebookShareService()
        );

        List findings = new ArrayList<>();
        // Declares the IAndroidService lookup; the method reference supplies the binder, which
        // receives this service's instance.
        findings.add(ServiceFindingMetadata.create("",
                IAndroidService.class,
                "", Provider$com$dc$angry$plugin_lsm_facebook$share$FacebookShareService::androidServiceBinder));

        ServiceProviderMetadata serviceProviderMetadata = new ServiceProviderMetadata() {
            {
                this.path = "";
                this.serviceType = IShareService.class;
                this.extra = "facebook";
                this.serviceGetter = () -> instanceProvider.getSingleTon();
                this.initialType = InitialType.JUST;
                this.serviceFindings = findings;
                this.onLoadAction = (s, iConfigManager) -> loadService(s, iConfigManager);
                this.onStartAction = s -> startService(s);
                this.onUnloadAction = s -> unloadService(s);
            }

            private static void loadService(Object instance, IConfigManager configManager) {
                ((FacebookShareService) instance).onServiceLoad(
                        configManager.read("", Object.class)
                );
            }

            // Start forwards to onServiceStart, which subscribes to the activity lifecycle; the
            // cast requires a FacebookShareService instance.
            private static void startService(Object instance) {
                ((FacebookShareService) instance).onServiceStart();
            }

            private static void unloadService(Object instance) {
                ((FacebookShareService) instance).onServiceUnload();
            }
        };
        return new ServiceProviderMetadata[]{serviceProviderMetadata};
    }

    /**
     * Returns an Action1 closed over the service instance. Invoking it with an IAndroidService
     * assigns that service to the instance's package-visible mAndroidService field.
     */
    private static Action1<IAndroidService> androidServiceBinder(Object serviceInstance) {
        return (instance) -> setAndroidService(serviceInstance, instance);
    }

    private static void setAndroidService(Object serviceInstance, IAndroidService instance) {
        ((FacebookShareService) serviceInstance).mAndroidService = instance;
    }
}
