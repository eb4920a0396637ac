/*
 * Builds the registration record for the permission service: one ServiceProviderMetadata entry
 * typed as IPermissionManageService whose getter draws PermissionManageServiceImpl instances from
 * a single InstanceProvider. No dependencies are declared, so the findings list stays empty. The
 * load, start and unload hooks do nothing, matching an implementation that has no lifecycle
 * methods.
 */
package com.dc.angry.plugin_permission;

import com.dc.angry.api.service.external.IPermissionManageService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$plugin_permission$PermissionManageService implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        // The getter is bound to this one InstanceProvider, so every lookup through this entry
        // goes through it.
        InstanceProvider<PermissionManageServiceImpl> instanceProvider = new InstanceProvider<>(PermissionManageServiceImpl::new);
        List<ServiceFindingMetadata> findings = new ArrayList<>();
        ServiceProviderMetadata metadata = new ServiceProviderMetadata() {
            {
                this.path = "";
                this.serviceType = IPermissionManageService.class;
                this.extra = "";
                this.serviceGetter = instanceProvider::getSingleTon;
                this.initialType = InitialType.JUST;
                this.serviceFindings = findings;
                this.onLoadAction = (Object instance, IConfigManager configManager) -> { };
                this.onStartAction = (Object instance) -> { };
                this.onUnloadAction = (Object instance) -> { };
            }
        };
        return new ServiceProviderMetadata[]{ metadata };
    }
}
