/*
 * Registers BackendLogService as the IBackendLogService implementation and wires its three
 * dependencies. init describes the service in one metadata record. Each finding names a required
 * interface and a function that, given the service object, returns an Action1; that Action1 stores
 * the found instance in the matching field. The framework keeps the record and later invokes these
 * binders and the load, start and unload hooks, each of which casts its object to
 * BackendLogService.
 */
package com.dc.angry.inner.service.internal;

import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.IPackageService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IBackendLogService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$inner$service$internal$BackendLogService implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        ServiceProviderMetadata metadata = new ServiceProviderMetadata() {{
            path = "";
            serviceType = IBackendLogService.class;
            extra = "";

            InstanceProvider ip = new InstanceProvider<>(BackendLogService::new);
            // The raw list is assigned to serviceFindings before it is filled; both refer to the
            // same list, so the three adds below still reach the metadata.
            List findings = new ArrayList();
            serviceGetter = ip::getSingleTon;
            initialType = InitialType.JUST;
            serviceFindings = findings;

            findings.add(ServiceFindingMetadata.create("", IAndroidService.class, "", o -> androidServiceBinder(o)));
            findings.add(ServiceFindingMetadata.create("", IDeviceService.class, "", o -> deviceServiceBinder(o)));
            findings.add(ServiceFindingMetadata.create("", IPackageService.class, "", o -> packageServiceBinder(o)));

            onLoadAction = (o, manager) -> ((BackendLogService)o).onServiceLoad(manager.read("", Object.class));
            onStartAction = o -> ((BackendLogService)o).onServiceStart();

            onUnloadAction = o -> ((BackendLogService)o).onServiceUnload();

        }};
        return new ServiceProviderMetadata[]{metadata};
    }

    /**
     * Writes straight into the package-visible field; o must be a BackendLogService or the cast
     * throws ClassCastException.
     */
    private static void setAndroidService(Object o, IAndroidService mAndroidService) {
        ((BackendLogService)o).mAndroidService = mAndroidService;
    }
    /**
     * Captures o so the returned callback can later be invoked with only the found
     * IAndroidService.
     */
    private static Action1<IAndroidService> androidServiceBinder(Object o) {
        return (IAndroidService oo) -> setAndroidService(o, oo);
    }
    private static void setDeviceService(Object o, IDeviceService mDeviceService) {
        ((BackendLogService)o).mDeviceService = mDeviceService;
    }
    private static Action1<IDeviceService> deviceServiceBinder(Object o) {
        return (IDeviceService oo) -> setDeviceService(o, oo);
    }
    private static void setPackageService(Object o, IPackageService mPackageService) {
        ((BackendLogService)o).mPackageService = mPackageService;
    }
    private static Action1<IPackageService> packageServiceBinder(Object o) {
        return (IPackageService oo) -> setPackageService(o, oo);
    }
}
