/*
 * Describes AccountService to the service framework. init wraps the AccountService constructor in
 * one InstanceProvider, collects four dependency findings, and returns a single
 * ServiceProviderMetadata entry that exposes the instance as IAccountService. Each finding pairs a
 * wanted interface with a factory that binds a holder and returns an Action1; when that action
 * runs, it writes the found service into one of the holder's fields through a static inject
 * method. The lifecycle hooks cast the holder to AccountService and pass load, start and unload on
 * to it, so every holder handed to these callbacks must be an AccountService.
 */
package com.dc.angry.inner.service.external;

import com.dc.angry.api.service.external.IAccountService;
import com.dc.angry.api.service.external.IDeviceService;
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

public class Provider$com$dc$angry$inner$service$external$AccountService implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        // Takes a constructor reference rather than an instance, so no AccountService is created
        // here; the entry's serviceGetter reaches it later through getSingleTon.
        InstanceProvider<AccountService> instanceProvider = new InstanceProvider<>(AccountService::new);
        List<ServiceFindingMetadata> findings = new ArrayList<>();

        // Each lambda hands off to a static find method, which captures the holder and returns the
        // setter to run once the matching service is located.
        findings.add(ServiceFindingMetadata.create(
                "",
                IAndroidService.class,
                "",
                holder -> findAndroidService(holder)
        ));

        findings.add(ServiceFindingMetadata.create(
                "",
                IUserService.class,
                "",
                holder -> findUserService(holder)
        ));

        findings.add(ServiceFindingMetadata.create(
                "",
                IDeviceService.class,
                "",
                holder -> findDeviceService(holder)
        ));

        // Unlike the other three findings, this one carries a non-empty path alongside the
        // interface type.
        findings.add(ServiceFindingMetadata.create(
                "helper/login",
                ILoginHelper.class,
                "",
                holder -> findLoginHelper(holder)
        ));

        return new ServiceProviderMetadata[]{

            new ServiceProviderMetadata() {{path = "";
                    // The double-brace instance initializer assigns the inherited metadata fields;
                    // serviceFindings receives the list object built above, not a copy of it.
                    serviceType = IAccountService.class;
                    extra = "";
                    serviceGetter = instanceProvider::getSingleTon;
                    initialType = InitialType.JUST;
                    serviceFindings = findings;
                    onLoadAction = (holder, value) -> onLoad(holder, value);
                    onStartAction = holder -> onStart(holder);
                    onUnloadAction = holder -> onUnload(holder);
            }

                // Casts the holder and passes the config value, read as a plain Object, to
                // onServiceLoad; a holder of any other class fails with ClassCastException.
                private static void onLoad(Object holder, IConfigManager manager) {
                    ((AccountService) holder).onServiceLoad(manager.read("", Object.class));
                }

                private static void onStart(Object holder) {
                    ((AccountService) holder).onServiceStart();
                }

                private static void onUnload(Object holder) {
                    ((AccountService) holder).onServiceUnload();
                }
            }

        };
    }

/**
 * Assigns straight into the holder's field, so mAndroidService and the other injected fields on
 * AccountService must be visible from this package.
 */
private static void injectAndroidService(Object holder, IAndroidService mAndroidService) {
   ((AccountService) holder).mAndroidService = mAndroidService;
}
    private static Action1<IAndroidService> findAndroidService(Object holder) {
        return value -> injectAndroidService(holder, value);
    }

private static void injectUserService(Object holder, IUserService mUserService) {
   ((AccountService) holder).mUserService = mUserService;
}
    private static Action1<IUserService> findUserService(Object holder) {
        return value -> injectUserService(holder, value);
    }

private static void injectDeviceService(Object holder, IDeviceService mDeviceService) {
   ((AccountService) holder).mDeviceService = mDeviceService;
}
    private static Action1<IDeviceService> findDeviceService(Object holder) {
        return value -> injectDeviceService(holder, value);
    }

private static void injectLoginHelper(Object holder, ILoginHelper mLoginHelper) {
   ((AccountService) holder).mLoginHelper = mLoginHelper;
}
    private static Action1<ILoginHelper> findLoginHelper(Object holder) {
        return value -> injectLoginHelper(holder, value);
    }
}
