/*
 * Registers DcMonitorService as the IDcMonitor with an empty path and extra, served through one
 * captured InstanceProvider's getSingleTon. It declares no findings, so nothing is injected. Its
 * load, start and unload hooks do nothing, so DcMonitorService reads no config and gets no
 * lifecycle calls.
 */
package com.dc.angry.plugin_m_dc;

import com.dc.angry.api.service.external.IDcMonitor;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$plugin_m_dc$DcMonitorService implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        InstanceProvider<DcMonitorService> instanceProvider = new InstanceProvider<>(DcMonitorService::new);
        List<ServiceFindingMetadata> findings = new ArrayList<>();


        return new ServiceProviderMetadata[]{

            new ServiceProviderMetadata() {{path = "";
                    serviceType = IDcMonitor.class;
                    extra = "";
                    serviceGetter = instanceProvider::getSingleTon;
                    initialType = InitialType.JUST;
                    serviceFindings = findings;
                    onLoadAction = (holder, value) -> onLoad(holder, value);
                    onStartAction = holder -> onStart(holder);
                    onUnloadAction = holder -> onUnload(holder);
            }

                // Ignores both holder and manager, so no config section is read for this service.
                private static void onLoad(Object holder, IConfigManager manager) {
                }

                private static void onStart(Object holder) {
                }

                private static void onUnload(Object holder) {
                }
            }

        };
    }

}
