/*
 * Registers TwitterThirdSdkService with the service framework as the IThirdSdkService tagged
 * "twitter". init returns one metadata record whose getter hands out the instance held by an
 * InstanceProvider. It declares one dependency, IAndroidService, which is written into the
 * instance's mAndroidService field when resolved. The load, start and unload hooks forward to the
 * instance, with load first reading the "plugin_l_twitter" config section as
 * TwitterThirdSdkService.Config.
 */
package com.dc.angry.plugin_l_twitter.core;

import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IThirdSdkService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Provider$com$dc$angry$plugin_l_twitter$core$TwitterThirdSdkService implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        // serviceGetter below returns ip.getSingleTon() on every lookup instead of calling the
        // constructor each time.
        InstanceProvider ip = new InstanceProvider<>(TwitterThirdSdkService::new);
        List findings = new ArrayList<>();
        // A finding names a path, an interface and an extra tag; when the framework resolves it,
        // the Action1 built for the target stores the found service into that target.
        findings.add(ServiceFindingMetadata.create("", IAndroidService.class, "", target -> injectAndroidService(target)));
        return new ServiceProviderMetadata[]{new ServiceProviderMetadata() {
            {
                path = "";
                serviceType = IThirdSdkService.class;
                extra = "twitter";
                Objects.requireNonNull(ip);
                serviceGetter = () -> ip.getSingleTon();
                initialType = InitialType.JUST;
                serviceFindings = findings;
                onLoadAction = (target, config1) -> loadService(target, config1);
                onStartAction = target -> startService(target);
                onUnloadAction = target -> unloadService(target);
            }

            // All three hooks cast target to TwitterThirdSdkService, so any other object makes
            // them throw ClassCastException.
            private static void loadService(Object target, IConfigManager config) {
                ((TwitterThirdSdkService) target).onServiceLoad(config.read("plugin_l_twitter",
                        TwitterThirdSdkService.Config.class));
            }

            private static void startService(Object target) {
                ((TwitterThirdSdkService) target).onServiceStart();
            }

            private static void unloadService(Object target) {
                ((TwitterThirdSdkService) target).onServiceUnload();
            }
        }};
    }

    private static Action1<IAndroidService> injectAndroidService(Object target) {
        return (service) -> setAndroidService(target, service);
    }

    private static void setAndroidService(Object target,
                                          com.dc.angry.api.service.internal.IAndroidService mAndroidService) {
        ((TwitterThirdSdkService) target).mAndroidService = mAndroidService;
    }
}
