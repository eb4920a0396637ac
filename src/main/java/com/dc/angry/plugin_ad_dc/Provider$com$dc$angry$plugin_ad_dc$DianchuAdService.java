/*
 * Registers DianchuAdService as the IAdManagerService implementation under the extra tag
 * "dianchu", by returning one metadata record that the framework reads. The record declares three
 * dependencies (IAndroidService, IPackageInnerService, IDeviceService). Each dependency has a
 * binder that takes the service instance as an Object and returns an Action1 that writes the
 * resolved dependency into the matching field. The lifecycle hooks cast the same instance back to
 * DianchuAdService and forward load, start and unload to it. On load, the service gets a Config
 * read from the "plugin_ad_dc" section.
 */
package com.dc.angry.plugin_ad_dc;

import com.dc.angry.api.service.external.IAdManagerService;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IPackageInnerService;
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

public class Provider$com$dc$angry$plugin_ad_dc$DianchuAdService implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        // The constructor reference is handed to InstanceProvider, so the record carries a factory
        // rather than an already built service.
        InstanceProvider<DianchuAdService> ip = new InstanceProvider<>(DianchuAdService::new);
        List<ServiceFindingMetadata> findings = new ArrayList<>();
        // The lambda defers binding: it is called later with the service instance, and only then
        // produces the setter closure for IAndroidService.
        findings.add(
                ServiceFindingMetadata.create(
                        "",
                        IAndroidService.class,
                        "",
                        (Object o) -> bindAndroidService(o)));
        findings.add(
                ServiceFindingMetadata.create(
                        "",
                        IPackageInnerService.class,
                        "",
                        (Object o) -> bindPackageInnerService(o)));
        findings.add(
                ServiceFindingMetadata.create(
                        "",
                        IDeviceService.class,
                        "",
                        (Object o) -> bindDeviceService(o)));
        return new ServiceProviderMetadata[] {
                new ServiceProviderMetadata() {{
                    this.path = "";
                    this.serviceType = IAdManagerService.class;
                    this.extra = "dianchu";
                    // The method reference is bound to this particular ip, so every getter call
                    // goes through the same InstanceProvider.
                    this.serviceGetter = Objects.requireNonNull(ip)::getSingleTon;
                    this.initialType = InitialType.JUST;
                    this.serviceFindings = findings;
                    this.onLoadAction = (o, m) -> onLoadService(o, m);
                    this.onStartAction = o -> onStartService(o);
                    this.onUnloadAction = o -> onUnloadService(o);
                }
                    // Throws ClassCastException if the framework passes anything other than the
                    // DianchuAdService built by ip. The config section key must match the one the
                    // plugin's settings are stored under.
                    private static void onLoadService(Object o, IConfigManager m) {
                        ((DianchuAdService)o).onServiceLoad(m.read("plugin_ad_dc", DianchuAdService.Config.class));
                    }
                    private static void onStartService(Object o) {
                        ((DianchuAdService)o).onServiceStart();
                    }
                    private static void onUnloadService(Object o) {
                        ((DianchuAdService)o).onServiceUnload();
                    }
                }
        };
    }

    /**
     * Assigns the package-visible field directly, so this class must stay in DianchuAdService's
     * package.
     */
    private static void setAndroidService(Object o, IAndroidService iAndroidService) {
        ((DianchuAdService)o).mAndroidService = iAndroidService;
    }

    private static Action1 bindAndroidService(Object o) {
        // The cast fixes the lambda's parameter type. The method returns a raw Action1, so the
        // framework's argument is only checked against IAndroidService when the lambda runs.
        return (Action1<IAndroidService>) (service) -> setAndroidService(o, service);
    }

    private static void setPackageInnerService(Object o, IPackageInnerService iPackageInnerService) {
        ((DianchuAdService)o).mPackageInnerService = iPackageInnerService;
    }

    private static Action1 bindPackageInnerService(Object o) {
        return (Action1<IPackageInnerService>) (service) -> setPackageInnerService(o, service);
    }

    private static Action1 bindDeviceService(Object o) {
        return (Action1<IDeviceService>) (service) -> setDeviceService(o, service);
    }

    private static void setDeviceService(Object o, IDeviceService iDeviceService) {
        ((DianchuAdService)o).mDeviceService = iDeviceService;
    }
}
