/*
 * Registers GoogleSocialLoginService as the ISocialLoginService tagged "google", the dependency the
 * GoogleLoginService provider looks up by that tag. Its only dependency is IAndroidService, stored
 * into mAndroidService when resolved. The load hook reads the "plugin_l_google" config section as
 * GoogleSocialLoginService.Config; start and unload forward to onServiceStart and onServiceUnload.
 */
package com.dc.angry.google_login.login;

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

public class Provider$com$dc$angry$google_login$login$GoogleSocialLoginService implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        // The serviceGetter lambda captures ip, so every lookup of this ISocialLoginService asks
        // the same provider for its singleton, including the lookup that the GoogleLoginService
        // provider makes by the "google" tag.
        InstanceProvider ip = new InstanceProvider<>(GoogleSocialLoginService::new);
        List findings = new ArrayList<>();
        // The framework calls the Action1 returned by injectAndroidService with the resolved
        // IAndroidService, and that action writes it into the target's field.
        findings.add(ServiceFindingMetadata.create("", IAndroidService.class, "", target -> injectAndroidService(target)));

        return new ServiceProviderMetadata[]{
                new ServiceProviderMetadata() {
                    {
                        path = "";
                        serviceType = ISocialLoginService.class;
                        // The extra tag sets this ISocialLoginService apart from others of the
                        // same type, and a lookup must pass the same string to reach it.
                        extra = "google";
                        Objects.requireNonNull(ip);
                        serviceGetter = () -> ip.getSingleTon();
                        initialType = InitialType.JUST;
                        serviceFindings = findings;
                        onLoadAction = (target, config1) -> loadService(target, config1);
                        onStartAction = target -> startService(target);
                        onUnloadAction = target -> unloadService(target);
                    }

                    // The cast means the target must be the GoogleSocialLoginService that
                    // serviceGetter returned, and the config is read fresh from the manager each
                    // time this hook runs.
                    private static void loadService(Object target, IConfigManager config) {
                        ((GoogleSocialLoginService) target).onServiceLoad(config.read("plugin_l_google",
                                GoogleSocialLoginService.Config.class));
                    }

                    // The start and unload hooks pass straight through to the instance's own
                    // lifecycle methods, with no work of their own.
                    private static void startService(Object target) {
                        ((GoogleSocialLoginService) target).onServiceStart();
                    }

                    private static void unloadService(Object target) {
                        ((GoogleSocialLoginService) target).onServiceUnload();
                    }
                }
        };
    }

    /**
     * The method only builds the Action1; the field is not written until the framework calls that
     * action.
     */
    private static Action1<IAndroidService> injectAndroidService(Object target) {
        return (service) -> setAndroidService(target, service);
    }

    /**
     * Each call overwrites mAndroidService, so the last service delivered is the one kept; a
     * target of any other type throws ClassCastException.
     */
    private static void setAndroidService(Object target,
                                          com.dc.angry.api.service.internal.IAndroidService mAndroidService) {
        ((GoogleSocialLoginService) target).mAndroidService = mAndroidService;
    }
}
