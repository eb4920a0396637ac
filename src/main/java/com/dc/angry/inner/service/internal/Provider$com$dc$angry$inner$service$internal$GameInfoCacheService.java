/*
 * Registers GameInfoCacheService as the IGameInfoCacheService implementation and binds its two
 * dependencies, IPackageInnerService and IUserService. The single metadata record carries two
 * findings. Their binder functions produce Action1 setters that write into the service's fields,
 * and the load, start and unload hooks do nothing.
 */
package com.dc.angry.inner.service.internal;

import com.dc.angry.api.service.internal.IGameInfoCacheService;
import com.dc.angry.api.service.internal.IPackageInnerService;
import com.dc.angry.api.service.internal.IUserService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$inner$service$internal$GameInfoCacheService implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        ServiceProviderMetadata metadata = new ServiceProviderMetadata() {{
            path = "";
            serviceType = IGameInfoCacheService.class;
            extra = "";

            InstanceProvider ip = new InstanceProvider<>(GameInfoCacheService::new);
            List findings = new ArrayList();
            serviceGetter = ip::getSingleTon;
            initialType = InitialType.JUST;
            serviceFindings = findings;

            // The IPackageInnerService is stored in a field named mPackageService, so the binder
            // and setter names follow the field, not the interface.
            findings.add(ServiceFindingMetadata.create("", IPackageInnerService.class, "", o -> packageServiceBinder(o)));
            findings.add(ServiceFindingMetadata.create("", IUserService.class, "", o -> userServiceBinder(o)));

            // This service has no lifecycle callbacks
            onLoadAction = (o, manager) -> {};
            onStartAction = o -> {};

            onUnloadAction = o -> {};

        }};
        return new ServiceProviderMetadata[]{metadata};
    }

    /**
     * Assigns the field directly; the object must be a GameInfoCacheService or the cast throws
     * ClassCastException.
     */
    private static void setPackageService(Object o, IPackageInnerService mPackageService) {
        ((GameInfoCacheService)o).mPackageService = mPackageService;
    }
    private static Action1<IPackageInnerService> packageServiceBinder(Object o) {
        return (IPackageInnerService oo) -> setPackageService(o, oo);
    }
    private static void setUserService(Object o, IUserService mUserService) {
        ((GameInfoCacheService)o).mUserService = mUserService;
    }
    /**
     * Each call builds a fresh lambda bound to the given service object, so a binder result only
     * ever writes to that one instance.
     */
    private static Action1<IUserService> userServiceBinder(Object o) {
        return (IUserService oo) -> setUserService(o, oo);
    }
}
