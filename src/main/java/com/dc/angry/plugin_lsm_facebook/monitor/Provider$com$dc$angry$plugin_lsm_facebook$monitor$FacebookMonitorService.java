/*
 * Registers FacebookEventLogger as the IFacebookMonitor service through a single
 * ServiceProviderMetadata. init wraps the constructor in an InstanceProvider and declares a
 * dependency on IAndroidService. The binder for that dependency writes the found instance into the
 * logger's mAndroidService field. The load, start and unload actions are routed to the logger's
 * matching lifecycle methods. The logger needs that field to be set before the start action runs,
 * because onServiceStart reads it immediately.
 */
package com.dc.angry.plugin_lsm_facebook.monitor;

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

public class Provider$com$dc$angry$plugin_lsm_facebook$monitor$FacebookMonitorService implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        InstanceProvider instanceProvider = new InstanceProvider(
                () -> new FacebookEventLogger()
        );

        List findings = new ArrayList<>();
        findings.add(ServiceFindingMetadata.create("",
                IAndroidService.class,
                "", Provider$com$dc$angry$plugin_lsm_facebook$monitor$FacebookMonitorService::androidServiceBinder));

        ServiceProviderMetadata serviceProviderMetadata = new ServiceProviderMetadata() {
            {
                this.path = "";
                this.serviceType = IFacebookMonitor.class;
                this.extra = "";
                // Each lookup goes through instanceProvider.getSingleTon rather than calling the
                // constructor directly.
                this.serviceGetter = () -> instanceProvider.getSingleTon();
                this.initialType = InitialType.JUST;
                this.serviceFindings = findings;
                this.onLoadAction = (s, iConfigManager) -> loadService(s, iConfigManager);
                this.onStartAction = s -> startService(s);
                this.onUnloadAction = s -> unloadService(s);
            }

            // Reads the configuration as a plain Object and passes it to onServiceLoad. The cast
            // requires the instance to be a FacebookEventLogger, or it throws ClassCastException.
            private static void loadService(Object instance, IConfigManager configManager) {
                ((FacebookEventLogger) instance).onServiceLoad(
                        configManager.read("", Object.class)
                );
            }

            private static void startService(Object instance) {
                ((FacebookEventLogger) instance).onServiceStart();
            }

            private static void unloadService(Object instance) {
                ((FacebookEventLogger) instance).onServiceUnload();
            }
        };
        return new ServiceProviderMetadata[]{serviceProviderMetadata};
    }

    /**
     * Captures the service instance and returns an Action1. When that action is given the found
     * IAndroidService, it stores it on the instance through setAndroidService.
     */
    private static Action1<IAndroidService> androidServiceBinder(Object serviceInstance) {
        return (instance) -> setAndroidService(serviceInstance, instance);
    }

    private static void setAndroidService(Object serviceInstance, IAndroidService instance) {
        ((FacebookEventLogger) serviceInstance).mAndroidService = instance;
    }
}
