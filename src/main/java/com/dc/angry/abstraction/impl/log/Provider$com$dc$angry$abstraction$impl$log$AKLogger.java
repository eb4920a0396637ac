/*
 * Registers AKLogger with the service framework under IThirdSdkService. The metadata says how to
 * build the instance, which dependency to inject and which lifecycle methods to call. The
 * framework reads the returned metadata, so nothing happens until init is called.
 */
package com.dc.angry.abstraction.impl.log;

import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IThirdSdkService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * PS：【自动生成】
 * 生成服务依赖关系的元数据，辅助服务注册加载
 */
public class Provider$com$dc$angry$abstraction$impl$log$AKLogger implements IGenProvider {

    @Override
    public ServiceProviderMetadata[] init() {

        // Wraps the constructor; serviceGetter below asks it for getSingleTon each time the
        // service is requested.
        final InstanceProvider provider = new InstanceProvider<>(AKLogger::new);

        List findings = new ArrayList<>();
        // Injects the found IAndroidService into AKLogger.androidService through a curried setter
        // that takes the target instance first and then the value.
        findings.add(ServiceFindingMetadata.create(
                "",
                IAndroidService.class,
                "",
                o -> t -> ((AKLogger) o).androidService = t
        ));

        return new ServiceProviderMetadata[]{
                new ServiceProviderMetadata() {
                    {
                        this.path = "";
                        this.serviceType = IThirdSdkService.class;
                        this.extra =  "";
                        this.serviceGetter = provider::getSingleTon;
                        this.initialType = InitialType.JUST;
                        this.serviceFindings = findings;

                        this.onLoadAction = (target, configManager) -> ((AKLogger) target).onServiceLoad(configManager.read("", Object.class));
                        // onServiceStart dereferences androidService, so the injection above must
                        // be done before this action runs.
                        this.onStartAction = (target) -> ((AKLogger) target).onServiceStart();
                        this.onUnloadAction = o -> ((AKLogger) o).onServiceUnload();
                    }
                }
        };
    }
}
