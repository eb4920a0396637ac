/*
 * Registers DeviceService with the service framework under two interfaces, IDeviceService and
 * IDeviceInnerService, both backed by one InstanceProvider and one shared list of seven dependency
 * findings. init builds the findings first. Each one pairs an interface type with a factory that
 * returns an Action1 bound to a holder, and when that action is invoked with the located service
 * it stores it in the matching DeviceService field. Both metadata entries carry identical load,
 * start and unload hooks that cast the holder to DeviceService, and load reads a
 * DeviceService.Config under the key "package".
 */
package com.dc.angry.inner.service.external;

import com.dc.angry.api.service.external.IAdjustMonitor;
import com.dc.angry.api.service.external.IAppsFlyer;
import com.dc.angry.api.service.external.IBigDataMonitorService;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.IMsaMdidService;
import com.dc.angry.api.service.external.IPackageService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IDeviceInnerService;
import com.dc.angry.api.service.internal.IDevicePushInnerService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$inner$service$external$DeviceService implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        // One provider serves both metadata entries below; neither entry builds its own
        // DeviceService.
        InstanceProvider<DeviceService> instanceProvider = new InstanceProvider<>(DeviceService::new);
        List<ServiceFindingMetadata> findings = new ArrayList<>();

        // Findings are appended in this order, Android service first and big-data monitor last,
        // and the same list is handed to both entries unchanged.
        findings.add(ServiceFindingMetadata.create(
                "",
                IAndroidService.class,
                "",
                holder -> findAndroidService(holder)
        ));

        findings.add(ServiceFindingMetadata.create(
                "",
                IAppsFlyer.class,
                "",
                holder -> findAppsFlyer(holder)
        ));

        findings.add(ServiceFindingMetadata.create(
                "",
                IAdjustMonitor.class,
                "",
                holder -> findAdjustMonitor(holder)
        ));

        findings.add(ServiceFindingMetadata.create(
                "",
                IDevicePushInnerService.class,
                "",
                holder -> findDevicePushInnerService(holder)
        ));

        findings.add(ServiceFindingMetadata.create(
                "",
                IMsaMdidService.class,
                "",
                holder -> findMsaMdidService(holder)
        ));

        findings.add(ServiceFindingMetadata.create(
                "",
                IPackageService.class,
                "",
                holder -> findPackageService(holder)
        ));

        findings.add(ServiceFindingMetadata.create(
                "",
                IBigDataMonitorService.class,
                "",
                holder -> findBigDataMonitorService(holder)
        ));

        // The two entries differ only in serviceType; every other field and all three hooks are
        // the same.
        return new ServiceProviderMetadata[]{

            new ServiceProviderMetadata() {{path = "";
                    serviceType = IDeviceService.class;
                    extra = "";
                    // Both entries call getSingleTon on the same InstanceProvider, so the object
                    // they expose comes from one source.
                    serviceGetter = instanceProvider::getSingleTon;
                    initialType = InitialType.JUST;
                    serviceFindings = findings;
                    onLoadAction = (holder, value) -> onLoad(holder, value);
                    onStartAction = holder -> onStart(holder);
                    onUnloadAction = holder -> onUnload(holder);
            }

                // Reads the config section keyed "package" as DeviceService.Config and passes it
                // to onServiceLoad; the cast fails with ClassCastException if the holder is not a
                // DeviceService.
                private static void onLoad(Object holder, IConfigManager manager) {
                    ((DeviceService) holder).onServiceLoad(manager.read("package", DeviceService.Config.class));
                }

                private static void onStart(Object holder) {
                    ((DeviceService) holder).onServiceStart();
                }

                private static void onUnload(Object holder) {
                    ((DeviceService) holder).onServiceUnload();
                }
            },

            new ServiceProviderMetadata() {{path = "";
                    // Same getter, findings and hooks as the entry above, with only the exposed
                    // interface changed, so an edit to one entry's hooks must be copied here to
                    // keep the two identical.
                    serviceType = IDeviceInnerService.class;
                    extra = "";
                    serviceGetter = instanceProvider::getSingleTon;
                    initialType = InitialType.JUST;
                    serviceFindings = findings;
                    onLoadAction = (holder, value) -> onLoad(holder, value);
                    onStartAction = holder -> onStart(holder);
                    onUnloadAction = holder -> onUnload(holder);
            }

                // Duplicates the first entry's load hook: same key, same Config type.
                private static void onLoad(Object holder, IConfigManager manager) {
                    ((DeviceService) holder).onServiceLoad(manager.read("package", DeviceService.Config.class));
                }

                private static void onStart(Object holder) {
                    ((DeviceService) holder).onServiceStart();
                }

                private static void onUnload(Object holder) {
                    ((DeviceService) holder).onServiceUnload();
                }
            }

        };
    }

/**
 * Each inject method assigns one DeviceService field by its exact name, so renaming a field there
 * means changing the matching assignment here.
 */
private static void injectAndroidService(Object holder, IAndroidService androidService) {
   ((DeviceService) holder).androidService = androidService;
}
    /**
     * Returns a closure over the holder rather than injecting at once; the service value arrives
     * only when the framework calls the returned Action1.
     */
    private static Action1<IAndroidService> findAndroidService(Object holder) {
        return value -> injectAndroidService(holder, value);
    }

private static void injectAppsFlyer(Object holder, IAppsFlyer mAppsFlyer) {
   ((DeviceService) holder).mAppsFlyer = mAppsFlyer;
}
    private static Action1<IAppsFlyer> findAppsFlyer(Object holder) {
        return value -> injectAppsFlyer(holder, value);
    }

private static void injectAdjustMonitor(Object holder, IAdjustMonitor mAdjustMonitor) {
   ((DeviceService) holder).mAdjustMonitor = mAdjustMonitor;
}
    private static Action1<IAdjustMonitor> findAdjustMonitor(Object holder) {
        return value -> injectAdjustMonitor(holder, value);
    }

/**
 * devicePushInnerService and msaMdidService are assigned directly too, so those fields on
 * DeviceService must stay accessible from this package.
 */
private static void injectDevicePushInnerService(Object holder, IDevicePushInnerService devicePushInnerService) {
   ((DeviceService) holder).devicePushInnerService = devicePushInnerService;
}
    private static Action1<IDevicePushInnerService> findDevicePushInnerService(Object holder) {
        return value -> injectDevicePushInnerService(holder, value);
    }

private static void injectMsaMdidService(Object holder, IMsaMdidService msaMdidService) {
   ((DeviceService) holder).msaMdidService = msaMdidService;
}
    private static Action1<IMsaMdidService> findMsaMdidService(Object holder) {
        return value -> injectMsaMdidService(holder, value);
    }

/**
 * DeviceService finds IPackageService as a dependency, and the PackageService provider in turn
 * finds IDeviceService, so each holds a field pointing at the other's interface.
 */
private static void injectPackageService(Object holder, IPackageService mPackageService) {
   ((DeviceService) holder).mPackageService = mPackageService;
}
    private static Action1<IPackageService> findPackageService(Object holder) {
        return value -> injectPackageService(holder, value);
    }

private static void injectBigDataMonitorService(Object holder, IBigDataMonitorService mBigDataMonitorService) {
   ((DeviceService) holder).mBigDataMonitorService = mBigDataMonitorService;
}
    private static Action1<IBigDataMonitorService> findBigDataMonitorService(Object holder) {
        return value -> injectBigDataMonitorService(holder, value);
    }
}
