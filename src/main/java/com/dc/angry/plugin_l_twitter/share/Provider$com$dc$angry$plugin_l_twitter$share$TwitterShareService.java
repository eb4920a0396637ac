/*
 * Registers TwitterShareService as the IShareService chosen by the extra "twitter". init returns
 * one metadata record: its getter hands out a single instance through InstanceProvider, and its
 * one finding asks for an IAndroidService. When that service is found, the action from
 * androidBinder stores it in the instance's mAndroidService field. The load, start and unload
 * hooks are wired in but do nothing.
 */
package com.dc.angry.plugin_l_twitter.share;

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

public class Provider$com$dc$angry$plugin_l_twitter$share$TwitterShareService implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        InstanceProvider instanceProvider = new InstanceProvider(TwitterShareService::new);
        List findings = new ArrayList();
        // share dereferences mAndroidService, so this binding must have run before any share call.
        findings.add(ServiceFindingMetadata.create("", IAndroidService.class, "", (t) -> androidBinder(t)));
        return new ServiceProviderMetadata[]{new ServiceProviderMetadata() {
            {
                path = "";
                serviceType = IShareService.class;
                extra = "twitter";
                serviceGetter = instanceProvider::getSingleTon;
                initialType = InitialType.JUST;
                onLoadAction = Provider$com$dc$angry$plugin_l_twitter$share$TwitterShareService::onLoad;
                onStartAction = Provider$com$dc$angry$plugin_l_twitter$share$TwitterShareService::onStart;
                onUnloadAction = Provider$com$dc$angry$plugin_l_twitter$share$TwitterShareService::onUnload;
                serviceFindings = findings;
            }
        }};
    }

    /**
     * The returned action captures the instance, and the cast in bindAndroidService requires that
     * instance to be a TwitterShareService.
     */
    private static Action1<IAndroidService> androidBinder(Object serviceInstance) {
        return service -> bindAndroidService(serviceInstance, service);
    }

    /**
     * bind mAndroidService
     */
    private static void bindAndroidService(Object s, IAndroidService mAndroidService) {
        ((TwitterShareService) s).mAndroidService = mAndroidService;
    }

    /**
     * The config manager is received but never read, so this service needs no configuration at
     * load time.
     */
    private static void onLoad(Object instance, IConfigManager configManager) {

    }

    private static void onStart(Object instance) {

    }

    private static void onUnload(Object instance) {

    }
}
