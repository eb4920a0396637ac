/*
 * Describes AndroidService to the service framework as the IAndroidService implementation, with no
 * declared dependencies. init returns a one-element metadata array filled in an anonymous-subclass
 * initializer. The instance comes from an InstanceProvider wrapping the constructor reference, and
 * the load, start and unload hooks cast the object back to AndroidService.
 */
package com.dc.angry.inner.service.internal;

import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$inner$service$internal$AndroidService implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        ServiceProviderMetadata metadata = new ServiceProviderMetadata() {{
            path = "";
            serviceType = IAndroidService.class;
            extra = "";

            InstanceProvider ip = new InstanceProvider<>(AndroidService::new);
            List findings = new ArrayList();
            serviceGetter = ip::getSingleTon;
            initialType = InitialType.JUST;
            serviceFindings = findings;

            // Whatever manager.read returns is handed to onServiceLoad typed only as Object.
            onLoadAction = (o, manager) -> ((AndroidService)o).onServiceLoad(manager.read("", Object.class));
            onStartAction = o -> ((AndroidService)o).onServiceStart();

            onUnloadAction = o -> ((AndroidService)o).onServiceUnload();

        }};
        return new ServiceProviderMetadata[]{metadata};
    }

}
