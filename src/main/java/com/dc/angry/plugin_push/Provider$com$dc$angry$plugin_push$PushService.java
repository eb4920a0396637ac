/*
 * Registers PushService under two service types, IPushService and IPushInnerService, and declares
 * the three services it needs injected. init builds one InstanceProvider and one findings list and
 * hands both to each metadata entry, so both types are resolved through the same getter and carry
 * the same dependency list and lifecycle hooks. Each finding pairs a service type with a binder
 * method. Given a PushService component, the binder returns an Action1 that writes the found
 * service into the matching package-private field when invoked.
 */
package com.dc.angry.plugin_push;

import com.dc.angry.api.service.external.IGameGatewayService;
import com.dc.angry.api.service.external.IPushService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IGameGatewayInnerService;
import com.dc.angry.api.service.internal.IPushInnerService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$plugin_push$PushService implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        InstanceProvider<PushService> instanceProvider = new InstanceProvider<>(PushService::new);
        List<ServiceFindingMetadata> findings = new ArrayList<>();
        // The three binders map, in order, to mAndroidService, gameGatewayService and
        // gatewayInnerService.
        findings.add(ServiceFindingMetadata.create("", IAndroidService.class, "", Provider$com$dc$angry$plugin_push$PushService::androidServiceBinder));
        findings.add(ServiceFindingMetadata.create("", IGameGatewayService.class, "", Provider$com$dc$angry$plugin_push$PushService::gameGatewayServiceBinder));
        findings.add(ServiceFindingMetadata.create("", IGameGatewayInnerService.class, "", Provider$com$dc$angry$plugin_push$PushService::gatewayInnerServiceBinder));
        ServiceProviderMetadata[] metadata = new ServiceProviderMetadata[2];
        metadata[0] = new ServiceProviderMetadata() {
            {
                this.path = "";
                this.serviceType = IPushService.class;
                this.extra = "";
                this.serviceGetter = instanceProvider::getSingleTon;
                this.initialType = InitialType.JUST;
                this.serviceFindings = findings;
                // The hooks cast the instance to PushService, so they only fit instances from this
                // provider. The value read from the config manager is passed to onServiceLoad,
                // whose body is empty.
                this.onLoadAction = (Object instance, IConfigManager configManager) -> ((PushService)instance).onServiceLoad(configManager.read("", Object.class));
                this.onStartAction = (Object instance) -> ((PushService)instance).onServiceStart();
                this.onUnloadAction = (Object instance) -> ((PushService)instance).onServiceUnload();
            }
        };
        // Identical to the first entry except for serviceType, so IPushInnerService is served by
        // the same InstanceProvider getter as IPushService.
        metadata[1] = new ServiceProviderMetadata() {
            {
                this.path = "";
                this.serviceType = IPushInnerService.class;
                this.extra = "";
                this.serviceGetter = instanceProvider::getSingleTon;
                this.initialType = InitialType.JUST;
                this.serviceFindings = findings;
                this.onLoadAction = (Object instance, IConfigManager configManager) -> ((PushService)instance).onServiceLoad(configManager.read("", Object.class));
                this.onStartAction = (Object instance) -> ((PushService)instance).onServiceStart();
                this.onUnloadAction = (Object instance) -> ((PushService)instance).onServiceUnload();
            }
        };
        return metadata;
    }

    /**
     * The target fields are package-private, so these setters only compile from within
     * com.dc.angry.plugin_push.
     */
    private static void setAndroidService(Object component, IAndroidService service) {
        ((PushService)component).mAndroidService = service;
    }

    /**
     * Captures the component so the returned action can be stored and run later with the resolved
     * IAndroidService.
     */
    private static Action1<IAndroidService> androidServiceBinder(Object component) {
        return (IAndroidService service) -> setAndroidService(component, service);
    }

    private static void setGameGatewayService(Object component, IGameGatewayService service) {
        ((PushService)component).gameGatewayService = service;
    }

    private static Action1<IGameGatewayService> gameGatewayServiceBinder(Object component) {
        return (IGameGatewayService service) -> setGameGatewayService(component, service);
    }

    private static Action1<IGameGatewayInnerService> gatewayInnerServiceBinder(Object component) {
        return (IGameGatewayInnerService service) -> setGatewayInnerService(component, service);
    }

    private static void setGatewayInnerService(Object component, IGameGatewayInnerService service) {
        ((PushService)component).gatewayInnerService = service;
    }
}
