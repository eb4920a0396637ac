/*
 * Describes BigDataMonitorService to the service framework. init builds one metadata record that
 * publishes the object from getSingleTon as IBigDataMonitorService and lists four dependency
 * lookups. Each lookup pairs a service interface with a binder. Given the target instance, the
 * binder returns an Action1 that stores the delivered service in the matching field of
 * BigDataMonitorService. The load, start and unload hooks cast their argument back to
 * BigDataMonitorService and forward to its lifecycle methods. Load first reads the service's
 * Config from the plugin_m_dc_refactor section.
 */
package com.dc.angry.plugin_m_dc_refactor.core;

import com.dc.angry.api.service.external.IAppsFlyer;
import com.dc.angry.api.service.external.IBigDataMonitorService;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.IPackageService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$plugin_m_dc_refactor$core$BigDataMonitorService implements IGenProvider {

    @Override
    public ServiceProviderMetadata[] init() {
        // Every hook and binder below casts its Object argument to BigDataMonitorService, so the
        // framework must pass an instance of that class, such as the one this provider's
        // getSingleTon returns.
        InstanceProvider<BigDataMonitorService> serviceInstances = new InstanceProvider<>(BigDataMonitorService::new);
        // All lookups go into one list, which becomes serviceFindings on the record. Adding a
        // dependency means adding a finding here plus a matching bind and set pair below.
        List<ServiceFindingMetadata> findings = new ArrayList<>();
        findings.add(
                ServiceFindingMetadata.create("", IDeviceService.class, "",
                        in -> Provider$com$dc$angry$plugin_m_dc_refactor$core$BigDataMonitorService
                                .bindDeviceService(in))
        );
        findings.add(
                ServiceFindingMetadata.create("", IAndroidService.class, "",
                        in -> Provider$com$dc$angry$plugin_m_dc_refactor$core$BigDataMonitorService
                                .bindAndroidService(in))
        );
        findings.add(
                ServiceFindingMetadata.create("", IPackageService.class, "",
                        in -> Provider$com$dc$angry$plugin_m_dc_refactor$core$BigDataMonitorService
                                .bindPackageService(in))
        );
        findings.add(
                ServiceFindingMetadata.create("", IAppsFlyer.class, "",
                        in -> Provider$com$dc$angry$plugin_m_dc_refactor$core$BigDataMonitorService
                                .bindAppsFlyer(in))
        );

        // Only one record is built, so this class is published only under IBigDataMonitorService.
        return new ServiceProviderMetadata[]{
                new ServiceProviderMetadata() {{

                    path = "";
                    serviceType = IBigDataMonitorService.class;
                    extra = "";
                    serviceGetter = serviceInstances::getSingleTon;

                    initialType = InitialType.JUST;
                    serviceFindings = findings;

                    // The hooks only cast and delegate. Passing an object that is not a
                    // BigDataMonitorService ends in a ClassCastException.
                    onLoadAction = (in, config) ->
                            Provider$com$dc$angry$plugin_m_dc_refactor$core$BigDataMonitorService.loadConfig(in,
                                    config);

                    onStartAction = in ->
                            Provider$com$dc$angry$plugin_m_dc_refactor$core$BigDataMonitorService.startService(in);

                    onUnloadAction = in ->
                            Provider$com$dc$angry$plugin_m_dc_refactor$core$BigDataMonitorService.unloadService(in);

                }}
        };
    }

    /**
     * Reads the plugin_m_dc_refactor section as BigDataMonitorService.Config and hands it to
     * onServiceLoad. Renaming that key changes which configuration block the service receives.
     */
    private static void loadConfig(Object in, IConfigManager config) {
        ((BigDataMonitorService) in).onServiceLoad(
                config.read("plugin_m_dc_refactor",
                        BigDataMonitorService.Config.class));
    }

    private static void startService(Object in) {
        ((BigDataMonitorService) in).onServiceStart();
    }

    private static void unloadService(Object in) {
        ((BigDataMonitorService) in).onServiceUnload();
    }

    /**
     * The setter writes the package-visible field directly, so this class has to stay in the same
     * package as BigDataMonitorService.
     */
    private static void setDeviceService(Object in, IDeviceService instance) {
        ((BigDataMonitorService) in).deviceService = (instance);
    }

    /**
     * Binding happens in two steps. The finding callback captures the target instance, and the
     * returned Action1 casts each delivered service to IDeviceService before storing it. A
     * delivered object of another type fails that cast.
     */
    private static Action1 bindDeviceService(Object in) {
        return instance -> setDeviceService(in, (IDeviceService) instance);
    }

    private static void setAndroidService(Object in, IAndroidService instance) {
        ((BigDataMonitorService) in).androidService = (instance);
    }

    private static Action1 bindAndroidService(Object in) {
        return instance -> setAndroidService(in, (IAndroidService) instance);
    }

    private static void setPackageService(Object in, IPackageService instance) {
        ((BigDataMonitorService) in).packageService = (instance);
    }

    private static Action1 bindPackageService(Object in) {
        return instance -> setPackageService(in, (IPackageService) instance);
    }

    /**
     * This pair declares the binder before its setter, unlike the others; the order of these
     * static methods has no effect.
     */
    private static Action1 bindAppsFlyer(Object in) {
        return instance -> setAppsFlyer(in, (IAppsFlyer) instance);
    }

    private static void setAppsFlyer(Object in, IAppsFlyer instance) {
        ((BigDataMonitorService) in).appsFlyer = (instance);
    }
}
