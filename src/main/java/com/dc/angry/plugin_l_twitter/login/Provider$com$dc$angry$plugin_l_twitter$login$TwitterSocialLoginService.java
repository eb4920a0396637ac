/*
 * Registers TwitterSocialLoginService as the ISocialLoginService tagged "twitter", the dependency
 * the TwitterLoginService provider looks up by that tag. Its only dependency is IAndroidService,
 * stored into mAndroidService when resolved. The load hook reads config with an empty key and the
 * Void type and passes the result to onServiceLoad. Start and unload forward to onServiceStart and
 * onServiceUnload.
 */
package com.dc.angry.plugin_l_twitter.login;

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

public class Provider$com$dc$angry$plugin_l_twitter$login$TwitterSocialLoginService implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        // serviceGetter below returns ip.getSingleTon() on every lookup rather than constructing a
        // new service each time.
        InstanceProvider ip = new InstanceProvider<>(TwitterSocialLoginService::new);
        List findings = new ArrayList<>();
        findings.add(ServiceFindingMetadata.create("", IAndroidService.class, "", target -> injectAndroidService(target)));

        return new ServiceProviderMetadata[]{
                new ServiceProviderMetadata() {
                    {
                        path = "";
                        serviceType = ISocialLoginService.class;
                        extra = "twitter";
                        Objects.requireNonNull(ip);
                        serviceGetter = () -> ip.getSingleTon();
                        initialType = InitialType.JUST;
                        serviceFindings = findings;
                        onLoadAction = (target, config1) -> loadService(target, config1);
                        onStartAction = target -> startService(target);
                        onUnloadAction = target -> unloadService(target);
                    }

                    // All hooks cast target to TwitterSocialLoginService, so any other object
                    // makes them throw ClassCastException.
                    private static void loadService(Object target, IConfigManager config) {
                        ((TwitterSocialLoginService) target).onServiceLoad(config.read("",
                                Void.class));
                    }

                    private static void startService(Object target) {
                        ((TwitterSocialLoginService) target).onServiceStart();
                    }

                    private static void unloadService(Object target) {
                        ((TwitterSocialLoginService) target).onServiceUnload();
                    }
                }
        };
    }

    /**
     * Returns an Action1 that writes the IAndroidService into the target's mAndroidService field
     * once the framework supplies it.
     */
    private static Action1<IAndroidService> injectAndroidService(Object target) {
        return (service) -> setAndroidService(target, service);
    }

    private static void setAndroidService(Object target,
                                          com.dc.angry.api.service.internal.IAndroidService mAndroidService) {
        ((TwitterSocialLoginService) target).mAndroidService = mAndroidService;
    }
}
