/*
 * Registers DCShareService with the service framework as the provider of IDCShareService. init
 * returns one metadata entry whose getter yields a single instance from an InstanceProvider, and
 * whose three findings name the IAndroidService, IDeviceService and IPackageInnerService
 * dependencies. For each dependency, a binder takes the instance and returns an Action1 that
 * writes the found service into the matching public field of DCShareService. The load, start and
 * unload hooks point to empty static methods.
 */
package com.dc.plugin_s_dianchu.core;

import com.dc.angry.api.service.external.IDCShareService;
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

public class Provider$com$dc$plugin_s_dianchu$core$DCShareService implements IGenProvider {


	public Provider$com$dc$plugin_s_dianchu$core$DCShareService() {
    }

    @Override
    public ServiceProviderMetadata[] init() {
		// The lambda constructs the instance, and serviceGetter reads it back through
		// getSingleTon.
		InstanceProvider<DCShareService> instanceProvider = new InstanceProvider<>(() -> new DCShareService());
		List<ServiceFindingMetadata> findings = new ArrayList<>();
		// Each binder receives the provider instance as Object and casts it, so that object must
		// be a DCShareService.
		findings.add(ServiceFindingMetadata.create("", IAndroidService.class, "", o -> createAndroidServiceBinder(o)));
		findings.add(ServiceFindingMetadata.create("", IDeviceService.class, "", o -> createDeviceServiceBinder(o)));
		findings.add(ServiceFindingMetadata.create("", IPackageInnerService.class, "", o -> createInnerServiceBinder(o)));
		// Double-brace initialization: an anonymous subclass whose initializer block assigns the
		// metadata fields.
		return new ServiceProviderMetadata[]{new ServiceProviderMetadata() {{
			path = "";
			serviceType = IDCShareService.class;
			extra = "";
			this.serviceGetter = instanceProvider::getSingleTon;
			this.initialType = InitialType.JUST;
			this.serviceFindings = findings;
			onLoadAction = (client, configManager) -> handleLoad(client, configManager);
			onStartAction = client -> handleStart(client);
			onUnloadAction = client -> handleUnload(client);
		}}};
    }

	/**
	 * Assigns the field directly, so renaming mAndroidService in DCShareService requires changing
	 * this line too; the other bind methods work the same way.
	 */
	private static void bindAndroidService(Object instance, IAndroidService service) {
		((com.dc.plugin_s_dianchu.core.DCShareService)instance).mAndroidService = service;
	}

	private static Action1<IAndroidService> createAndroidServiceBinder(Object __instance) {
		return service -> bindAndroidService(__instance, service);
	}

	private static void bindDeviceService(Object instance, IDeviceService service) {
		((com.dc.plugin_s_dianchu.core.DCShareService)instance).mDeviceService = service;
	}

	private static Action1<IDeviceService> createDeviceServiceBinder(Object __instance) {
		return service -> bindDeviceService(__instance, service);
	}

	private static Action1<IPackageInnerService> createInnerServiceBinder(Object __instance) {
		return service -> bindInnerService(__instance, service);
	}

	private static void bindInnerService(Object instance, IPackageInnerService service) {
		((com.dc.plugin_s_dianchu.core.DCShareService)instance).innerService = service;
	}

	private static void handleLoad(Object client, IConfigManager configManager) {
        
    }

    private static void handleStart(Object client) {
        
    }

    private static void handleUnload(Object client) {
        
    }
}
