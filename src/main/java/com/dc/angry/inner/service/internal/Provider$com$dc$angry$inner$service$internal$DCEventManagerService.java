/*
 * Registers DCEventManagerService as the IDCEventManagerService implementation and declares that
 * it needs an INotifyService and an IDcMonitor. init returns a single metadata record built in an
 * anonymous-subclass initializer. Its two findings carry binder functions that turn the service
 * object into Action1 setters. Its lifecycle hooks cast the object and forward to onServiceLoad,
 * onServiceStart and onServiceUnload.
 */
package com.dc.angry.inner.service.internal;

import com.dc.angry.api.service.external.IDcMonitor;
import com.dc.angry.api.service.external.INotifyService;
import com.dc.angry.api.service.internal.IDCEventManagerService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$inner$service$internal$DCEventManagerService implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        ServiceProviderMetadata metadata = new ServiceProviderMetadata() {{
            path = "";
            serviceType = IDCEventManagerService.class;
            extra = "";

            InstanceProvider ip = new InstanceProvider<>(DCEventManagerService::new);
            List findings = new ArrayList();
            serviceGetter = ip::getSingleTon;
            initialType = InitialType.JUST;
            serviceFindings = findings;

            findings.add(ServiceFindingMetadata.create("", INotifyService.class, "", o -> notifyServiceBinder(o)));
            // The IDcMonitor binder stores into dcMonitorService, a field that does not follow the
            // m-prefixed naming used by the notify binder.
            findings.add(ServiceFindingMetadata.create("", IDcMonitor.class, "", o -> dcMonitorBinder(o)));

            // Whatever manager.read returns for this service reaches onServiceLoad typed only as
            // Object.
            onLoadAction = (o, manager) -> ((DCEventManagerService)o).onServiceLoad(manager.read("", Object.class));
            onStartAction = o -> ((DCEventManagerService)o).onServiceStart();

            onUnloadAction = o -> ((DCEventManagerService)o).onServiceUnload();

        }};
        return new ServiceProviderMetadata[]{metadata};
    }

    private static void setNotifyService(Object o, INotifyService mNotifyService) {
        ((DCEventManagerService)o).mNotifyService = mNotifyService;
    }
    private static Action1<INotifyService> notifyServiceBinder(Object o) {
        return (INotifyService oo) -> setNotifyService(o, oo);
    }
    /**
     * o must be a DCEventManagerService; any other object makes the cast throw ClassCastException.
     */
    private static void setDcMonitorService(Object o, IDcMonitor dcMonitorService) {
        ((DCEventManagerService)o).dcMonitorService = dcMonitorService;
    }
    private static Action1<IDcMonitor> dcMonitorBinder(Object o) {
        return (IDcMonitor oo) -> setDcMonitorService(o, oo);
    }
}
