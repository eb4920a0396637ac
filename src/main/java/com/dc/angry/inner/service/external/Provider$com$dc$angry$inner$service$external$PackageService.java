/*
 * Registers PackageService under IPackageService and IPackageInnerService. Both entries draw their
 * instance from one InstanceProvider and share one list of eight dependency findings. Each finding
 * supplies a factory that binds a holder and returns an Action1, and running that action stores
 * the located service in the matching PackageService field. The load hook reads a
 * PackageService.Config under the key "inner" and passes it to onServiceLoad, while start and
 * unload go straight to the holder; both entries carry these same three hooks. Among the
 * dependencies are IPackageService itself and both device interfaces that the DeviceService
 * provider registers.
 */
package com.dc.angry.inner.service.external;

import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.IPackageService;
import com.dc.angry.api.service.helper.IMigrateDataHelper;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IDeviceInnerService;
import com.dc.angry.api.service.internal.IDispatcherService;
import com.dc.angry.api.service.internal.IGameGatewayInnerService;
import com.dc.angry.api.service.internal.IGatewayInnerService;
import com.dc.angry.api.service.internal.IPackageInnerService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$inner$service$external$PackageService implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        // The single source for both entries; neither builds its own PackageService.
        InstanceProvider<PackageService> instanceProvider = new InstanceProvider<>(PackageService::new);
        List<ServiceFindingMetadata> findings = new ArrayList<>();

        // Asks for IPackageService, the same interface this class registers below; the located
        // instance lands in the holder's mPackageService field.
        findings.add(ServiceFindingMetadata.create(
                "",
                IPackageService.class,
                "",
                holder -> findPackageService(holder)
        ));

        findings.add(ServiceFindingMetadata.create(
                "",
                IGatewayInnerService.class,
                "",
                holder -> findGatewayInnerService(holder)
        ));

        findings.add(ServiceFindingMetadata.create(
                "",
                IAndroidService.class,
                "",
                holder -> findAndroidService(holder)
        ));

        // IGatewayInnerService and IGameGatewayInnerService are two separate findings, stored in
        // mGateWayInnerService and mGameGateWayInnerService respectively, both with a capital W.
        findings.add(ServiceFindingMetadata.create(
                "",
                IGameGatewayInnerService.class,
                "",
                holder -> findGameGatewayInnerService(holder)
        ));

        findings.add(ServiceFindingMetadata.create(
                "",
                IDispatcherService.class,
                "",
                holder -> findDispatcherService(holder)
        ));

        // The IMigrateDataHelper found here is stored in a field named mCacheHelper, so the
        // interface name and the field name do not match.
        findings.add(ServiceFindingMetadata.create(
                "",
                IMigrateDataHelper.class,
                "",
                holder -> findMigrateDataHelper(holder)
        ));

        // IDeviceInnerService and IDeviceService are requested separately, each into its own
        // field, although the DeviceService provider backs both from one InstanceProvider.
        findings.add(ServiceFindingMetadata.create(
                "",
                IDeviceInnerService.class,
                "",
                holder -> findDeviceInnerService(holder)
        ));

        findings.add(ServiceFindingMetadata.create(
                "",
                IDeviceService.class,
                "",
                holder -> findDeviceService(holder)
        ));

        // The two entries below differ only in serviceType; the getter, findings list and hooks
        // are the same.
        return new ServiceProviderMetadata[]{

            new ServiceProviderMetadata() {{path = "";
                    serviceType = IPackageService.class;
                    extra = "";
                    serviceGetter = instanceProvider::getSingleTon;
                    initialType = InitialType.JUST;
                    serviceFindings = findings;
                    onLoadAction = (holder, value) -> onLoad(holder, value);
                    onStartAction = holder -> onStart(holder);
                    onUnloadAction = holder -> onUnload(holder);
            }

                // Reads the section keyed "inner" as PackageService.Config and passes it to
                // onServiceLoad; a holder that is not a PackageService throws ClassCastException.
                private static void onLoad(Object holder, IConfigManager manager) {
                    ((PackageService) holder).onServiceLoad(manager.read("inner", PackageService.Config.class));
                }

                private static void onStart(Object holder) {
                    ((PackageService) holder).onServiceStart();
                }

                private static void onUnload(Object holder) {
                    ((PackageService) holder).onServiceUnload();
                }
            },

            new ServiceProviderMetadata() {{path = "";
                    // Second entry, for the inner interface; its hooks repeat the first entry's,
                    // so a change to one set must be copied to the other to keep both identical.
                    serviceType = IPackageInnerService.class;
                    extra = "";
                    serviceGetter = instanceProvider::getSingleTon;
                    initialType = InitialType.JUST;
                    serviceFindings = findings;
                    onLoadAction = (holder, value) -> onLoad(holder, value);
                    onStartAction = holder -> onStart(holder);
                    onUnloadAction = holder -> onUnload(holder);
            }

                // Same key and Config type as the first entry's load hook.
                private static void onLoad(Object holder, IConfigManager manager) {
                    ((PackageService) holder).onServiceLoad(manager.read("inner", PackageService.Config.class));
                }

                private static void onStart(Object holder) {
                    ((PackageService) holder).onServiceStart();
                }

                private static void onUnload(Object holder) {
                    ((PackageService) holder).onServiceUnload();
                }
            }

        };
    }

/**
 * Each inject method assigns one PackageService field by its exact name, so those fields must stay
 * non-private and keep these names.
 */
private static void injectPackageService(Object holder, IPackageService mPackageService) {
   ((PackageService) holder).mPackageService = mPackageService;
}
    /**
     * Returns a closure that remembers the holder; the field stays unset until the framework
     * invokes it with a value.
     */
    private static Action1<IPackageService> findPackageService(Object holder) {
        return value -> injectPackageService(holder, value);
    }

private static void injectGatewayInnerService(Object holder, IGatewayInnerService mGateWayInnerService) {
   ((PackageService) holder).mGateWayInnerService = mGateWayInnerService;
}
    private static Action1<IGatewayInnerService> findGatewayInnerService(Object holder) {
        return value -> injectGatewayInnerService(holder, value);
    }

private static void injectAndroidService(Object holder, IAndroidService mAndroidService) {
   ((PackageService) holder).mAndroidService = mAndroidService;
}
    private static Action1<IAndroidService> findAndroidService(Object holder) {
        return value -> injectAndroidService(holder, value);
    }

private static void injectGameGatewayInnerService(Object holder, IGameGatewayInnerService mGameGateWayInnerService) {
   ((PackageService) holder).mGameGateWayInnerService = mGameGateWayInnerService;
}
    private static Action1<IGameGatewayInnerService> findGameGatewayInnerService(Object holder) {
        return value -> injectGameGatewayInnerService(holder, value);
    }

/**
 * dispatcherService is the only field set here without an m prefix.
 */
private static void injectDispatcherService(Object holder, IDispatcherService dispatcherService) {
   ((PackageService) holder).dispatcherService = dispatcherService;
}
    private static Action1<IDispatcherService> findDispatcherService(Object holder) {
        return value -> injectDispatcherService(holder, value);
    }

private static void injectMigrateDataHelper(Object holder, IMigrateDataHelper mCacheHelper) {
   ((PackageService) holder).mCacheHelper = mCacheHelper;
}
    private static Action1<IMigrateDataHelper> findMigrateDataHelper(Object holder) {
        return value -> injectMigrateDataHelper(holder, value);
    }

private static void injectDeviceInnerService(Object holder, IDeviceInnerService mDeviceInnerService) {
   ((PackageService) holder).mDeviceInnerService = mDeviceInnerService;
}
    private static Action1<IDeviceInnerService> findDeviceInnerService(Object holder) {
        return value -> injectDeviceInnerService(holder, value);
    }

/**
 * Last finding; its setter writes mDeviceService, which is separate from the mDeviceInnerService
 * field.
 */
private static void injectDeviceService(Object holder, IDeviceService mDeviceService) {
   ((PackageService) holder).mDeviceService = mDeviceService;
}
    private static Action1<IDeviceService> findDeviceService(Object holder) {
        return value -> injectDeviceService(holder, value);
    }
}
