/*
 * Registers DianchuCrashService as the ICrashService implementation with an empty extra tag. The
 * framework gets a single metadata record with a factory-backed getter and one dependency,
 * IBackendLogService. The binder for that dependency produces an Action1 that stores the resolved
 * service into the crash service's mBackendLogService field. The load, start and unload hooks are
 * wired but do nothing, so the crash service has no configuration or startup work.
 */
package com.dc.angry.plugin_crash_dianchu;

import com.dc.angry.api.service.external.ICrashService;
import com.dc.angry.api.service.internal.IBackendLogService;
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

public class Provider$com$dc$angry$plugin_crash_dianchu$DianchuCrashService implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        // The getter below is bound to this InstanceProvider, so the record always asks the same
        // provider for its instance.
        InstanceProvider<DianchuCrashService> ip = new InstanceProvider<>(DianchuCrashService::new);
        List<ServiceFindingMetadata> findings = new ArrayList<>();
        // This is the only declared dependency. Without it, mBackendLogService would stay null and
        // logException would fail.
        findings.add(
                ServiceFindingMetadata.create(
                        "",
                        IBackendLogService.class,
                        "",
                        (Object o) -> bindBackendLogService(o)));
        return new ServiceProviderMetadata[] {
                new ServiceProviderMetadata() {{
                    this.path = "";
                    this.serviceType = ICrashService.class;
                    this.extra = "";
                    this.serviceGetter = Objects.requireNonNull(ip)::getSingleTon;
                    this.initialType = InitialType.JUST;
                    this.serviceFindings = findings;
                    this.onLoadAction = (o, m) -> onLoadService(o, m);
                    this.onStartAction = o -> onStartService(o);
                    this.onUnloadAction = o -> onUnloadService(o);
                }
                    // No-op hooks; the crash service reads no config section and needs no start or
                    // teardown steps.
                    private static void onLoadService(Object o, IConfigManager m) {}
                    private static void onUnloadService(Object o) {}
                    private static void onStartService(Object o) {}
                }
        };
    }

    /**
     * Returns a raw Action1. The cast only fixes the lambda parameter to IBackendLogService, and
     * the object passed in must be a DianchuCrashService, or the setter's cast throws.
     */
    private static Action1 bindBackendLogService(Object o) {
        return (Action1<IBackendLogService>) (service) -> setBackendLogService(o, service);
    }

    private static void setBackendLogService(Object o, IBackendLogService iBackendLogService) {
        ((DianchuCrashService)o).mBackendLogService = iBackendLogService;
    }
}
