/*
 * Registers LineShareService as the IShareService chosen by the extra "line". Its one finding asks for
 * an IAndroidService, stored into the instance's mAndroidService field when found. The load, start
 * and unload hooks do nothing.
 */
package com.dc.angry.plugin_s_line;

import com.dc.angry.api.service.external.IShareService;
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

public class Provider$com$dc$angry$plugin_s_line$LineShareService implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        // The serviceGetter method reference captures this one provider, so every lookup gets its
        // singleton.
        InstanceProvider<LineShareService> instanceProvider = new InstanceProvider<>(LineShareService::new);
        List<ServiceFindingMetadata> findings = new ArrayList<>();
        // An empty path and extra ask for the untagged IAndroidService; androidBinder returns the
        // setter action instead of setting anything now.
        findings.add(ServiceFindingMetadata.create("", IAndroidService.class, "", (t) -> androidBinder(t)));
        return new ServiceProviderMetadata[]{new ServiceProviderMetadata() {
            {
                path = "";
                serviceType = IShareService.class;
                extra = "line";
                serviceGetter = instanceProvider::getSingleTon;
                initialType = InitialType.JUST;
                // Static method references to the empty hooks below, so no config is read for
                // LineShareService and it gets no lifecycle callback from here.
                onLoadAction = Provider$com$dc$angry$plugin_s_line$LineShareService::onLoad;
                onStartAction = Provider$com$dc$angry$plugin_s_line$LineShareService::onStart;
                onUnloadAction = Provider$com$dc$angry$plugin_s_line$LineShareService::onUnload;
                serviceFindings = findings;
            }
        }};
    }

    /**
     * Receives the service instance as Object; the returned action writes the resolved
     * IAndroidService into it later.
     */
    private static Action1<IAndroidService> androidBinder(Object serviceInstance) {
        return service -> bindAndroidService(serviceInstance, service);
    }

    /**
     * The cast throws ClassCastException if s is not a LineShareService, and repeated calls
     * overwrite the field.
     */
    private static void bindAndroidService(Object s, IAndroidService mAndroidService) {
        ((LineShareService) s).mAndroidService = mAndroidService;
    }

    private static void onLoad(Object instance, IConfigManager configManager) {

    }

    private static void onStart(Object instance) {

    }

    private static void onUnload(Object instance) {

    }
}
