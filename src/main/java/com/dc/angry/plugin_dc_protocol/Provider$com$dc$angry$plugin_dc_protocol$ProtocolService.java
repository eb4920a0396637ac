/*
 * Registers ProtocolService with the service framework under two interfaces, IProtocolService and
 * IProtocolInnerService. Both entries get the instance from one InstanceProvider, share one list
 * of dependency injections, and run the same lifecycle hooks. The load hook reads the
 * "plugin_dc_protocol" config section as a ProtocolConfig and passes it to onServiceLoad before
 * the start hook runs.
 */
package com.dc.angry.plugin_dc_protocol;

import com.dc.angry.api.service.external.IBigDataMonitorService;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.IGatewayService;
import com.dc.angry.api.service.external.IProtocolService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IDeviceInnerService;
import com.dc.angry.api.service.internal.IPackageInnerService;
import com.dc.angry.api.service.internal.IProtocolInnerService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;
import com.dc.angry.plugin_dc_protocol.bean.ProtocolConfig;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$plugin_dc_protocol$ProtocolService implements IGenProvider {

    @Override
    public ServiceProviderMetadata[] init() {

        // Both metadata entries call getSingleTon on this one provider, so the two interfaces
        // resolve to whatever instance it hands out.
        InstanceProvider<ProtocolService> instanceProvider = new InstanceProvider<>(
                () -> new ProtocolService()
        );

        // Each entry pairs a service type with a curried setter: given the ProtocolService object,
        // it returns a consumer that stores the resolved service in one field.
        List<ServiceFindingMetadata> serviceFindingMetadataList = new ArrayList<>();

        serviceFindingMetadataList.add(
                ServiceFindingMetadata.create(
                        "",
                        IAndroidService.class,
                        "",
                        object -> (IAndroidService service) -> {
                            ((ProtocolService) object).mAndroidService = service;
                        }
                )
        );

        serviceFindingMetadataList.add(
                ServiceFindingMetadata.create(
                        "",
                        IDeviceInnerService.class,
                        "",
                        object -> (IDeviceInnerService service) -> {
                            ((ProtocolService) object).mDeviceInnerService = service;
                        }
                )
        );

        serviceFindingMetadataList.add(
                ServiceFindingMetadata.create(
                        "",
                        IDeviceService.class,
                        "",
                        object -> (IDeviceService service) -> {
                            ((ProtocolService) object).mDeviceService = service;
                        }
                )
        );

        // IPackageInnerService appears twice in this list, here feeding mInnerService and again
        // below feeding mPackageInnerService.
        serviceFindingMetadataList.add(
                ServiceFindingMetadata.create(
                        "",
                        IPackageInnerService.class,
                        "",
                        object -> (IPackageInnerService service) -> {
                            ((ProtocolService) object).mInnerService = service;
                        }
                )
        );

        serviceFindingMetadataList.add(
                ServiceFindingMetadata.create(
                        "",
                        IGatewayService.class,
                        "",
                        object -> (IGatewayService service) -> {
                            ((ProtocolService) object).mGatewayService = service;
                        }
                )
        );

        serviceFindingMetadataList.add(
                ServiceFindingMetadata.create(
                        "",
                        IBigDataMonitorService.class,
                        "",
                        object -> (IBigDataMonitorService service) -> {
                            ((ProtocolService) object).mBigDataMonitorService = service;
                        }
                )
        );

        serviceFindingMetadataList.add(
                ServiceFindingMetadata.create(
                        "",
                        IPackageInnerService.class,
                        "",
                        object -> (IPackageInnerService service) -> {
                            ((ProtocolService) object).mPackageInnerService = service;
                        }
                )
        );




        ServiceProviderMetadata serviceProviderMetadata0;
        // Double-brace initialization: an anonymous subclass whose instance initializer sets the
        // inherited fields.
        serviceProviderMetadata0 = new ServiceProviderMetadata() {{
                        //服务path
                        path = "";

                        //服务接口定义
                        serviceType = IProtocolService.class;

                        extra = "";

                        //服务实例提供器
                        serviceGetter = () -> instanceProvider.getSingleTon();



                        //服务实例初始化时机选择器
                        initialType = InitialType.JUST;

                        //服务自己的依赖传递
                        serviceFindings = serviceFindingMetadataList;

                        // Reads the "plugin_dc_protocol" section into ProtocolConfig and hands it
                        // to onServiceLoad on the cast instance.
                        onLoadAction = (object, configManager) ->
                                ((ProtocolService) object).onServiceLoad(
                                        configManager.read(
                                                "plugin_dc_protocol",
                                                ProtocolConfig.class
                                        )
                                );

                        // The start and unload hooks forward straight to the matching
                        // ProtocolService methods.
                        onStartAction = (object) -> ((ProtocolService) object).onServiceStart();

                        onUnloadAction = (object) -> ((ProtocolService) object).onServiceUnload();
        }};
				ServiceProviderMetadata serviceProviderMetadata1;
        // Same as the first entry except for serviceType, including the same injection list and
        // the same load, start and unload hooks.
        serviceProviderMetadata1 = new ServiceProviderMetadata() {{
                        //服务path
                        path = "";

                        //服务接口定义
                        serviceType = IProtocolInnerService.class;

                        extra = "";

                        //服务实例提供器
                        serviceGetter = () -> instanceProvider.getSingleTon();



                        //服务实例初始化时机选择器
                        initialType = InitialType.JUST;

                        //服务自己的依赖传递
                        serviceFindings = serviceFindingMetadataList;

                        onLoadAction = (object, configManager) ->
                                ((ProtocolService) object).onServiceLoad(
                                        configManager.read(
                                                "plugin_dc_protocol",
                                                ProtocolConfig.class
                                        )
                                );

                        onStartAction = (object) -> ((ProtocolService) object).onServiceStart();

                        onUnloadAction = (object) -> ((ProtocolService) object).onServiceUnload();
        }};
				
        // Returns the IProtocolService entry first, then the IProtocolInnerService entry.
        return new ServiceProviderMetadata[]{serviceProviderMetadata0, serviceProviderMetadata1};
    }
}
