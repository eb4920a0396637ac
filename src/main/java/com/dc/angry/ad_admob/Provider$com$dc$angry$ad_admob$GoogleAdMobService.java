/*
 * Registers GoogleAdMobService as an IAdManagerService provider tagged google. init returns one
 * metadata entry holding the instance getter, three lifecycle hooks and three dependency findings.
 * For each finding, the framework passes the service object to a bind method, which returns an
 * action that stores the found dependency into a field of that object.
 */
package com.dc.angry.ad_admob;

import com.dc.angry.api.service.external.IAdManagerService;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.IFirebase;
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
import java.util.Objects;

public class Provider$com$dc$angry$ad_admob$GoogleAdMobService implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        // The constructor reference builds nothing on this line; creating instances is left to the
        // InstanceProvider.
        InstanceProvider<GoogleAdMobService> ip = new InstanceProvider<>(GoogleAdMobService::new);
        List<ServiceFindingMetadata> findings = new ArrayList<>();
        // Each finding names one dependency interface and a function that takes the
        // GoogleAdMobService object and returns the setter action for it.
        findings.add(
                ServiceFindingMetadata.create(
                        "",
                        IAndroidService.class,
                        "",
                        (Object o) -> bindAndroidService(o)));
        findings.add(
                ServiceFindingMetadata.create(
                        "",
                        IDeviceService.class,
                        "",
                        (Object o) -> bindDeviceService(o)));
        findings.add(
                ServiceFindingMetadata.create(
                        "",
                        IFirebase.class,
                        "",
                        (Object o) -> bindFirebase(o)));
        return new ServiceProviderMetadata[] {
                new ServiceProviderMetadata() {{
                    this.path = "";
                    this.serviceType = IAdManagerService.class;
                    this.extra = "google";
                    // Objects.requireNonNull(ip) runs once, when this line executes, and the
                    // method reference stays bound to that ip.
                    this.serviceGetter = Objects.requireNonNull(ip)::getSingleTon;
                    this.initialType = InitialType.JUST;
                    this.serviceFindings = findings;
                    // On load, the service receives the plugin_ad_admob config section read as
                    // AdMobConfig, so the config must hold that section in that shape.
                    this.onLoadAction = (o, m) -> onLoadService(o, m);
                    this.onStartAction = o -> onStartService(o);
                    this.onUnloadAction = o -> onUnloadService(o);
                }
                    // Each hook casts the framework's Object back to GoogleAdMobService, so any
                    // other object here fails with ClassCastException.
                    private static void onLoadService(Object o, IConfigManager m) {
                        ((GoogleAdMobService)o).onServiceLoad(m.read("plugin_ad_admob", GoogleAdMobService.AdMobConfig.class));
                    }
                    private static void onStartService(Object o) {
                        ((GoogleAdMobService)o).onServiceStart();
                    }
                    private static void onUnloadService(Object o) {
                        ((GoogleAdMobService)o).onServiceUnload();
                    }
                }
        };
    }

    private static Action1 bindAndroidService(Object o) {
        // The raw Action1 return type lets one signature serve all three binders; inside the
        // action, o is cast to GoogleAdMobService and the service is written straight into its
        // field.
        return (Action1<IAndroidService>) (service) -> ((GoogleAdMobService)o).androidService = service;
    }

    private static Action1 bindDeviceService(Object o) {
        return (Action1<IDeviceService>) (service) -> ((GoogleAdMobService)o).deviceService = service;
    }

    private static Action1 bindFirebase(Object o) {
        return (Action1<IFirebase>) (service) -> ((GoogleAdMobService)o).mFirebase = service;
    }
}
