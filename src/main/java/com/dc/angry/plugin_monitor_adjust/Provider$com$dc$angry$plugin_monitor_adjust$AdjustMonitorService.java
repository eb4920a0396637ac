/*
 * Registers AdjustMonitorService with the service framework under two interfaces, IAdjustMonitor
 * and IAdjustInnerService. Both metadata records share one InstanceProvider and one findings list,
 * so both getters call getSingleTon on the same provider and the same five dependency lookups
 * apply. Each lookup's callback captures the target instance and returns an Action1. That Action1
 * casts the delivered service and writes it into the matching package-visible field. The load hook
 * reads the plugin_m_adjust section into AdjustMonitorService.Config before calling onServiceLoad;
 * start and unload forward directly.
 */
package com.dc.angry.plugin_monitor_adjust;

import com.dc.angry.api.service.external.IAdjustMonitor;
import com.dc.angry.api.service.external.IBigDataMonitorService;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.IMsaMdidService;
import com.dc.angry.api.service.internal.IAdjustInnerService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IDeviceInnerService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$plugin_monitor_adjust$AdjustMonitorService implements IGenProvider {

    @Override
    public ServiceProviderMetadata[] init() {
        // Shared by both records below, so each serviceGetter goes to this same provider.
        InstanceProvider<AdjustMonitorService> serviceInstances = new InstanceProvider<>(AdjustMonitorService::new);
        // Five lookups: the Android, device, big data monitor, device inner and MSA MDID services.
        // The same list object is given to both records.
        List<ServiceFindingMetadata> findings = new ArrayList<>();
        findings.add(
                ServiceFindingMetadata.create("", IAndroidService.class, "",
                        in -> Provider$com$dc$angry$plugin_monitor_adjust$AdjustMonitorService
                                .bindAndroidService(in))
        );
        findings.add(
                ServiceFindingMetadata.create("", IDeviceService.class, "",
                        in -> Provider$com$dc$angry$plugin_monitor_adjust$AdjustMonitorService
                                .bindDeviceService(in))
        );
        findings.add(
                ServiceFindingMetadata.create("", IBigDataMonitorService.class, "",
                        in -> Provider$com$dc$angry$plugin_monitor_adjust$AdjustMonitorService
                                .bindBigDataMonitorService(in))
        );
        findings.add(
                ServiceFindingMetadata.create("", IDeviceInnerService.class, "",
                        in -> Provider$com$dc$angry$plugin_monitor_adjust$AdjustMonitorService
                                .bindDeviceInnerService(in))
        );
        findings.add(
                ServiceFindingMetadata.create("", IMsaMdidService.class, "",
                        in -> Provider$com$dc$angry$plugin_monitor_adjust$AdjustMonitorService
                                .bindMsaMdidService(in))
        );

        // Two records with identical getter, findings and hooks; only serviceType differs.
        return new ServiceProviderMetadata[]{
                new ServiceProviderMetadata() {{

                    path = "";
                    serviceType = IAdjustMonitor.class;
                    extra = "";
                    serviceGetter = serviceInstances::getSingleTon;

                    initialType = InitialType.JUST;
                    serviceFindings = findings;

                    onLoadAction = (in, config) ->
                            Provider$com$dc$angry$plugin_monitor_adjust$AdjustMonitorService.loadConfig(in,
                                    config);

                    onStartAction = in ->
                            Provider$com$dc$angry$plugin_monitor_adjust$AdjustMonitorService.startService(in);

                    onUnloadAction = in ->
                            Provider$com$dc$angry$plugin_monitor_adjust$AdjustMonitorService.unloadService(in);
                }},
                new ServiceProviderMetadata() {{

                    path = "";
                    // Publishes the same instance a second time, as IAdjustInnerService, with the
                    // same findings and hooks as the record above.
                    serviceType = IAdjustInnerService.class;
                    extra = "";
                    serviceGetter = serviceInstances::getSingleTon;

                    initialType = InitialType.JUST;
                    serviceFindings = findings;

                    onLoadAction = (in, config) ->
                            Provider$com$dc$angry$plugin_monitor_adjust$AdjustMonitorService.loadConfig(in,
                                    config);

                    onStartAction = in ->
                            Provider$com$dc$angry$plugin_monitor_adjust$AdjustMonitorService.startService(in);

                    onUnloadAction = in ->
                            Provider$com$dc$angry$plugin_monitor_adjust$AdjustMonitorService.unloadService(in);
                }}
        };
    }

    /**
     * Config comes from the plugin_m_adjust section, and its keys must match the JSONField names
     * on AdjustMonitorService.Config.
     */
    private static void loadConfig(Object in, IConfigManager config) {
        ((AdjustMonitorService) in).onServiceLoad(
                config.read("plugin_m_adjust",
                        AdjustMonitorService.Config.class));
    }

    private static void startService(Object in) {
        ((AdjustMonitorService) in).onServiceStart();
    }

    private static void unloadService(Object in) {
        ((AdjustMonitorService) in).onServiceUnload();
    }

    /**
     * These direct field writes require this class to share AdjustMonitorService's package.
     */
    private static void setAndroidService(Object in, IAndroidService instance) {
        ((AdjustMonitorService) in).mAndroidService = (instance);
    }

    /**
     * The outer call fixes the target, and the returned Action1 casts its argument to
     * IAndroidService. A delivered object of another type throws ClassCastException.
     */
    private static Action1 bindAndroidService(Object in) {
        return instance -> setAndroidService(in, (IAndroidService) instance);
    }

    private static void setDeviceService(Object in, IDeviceService instance) {
        ((AdjustMonitorService) in).mDeviceService = (instance);
    }

    private static Action1 bindDeviceService(Object in) {
        return instance -> setDeviceService(in, (IDeviceService) instance);
    }

    private static void setBigDataMonitorService(Object in, IBigDataMonitorService instance) {
        ((AdjustMonitorService) in).mBigDataMonitorService = (instance);
    }

    /**
     * Binds mBigDataMonitorService, which addClientSdkEvent uses to report a newly obtained Adjust
     * id.
     */
    private static Action1 bindBigDataMonitorService(Object in) {
        return instance -> setBigDataMonitorService(in, (IBigDataMonitorService) instance);
    }

    private static void setDeviceInnerService(Object in, IDeviceInnerService instance) {
        ((AdjustMonitorService) in).mDeviceInnerService = (instance);
    }

    /**
     * Binds mDeviceInnerService, which the application-create callback reads to set Adjust's
     * mainland flag.
     */
    private static Action1 bindDeviceInnerService(Object in) {
        return instance -> setDeviceInnerService(in, (IDeviceInnerService) instance);
    }

    /**
     * AdjustMonitorService only checks this service for presence. If it is never delivered, the
     * field stays null and the OAID read is skipped.
     */
    private static Action1 bindMsaMdidService(Object in) {
        return instance -> setMsaMdidService(in, (IMsaMdidService) instance);
    }

    private static void setMsaMdidService(Object in, IMsaMdidService instance) {
        ((AdjustMonitorService) in).mMsaMdidService = (instance);
    }
}
