/*
 * Registers FacebookThirdSdkService with the service framework as the IThirdSdkService tagged
 * "facebook". It declares one dependency, IAndroidService, written into the instance's
 * mAndroidService field when resolved. The load, start and unload hooks forward to the instance,
 * with load first reading the "plugin_lsm_facebook" config section as FacebookThirdSdkService.Config.
 */
package com.dc.angry.plugin_lsm_facebook.core;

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

public class Provider$com$dc$angry$plugin_lsm_facebook$core$FacebookThirdSdkService implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        // The serviceGetter lambda captures this provider, so every lookup through this metadata
        // asks it for the same singleton.
        InstanceProvider ip = new InstanceProvider<>(FacebookThirdSdkService::new);
        List findings = new ArrayList<>();
        // An empty path and extra select the untagged IAndroidService; the lambda returns the
        // injector bound to the instance instead of writing the field itself.
        findings.add(ServiceFindingMetadata.create("", IAndroidService.class, "", target -> injectAndroidService(target)));
        return new ServiceProviderMetadata[]{new ServiceProviderMetadata() {
            {
                path = "";
                serviceType = IThirdSdkService.class;
                extra = "facebook";
                // Always passes, since ip was just constructed; it only checks the captured value
                // before serviceGetter wraps it.
                Objects.requireNonNull(ip);
                serviceGetter = () -> ip.getSingleTon();
                initialType = InitialType.JUST;
                serviceFindings = findings;
                // The load hook receives the framework's IConfigManager. Load must precede start,
                // because the start subscriber later reads the Config stored here.
                onLoadAction = (target, config1) -> loadService(target, config1);
                onStartAction = target -> startService(target);
                onUnloadAction = target -> unloadService(target);
            }

            // The "plugin_lsm_facebook" key names the section deserialized into Config through its
            // JSONCreator constructor, whose fields map to appId and clientToken.
            private static void loadService(Object target, IConfigManager config) {
                ((FacebookThirdSdkService) target).onServiceLoad(config.read("plugin_lsm_facebook",
                        FacebookThirdSdkService.Config.class));
            }

            private static void startService(Object target) {
                ((FacebookThirdSdkService) target).onServiceStart();
            }

            private static void unloadService(Object target) {
                ((FacebookThirdSdkService) target).onServiceUnload();
            }
        }};
    }

    /**
     * Builds an Action1 bound to target; the field is written only when the framework calls it
     * with the resolved service.
     */
    private static Action1<IAndroidService> injectAndroidService(Object target) {
        return (service) -> setAndroidService(target, service);
    }

    /**
     * Casts target to FacebookThirdSdkService, so a target of any other type throws
     * ClassCastException.
     */
    private static void setAndroidService(Object target,
                                          com.dc.angry.api.service.internal.IAndroidService mAndroidService) {
        ((FacebookThirdSdkService) target).mAndroidService = mAndroidService;
    }
}
