/*
 * Registers FirebaseMonitorService with the service framework. init returns two provider entries,
 * one under IFirebase and one under IFirebaseInnerService, and both hand out the same singleton.
 * Both entries share one list of findings, each naming a required service and building a callback
 * that stores the found service in a field of the instance. Each entry's load, start and unload
 * hooks cast the instance back to FirebaseMonitorService and forward to its matching lifecycle
 * method.
 */
package com.dc.angry.firebase;

import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.IFirebase;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IFirebaseInnerService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$firebase$FirebaseMonitorService implements IGenProvider {

    public ServiceProviderMetadata[] init() {
        // A single InstanceProvider is captured by both entries, so both interfaces resolve to the
        // same object through getSingleTon.
        final InstanceProvider<FirebaseMonitorService> ip = new InstanceProvider<>(FirebaseMonitorService::new);
        final List<ServiceFindingMetadata> findings = new ArrayList<>();

        // Each finding pairs a required interface, with empty path and extra, with a factory that
        // takes the target instance and returns the setter to call once the service is found.
        findings.add(ServiceFindingMetadata.create("", IAndroidService.class, "", target -> bindAndroidService(target)));

        findings.add(ServiceFindingMetadata.create("", IDeviceService.class, "", target -> bindDeviceService(target)));

        // Two entries that differ only in serviceType, letting either interface reach the one
        // instance.
        return new ServiceProviderMetadata[]{
                new ServiceProviderMetadata() {
                    {
                        path = "";
                        serviceType = IFirebase.class;
                        extra = "";
                        serviceGetter = () -> ip.getSingleTon();
                        initialType = InitialType.JUST;
                        // The same list object is shared by both entries, so a change to it
                        // affects both.
                        serviceFindings = findings;
                        onLoadAction = (instance, manager) -> loadService(instance, manager);
                        onStartAction = instance -> startService(instance);
                        onUnloadAction = instance -> unloadService(instance);
                    }

                    private void loadService(Object target, IConfigManager manager) {
                        FirebaseMonitorService service = (FirebaseMonitorService) target;
                        // Configuration is read under the empty key as a plain Object and passed
                        // on unchanged.
                        service.onServiceLoad(manager.read("", Object.class));
                    }

                    private void startService(Object target) {
                        FirebaseMonitorService service = (FirebaseMonitorService) target;
                        service.onServiceStart();
                    }

                    private void unloadService(Object target) {
                        FirebaseMonitorService service = (FirebaseMonitorService) target;
                        service.onServiceUnload();
                    }
                },

                new ServiceProviderMetadata() {
                    {
                        path = "";
                        serviceType = IFirebaseInnerService.class;
                        extra = "";
                        serviceGetter = () -> ip.getSingleTon();
                        initialType = InitialType.JUST;
                        serviceFindings = findings;
                        onLoadAction = (instance, manager) -> loadService(instance, manager);
                        onStartAction = instance -> startService(instance);
                        onUnloadAction = instance -> unloadService(instance);
                    }

                    private void loadService(Object target, IConfigManager manager) {
                        FirebaseMonitorService service = (FirebaseMonitorService) target;
                        service.onServiceLoad(manager.read("", Object.class));
                    }

                    private void startService(Object target) {
                        FirebaseMonitorService service = (FirebaseMonitorService) target;
                        service.onServiceStart();
                    }

                    private void unloadService(Object target) {
                        FirebaseMonitorService service = (FirebaseMonitorService) target;
                        service.onServiceUnload();
                    }
                }

        };
    }

    /**
     * Writes the field directly; a target of any other class throws ClassCastException.
     */
    private static void setAndroidService(Object target, IAndroidService val) {
        ((FirebaseMonitorService) target).mAndroidService = val;
    }

    /**
     * The returned callback casts the incoming value to IAndroidService, so a value of the wrong
     * type fails only when the callback runs.
     */
    private static Action1 bindAndroidService(Object target) {
        return val -> setAndroidService(target, (IAndroidService) val);
    }

    private static void setDeviceService(Object target, IDeviceService val) {
        ((FirebaseMonitorService) target).mDeviceService = val;
    }

    /**
     * Same pattern as bindAndroidService, storing the value in mDeviceService.
     */
    private static Action1 bindDeviceService(Object target) {
        return val -> setDeviceService(target, (IDeviceService) val);
    }

}
