/*
 * Registers GoogleLoginService as the ILoginService tagged "google". It declares five
 * dependencies: the ISocialLoginService with the same "google" tag, which the
 * GoogleSocialLoginService provider registers, plus IAndroidService, INotifyService, IUserService
 * and the ILoginHelper found under path "helper/login". Each resolved dependency is written into
 * the matching field of the instance through an inject and set method pair. The load, start and
 * unload hooks do nothing, as for the Twitter login provider.
 */
package com.dc.angry.google_login.login;

import com.dc.angry.api.service.external.ILoginService;
import com.dc.angry.api.service.external.INotifyService;
import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.api.service.helper.ILoginHelper;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IUserService;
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

public class Provider$com$dc$angry$google_login$login$GoogleLoginService implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        // The serviceGetter closure captures ip, so every lookup of this service asks the same
        // provider for its singleton.
        InstanceProvider ip = new InstanceProvider<>(GoogleLoginService::new);
        List findings = new ArrayList<>();
        // The "google" extra ties this lookup to the ISocialLoginService registered under that
        // tag.
        findings.add(ServiceFindingMetadata.create("", ISocialLoginService.class, "google", target -> injectSocialLoginService(target)));
        findings.add(ServiceFindingMetadata.create("", IAndroidService.class, "", target -> injectAndroidService(target)));
        findings.add(ServiceFindingMetadata.create("", INotifyService.class, "", target -> injectNotifyService(target)));
        findings.add(ServiceFindingMetadata.create("", IUserService.class, "", target -> injectUserService(target)));
        // The login helper is looked up under path "helper/login", and its setter stores it in
        // mLoginHelper.
        findings.add(ServiceFindingMetadata.create("helper/login", ILoginHelper.class, "", target -> injectLoginHelper(target)));

        return new ServiceProviderMetadata[]{
                new ServiceProviderMetadata() {
                    {
                        path = "";
                        serviceType = ILoginService.class;
                        extra = "google";
                        Objects.requireNonNull(ip);
                        serviceGetter = () -> ip.getSingleTon();
                        initialType = InitialType.JUST;
                        serviceFindings = findings;
                        onLoadAction = (target, config1) -> loadService(target, config1);
                        onStartAction = target -> startService(target);
                        onUnloadAction = target -> unloadService(target);
                    }

                    // These hooks ignore target and config, so loading, starting or unloading this
                    // service runs no code on GoogleLoginService itself.
                    private static void loadService(Object target, IConfigManager config) {
                    }

                    private static void startService(Object target) {

                    }

                    private static void unloadService(Object target) {

                    }
                }
        };
    }

    /**
     * Each inject method only builds an Action1 bound to target; the field is written later, when
     * the framework invokes that action with the resolved service.
     */
    private static Action1<ISocialLoginService> injectSocialLoginService(Object target) {
        return (service) -> setGoogleSocialLoginService(target, service);
    }

    /**
     * Casts target to GoogleLoginService, so a target of any other type throws
     * ClassCastException; each call overwrites the field, so the last service delivered is the one
     * kept.
     */
    private static void setGoogleSocialLoginService(Object target,
                                                     com.dc.angry.api.service.external.ISocialLoginService mGoogleSocialLoginService) {
        ((GoogleLoginService) target).mGoogleSocialLoginService = mGoogleSocialLoginService;
    }

    private static Action1<IAndroidService> injectAndroidService(Object target) {
        return (service) -> setAndroidService(target, service);
    }

    private static void setAndroidService(Object target,
                                          com.dc.angry.api.service.internal.IAndroidService mAndroidService) {
        ((GoogleLoginService) target).mAndroidService = mAndroidService;
    }

    private static Action1<INotifyService> injectNotifyService(Object target) {
        return (service) -> setNotifyService(target, service);
    }

    private static void setNotifyService(Object target,
                                         com.dc.angry.api.service.external.INotifyService mNotifyService) {
        ((GoogleLoginService) target).mNotifyService = mNotifyService;
    }

    private static Action1<IUserService> injectUserService(Object target) {
        return (service) -> setUserService(target, service);
    }

    private static void setUserService(Object target,
                                       com.dc.angry.api.service.internal.IUserService mUserService) {
        ((GoogleLoginService) target).mUserService = mUserService;
    }

    private static Action1<ILoginHelper> injectLoginHelper(Object target) {
        return (helper) -> setLoginHelper(target, helper);
    }

    private static void setLoginHelper(Object target,
                                       com.dc.angry.api.service.helper.ILoginHelper mLoginHelper) {
        ((GoogleLoginService) target).mLoginHelper = mLoginHelper;
    }
}
