/*
 * Registers EventService under IEventService and IEventInnerService. Both entries share one
 * InstanceProvider and one findings list that holds a single dependency, IGameInfoCacheService.
 * When the framework runs that finding's Action1 with the located cache service, the service is
 * stored in the holder's mGameInfoCacheService field. All six lifecycle hooks across the two
 * entries have empty bodies, so neither entry reads configuration or calls into the holder on
 * load, start or unload.
 */
package com.dc.angry.inner.service.external;

import com.dc.angry.api.service.external.IEventService;
import com.dc.angry.api.service.internal.IEventInnerService;
import com.dc.angry.api.service.internal.IGameInfoCacheService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$inner$service$external$EventService implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        // Shared by both entries below through getSingleTon.
        InstanceProvider<EventService> instanceProvider = new InstanceProvider<>(EventService::new);
        List<ServiceFindingMetadata> findings = new ArrayList<>();

        // The only finding; both entries receive this same one-element list.
        findings.add(ServiceFindingMetadata.create(
                "",
                IGameInfoCacheService.class,
                "",
                holder -> findGameInfoCacheService(holder)
        ));

        return new ServiceProviderMetadata[]{

            new ServiceProviderMetadata() {{path = "";
                    serviceType = IEventService.class;
                    extra = "";
                    serviceGetter = instanceProvider::getSingleTon;
                    initialType = InitialType.JUST;
                    serviceFindings = findings;
                    onLoadAction = (holder, value) -> onLoad(holder, value);
                    onStartAction = holder -> onStart(holder);
                    onUnloadAction = holder -> onUnload(holder);
            }

                // No config key is read, unlike providers whose hooks pass a Config to
                // onServiceLoad.
                private static void onLoad(Object holder, IConfigManager manager) {
                }

                private static void onStart(Object holder) {
                }

                private static void onUnload(Object holder) {
                }
            },

            new ServiceProviderMetadata() {{path = "";
                    // Differs from the first entry only in serviceType; the getter, findings and
                    // empty hooks are identical.
                    serviceType = IEventInnerService.class;
                    extra = "";
                    serviceGetter = instanceProvider::getSingleTon;
                    initialType = InitialType.JUST;
                    serviceFindings = findings;
                    onLoadAction = (holder, value) -> onLoad(holder, value);
                    onStartAction = holder -> onStart(holder);
                    onUnloadAction = holder -> onUnload(holder);
            }

                private static void onLoad(Object holder, IConfigManager manager) {
                }

                private static void onStart(Object holder) {
                }

                private static void onUnload(Object holder) {
                }
            }

        };
    }

/**
 * Assigns the field directly, so EventService must keep mGameInfoCacheService non-private for this
 * to compile.
 */
private static void injectGameInfoCacheService(Object holder, IGameInfoCacheService mGameInfoCacheService) {
   ((EventService) holder).mGameInfoCacheService = mGameInfoCacheService;
}
    /**
     * Captures the holder and returns the setter; nothing is injected until that setter runs.
     */
    private static Action1<IGameInfoCacheService> findGameInfoCacheService(Object holder) {
        return value -> injectGameInfoCacheService(holder, value);
    }
}
