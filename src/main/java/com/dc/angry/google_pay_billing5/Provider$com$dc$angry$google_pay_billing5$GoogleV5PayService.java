/*
 * Registers GoogleV5PayService with the service framework under two service types, IPayService and
 * ISocialPayService, both with extra "google". Both metadata entries share one InstanceProvider,
 * one findings list and the same static load, start and unload hooks. Whichever type is looked up,
 * the framework injects IAndroidService and IGatewayInnerService into the instance through the
 * injector actions, feeds it the config read under "plugin_p_google_5", and calls its lifecycle
 * methods. Every hook takes the instance as Object and casts it back to GoogleV5PayService.
 */
package com.dc.angry.google_pay_billing5;

import com.dc.angry.api.service.external.IPayService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IGatewayInnerService;
import com.dc.angry.api.service.internal.ISocialPayService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$google_pay_billing5$GoogleV5PayService implements IGenProvider {

    @Override
    public ServiceProviderMetadata[] init() {

        // Both entries below call getSingleTon on this one provider rather than each holding their
        // own.
        InstanceProvider<GoogleV5PayService> instanceProvider = new InstanceProvider<>(GoogleV5PayService::new);
        List<ServiceFindingMetadata> findings = new ArrayList<>();
        // Each finding pairs a service type to look up with a factory that takes the target
        // instance and returns the action that stores the found service into it.
        findings.add(ServiceFindingMetadata.create("", IAndroidService.class, "", Provider$com$dc$angry$google_pay_billing5$GoogleV5PayService::androidServiceInjector));
        findings.add(ServiceFindingMetadata.create("", IGatewayInnerService.class, "", Provider$com$dc$angry$google_pay_billing5$GoogleV5PayService::gatewayServiceInjector));
        return new ServiceProviderMetadata[]{
                new ServiceProviderMetadata() {{
                    this.path = "";
                    this.serviceType = IPayService.class;
                    this.extra = "google";
                    this.serviceGetter = instanceProvider::getSingleTon;
                    this.serviceFindings = findings;
                    this.initialType = InitialType.JUST;
                    // Loading reads the config section into GoogleV5PayService.Config, whose
                    // product map comes from the "product_map" field.
                    this.onLoadAction = Provider$com$dc$angry$google_pay_billing5$GoogleV5PayService::loadConfig;
                    // onServiceStart dereferences mAndroidService, so the IAndroidService
                    // injection must have happened before this hook runs.
                    this.onStartAction = Provider$com$dc$angry$google_pay_billing5$GoogleV5PayService::startService;
                    this.onUnloadAction = Provider$com$dc$angry$google_pay_billing5$GoogleV5PayService::unloadService;
                }},
                new ServiceProviderMetadata() {{
                    this.path = "";
                    this.serviceType = ISocialPayService.class;
                    this.extra = "google";
                    this.serviceGetter = instanceProvider::getSingleTon;
                    this.serviceFindings = findings;
                    this.initialType = InitialType.JUST;
                    this.onLoadAction = Provider$com$dc$angry$google_pay_billing5$GoogleV5PayService::loadConfig;
                    this.onStartAction = Provider$com$dc$angry$google_pay_billing5$GoogleV5PayService::startService;
                    this.onUnloadAction = Provider$com$dc$angry$google_pay_billing5$GoogleV5PayService::unloadService;
                }},
        };
    }

    private static void injectAndroidService(Object s, IAndroidService service) {
        ((GoogleV5PayService) s).mAndroidService = service;
    }

    /**
     * Binds the target instance now and returns the action the framework calls later with the
     * found service; a target that is not a GoogleV5PayService fails with ClassCastException when
     * that action runs.
     */
    private static Action1<IAndroidService> androidServiceInjector(Object service) {
        return androidService -> injectAndroidService(service, androidService);
    }
    private static Action1<IGatewayInnerService> gatewayServiceInjector(Object service) {
        return gatewayService -> injectGatewayService(service, gatewayService);
    }
    private static void injectGatewayService(Object s, IGatewayInnerService service) {
        ((GoogleV5PayService) s).mInternalNetEvent = service;
    }

    private static void loadConfig(Object service, IConfigManager configManager) {
        ((GoogleV5PayService) service).onServiceLoad(configManager.read("plugin_p_google_5", GoogleV5PayService.Config.class));
    }

    private static void startService(Object service) {
        ((GoogleV5PayService) service).onServiceStart();
    }

    private static void unloadService(Object service) {
        ((GoogleV5PayService) service).onServiceUnload();
    }
}
