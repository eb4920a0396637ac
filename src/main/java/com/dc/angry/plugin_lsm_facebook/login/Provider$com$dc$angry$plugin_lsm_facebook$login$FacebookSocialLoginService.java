/*
 * Registers FacebookSocialLoginService as the ISocialLoginService tagged "facebook", the dependency the
 * FacebookLoginService provider looks up by that tag. Its only dependency is IAndroidService, stored
 * into mAndroidService when resolved. The load hook reads config with an empty key as a plain Object
 * and passes it to onServiceLoad; start and unload forward to onServiceStart and onServiceUnload.
 */
package com.dc.angry.plugin_lsm_facebook.login;

import com.dc.angry.api.service.external.ISocialLoginService;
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
import java.util.Objects;

public class Provider$com$dc$angry$plugin_lsm_facebook$login$FacebookSocialLoginService implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        // The serviceGetter closure captures this provider, so each lookup through this metadata
        // asks it for the same singleton.
        InstanceProvider ip = new InstanceProvider<>(FacebookSocialLoginService::new);
        List findings = new ArrayList<>();
        // IAndroidService must be stored before onServiceStart runs, since start subscribes to its
        // onCreate and onActivityResult events.
        findings.add(ServiceFindingMetadata.create("", IAndroidService.class, "", target -> injectAndroidService(target)));

        return new ServiceProviderMetadata[]{
                new ServiceProviderMetadata() {
                    {
                        path = "";
                        serviceType = ISocialLoginService.class;
                        extra = "facebook";
                        // Always passes on the freshly built provider; it only checks the capture
                        // before serviceGetter wraps it.
                        Objects.requireNonNull(ip);
                        serviceGetter = () -> ip.getSingleTon();
                        initialType = InitialType.JUST;
                        serviceFindings = findings;
                        onLoadAction = (target, config1) -> loadService(target, config1);
                        onStartAction = target -> startService(target);
                        onUnloadAction = target -> unloadService(target);
                    }

                    // onServiceLoad ignores its argument, so whatever the empty key yields from
                    // config has no effect on the service.
                    private static void loadService(Object target, IConfigManager config) {
                        ((FacebookSocialLoginService) target).onServiceLoad(config.read("",
                                Object.class));
                    }

                    // Depends on setAndroidService having run, because onServiceStart reads the
                    // lateinit mAndroidService.
                    private static void startService(Object target) {
                        ((FacebookSocialLoginService) target).onServiceStart();
                    }

                    private static void unloadService(Object target) {
                        ((FacebookSocialLoginService) target).onServiceUnload();
                    }
                }
        };
    }

    /**
     * Returns an Action1 bound to target; nothing is written until the framework calls it with the
     * resolved service.
     */
    private static Action1<IAndroidService> injectAndroidService(Object target) {
        return (service) -> setAndroidService(target, service);
    }

    /**
     * The cast throws ClassCastException for any target that is not a FacebookSocialLoginService,
     * and each call overwrites the field.
     */
    private static void setAndroidService(Object target,
                                          com.dc.angry.api.service.internal.IAndroidService mAndroidService) {
        ((FacebookSocialLoginService) target).mAndroidService = mAndroidService;
    }
}
