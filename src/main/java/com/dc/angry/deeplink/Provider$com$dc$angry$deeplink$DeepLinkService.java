/*
 * Describes DeepLinkService to the dispatcher: how to get its instance, that it is created during
 * load, that it needs an IAndroidService, and which lifecycle calls to forward. The dispatcher
 * reads serviceGetter, calls each finding's setter factory with the instance and applies the
 * returned action to the resolved dependency. After that it calls onLoadAction with its config
 * manager, and the start and unload actions forward to the service's own lifecycle methods.
 */
package com.dc.angry.deeplink;

import com.dc.angry.api.service.external.IDeepLinkService;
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

public class Provider$com$dc$angry$deeplink$DeepLinkService implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        // Every serviceGetter call for this metadata goes through this one InstanceProvider.
        final InstanceProvider<DeepLinkService> ip = new InstanceProvider<>(DeepLinkService::new);
        final List<ServiceFindingMetadata> findings = new ArrayList<>();
        // The path and the extra are both empty. The dispatcher uses the path to find the target
        // group and the extra to pick the IAndroidService registration within that group's holder.
        findings.add(ServiceFindingMetadata.create(
                "",
                IAndroidService.class,
                "",
                o -> makeAndroidServiceSetter(o)
        ));
        return new ServiceProviderMetadata[]{
            new ServiceProviderMetadata() {{
                path = "";
                serviceType = IDeepLinkService.class;
                extra = "";
                serviceGetter = () -> ip.getSingleTon();
                // JUST makes the dispatcher instantiate, register and wire this service in its
                // load pass. Services with any other initial type are skipped there.
                initialType = InitialType.JUST;
                serviceFindings = findings;
                onLoadAction = (o, m) -> onLoad(o, m);
                onStartAction = o -> onStart(o);
                onUnloadAction = o -> onUnload(o);
            }

            // The config value is read as a plain Object and passed on, and onServiceLoad ignores
            // it.
            private void onLoad(final Object o, final IConfigManager m) {
                ((DeepLinkService) o).onServiceLoad(m.read("", Object.class));
            }

            private void onStart(final Object o) {
                ((DeepLinkService) o).onServiceStart();
            }

            private void onUnload(final Object o) {
                ((DeepLinkService) o).onServiceUnload();
            }
        }
    };
    }

    /**
     * Returns a new action bound to this service instance; calling it with the resolved dependency
     * assigns mAndroidService.
     */
    private static Action1 makeAndroidServiceSetter(final Object o) {
        return s -> setAndroidService(o, (IAndroidService) s);
    }

    private static void setAndroidService(final Object o, final IAndroidService s) {
        ((DeepLinkService) o).mAndroidService = s;    }
}
