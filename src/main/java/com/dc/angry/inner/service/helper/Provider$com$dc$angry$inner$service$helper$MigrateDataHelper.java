/*
 * Registers MigrateDataHelper as the IMigrateDataHelper service. Its one finding, for
 * IAndroidService, returns an action that stores the found service in the helper's
 * mAndroidService. readLegacyJson needs that field to build the path of the file it reads. The
 * load, start and unload hooks are empty, so the helper receives no lifecycle calls and depends
 * only on that injection.
 */
package com.dc.angry.inner.service.helper;

import com.dc.angry.api.service.helper.IMigrateDataHelper;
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

public class Provider$com$dc$angry$inner$service$helper$MigrateDataHelper implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        // The getSingleTon reference bound below is not invoked here; the helper is produced only
        // when the service getter is called.
        InstanceProvider<MigrateDataHelper> instanceProvider = new InstanceProvider<>(MigrateDataHelper::new);
        List<ServiceFindingMetadata> findings = new ArrayList<>();

        // IAndroidService is the helper's only dependency; until this action runs, mAndroidService
        // stays null.
        findings.add(ServiceFindingMetadata.create(
                "",
                IAndroidService.class,
                "",
                holder -> findAndroidService(holder)
        ));

        return new ServiceProviderMetadata[]{

            new ServiceProviderMetadata() {{path = "";
                    serviceType = IMigrateDataHelper.class;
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
 * This writes a package-private field directly, so this provider must stay in the same package as
 * MigrateDataHelper.
 */
private static void injectAndroidService(Object holder, IAndroidService mAndroidService) {
   ((MigrateDataHelper) holder).mAndroidService = mAndroidService;
}
    private static Action1<IAndroidService> findAndroidService(Object holder) {
        return value -> injectAndroidService(holder, value);
    }
}
