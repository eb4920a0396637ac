/*
 * Registers DataProcessorServiceImpl as the IDataProcessorService implementation with no declared
 * dependencies. init fills one metadata record with the instance getter, the initial type and the
 * lifecycle hooks, and returns it as a one-element array.
 */
package com.dc.angry.inner.service.internal;

import com.dc.angry.api.service.internal.IDataProcessorService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$inner$service$internal$DataProcessorServiceImpl implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        ServiceProviderMetadata metadata = new ServiceProviderMetadata() {{
            path = "";
            serviceType = IDataProcessorService.class;
            extra = "";

            // Only the constructor reference is passed; creating the instance is left to
            // getSingleTon, bound below.
            InstanceProvider ip = new InstanceProvider<>(DataProcessorServiceImpl::new);
            List findings = new ArrayList();
            serviceGetter = ip::getSingleTon;
            initialType = InitialType.JUST;
            serviceFindings = findings;

            // Unlike the providers that read Object, this load hook asks manager.read for a
            // fastjson JSONObject, so onServiceLoad receives the value as that type.
            onLoadAction = (o, manager) -> ((DataProcessorServiceImpl)o).onServiceLoad(manager.read("", com.alibaba.fastjson.JSONObject.class));
            onStartAction = o -> ((DataProcessorServiceImpl)o).onServiceStart();

            onUnloadAction = o -> ((DataProcessorServiceImpl)o).onServiceUnload();

        }};
        return new ServiceProviderMetadata[]{metadata};
    }

}
