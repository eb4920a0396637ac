/*
 * Registers PayHelperImpl as the IPayHelper service at path helper/pay. init lists six findings
 * (IGatewayInnerService, IUserService, IPackageService, IPackageInnerService, IAccountService and
 * IDeviceService), and each find method returns an action that casts the holder to PayHelperImpl
 * and writes the found service into one field. The lifecycle hooks pass config read through
 * IConfigManager to onServiceLoad and then call onServiceStart and onServiceUnload. The registered
 * type is the interface IPayHelper, while the instance comes from PayHelperImpl::new.
 */
package com.dc.angry.inner.service.helper;

import com.dc.angry.api.service.external.IAccountService;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.IPackageService;
import com.dc.angry.api.service.helper.IPayHelper;
import com.dc.angry.api.service.internal.IGatewayInnerService;
import com.dc.angry.api.service.internal.IPackageInnerService;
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

public class Provider$com$dc$angry$inner$service$helper$PayHelper implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        // The implementing class is PayHelperImpl, so every cast in this provider targets
        // PayHelperImpl rather than a class named after the service.
        InstanceProvider<PayHelperImpl> instanceProvider = new InstanceProvider<>(PayHelperImpl::new);
        List<ServiceFindingMetadata> findings = new ArrayList<>();

        findings.add(ServiceFindingMetadata.create(
                "",
                IGatewayInnerService.class,
                "",
                holder -> findGatewayInnerService(holder)
        ));

        findings.add(ServiceFindingMetadata.create(
                "",
                IUserService.class,
                "",
                holder -> findUserService(holder)
        ));

        // IPackageService and IPackageInnerService are separate findings that fill separate
        // fields, so the helper receives both.
        findings.add(ServiceFindingMetadata.create(
                "",
                IPackageService.class,
                "",
                holder -> findPackageService(holder)
        ));

        findings.add(ServiceFindingMetadata.create(
                "",
                IPackageInnerService.class,
                "",
                holder -> findPackageInnerService(holder)
        ));

        findings.add(ServiceFindingMetadata.create(
                "",
                IAccountService.class,
                "",
                holder -> findAccountService(holder)
        ));

        findings.add(ServiceFindingMetadata.create(
                "",
                IDeviceService.class,
                "",
                holder -> findDeviceService(holder)
        ));

        return new ServiceProviderMetadata[]{

            new ServiceProviderMetadata() {{path = "helper/pay";
                    serviceType = IPayHelper.class;
                    extra = "";
                    serviceGetter = instanceProvider::getSingleTon;
                    initialType = InitialType.JUST;
                    serviceFindings = findings;
                    onLoadAction = (holder, value) -> onLoad(holder, value);
                    onStartAction = holder -> onStart(holder);
                    onUnloadAction = holder -> onUnload(holder);
            }

                // Reads the config as a plain Object and forwards it to onServiceLoad;
                // PayHelperImpl decides how to interpret it.
                private static void onLoad(Object holder, IConfigManager manager) {
                    ((PayHelperImpl) holder).onServiceLoad(manager.read("", Object.class));
                }

                private static void onStart(Object holder) {
                    ((PayHelperImpl) holder).onServiceStart();
                }

                private static void onUnload(Object holder) {
                    ((PayHelperImpl) holder).onServiceUnload();
                }
            }

        };
    }

/**
 * Field names here mix styles (gatewayInnerService and accountService have no m prefix); each
 * assignment must name the field exactly as PayHelperImpl declares it.
 */
private static void injectGatewayInnerService(Object holder, IGatewayInnerService gatewayInnerService) {
   ((PayHelperImpl) holder).gatewayInnerService = gatewayInnerService;
}
    private static Action1<IGatewayInnerService> findGatewayInnerService(Object holder) {
        return value -> injectGatewayInnerService(holder, value);
    }

private static void injectUserService(Object holder, IUserService mUserService) {
   ((PayHelperImpl) holder).mUserService = mUserService;
}
    private static Action1<IUserService> findUserService(Object holder) {
        return value -> injectUserService(holder, value);
    }

private static void injectPackageService(Object holder, IPackageService mPackageService) {
   ((PayHelperImpl) holder).mPackageService = mPackageService;
}
    private static Action1<IPackageService> findPackageService(Object holder) {
        return value -> injectPackageService(holder, value);
    }

private static void injectPackageInnerService(Object holder, IPackageInnerService mPackageInnerService) {
   ((PayHelperImpl) holder).mPackageInnerService = mPackageInnerService;
}
    private static Action1<IPackageInnerService> findPackageInnerService(Object holder) {
        return value -> injectPackageInnerService(holder, value);
    }

/**
 * Like every inject method here, this casts the holder, so a holder that is not a PayHelperImpl
 * fails with ClassCastException.
 */
private static void injectAccountService(Object holder, IAccountService accountService) {
   ((PayHelperImpl) holder).accountService = accountService;
}
    private static Action1<IAccountService> findAccountService(Object holder) {
        return value -> injectAccountService(holder, value);
    }

private static void injectDeviceService(Object holder, IDeviceService mDeviceService) {
   ((PayHelperImpl) holder).mDeviceService = mDeviceService;
}
    private static Action1<IDeviceService> findDeviceService(Object holder) {
        return value -> injectDeviceService(holder, value);
    }
}
