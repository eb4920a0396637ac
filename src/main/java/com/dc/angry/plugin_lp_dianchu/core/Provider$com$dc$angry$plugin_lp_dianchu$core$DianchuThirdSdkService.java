/*
 * Describes DianchuThirdSdkService to the service framework as IThirdSdkService with extra
 * "dianchu". Five findings name the services it needs, and each finding injects the resolved
 * service into the matching field of the singleton. The load hook reads the "plugin_lp_dianchu"
 * config section as a JSONObject and passes it to onServiceLoad, while the start and unload hooks
 * forward to onServiceStart and onServiceUnload.
 */
package com.dc.angry.plugin_lp_dianchu.core;

import com.alibaba.fastjson.JSONObject;
import com.dc.angry.api.service.external.IGatewayService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IDeviceInnerService;
import com.dc.angry.api.service.internal.IPackageInnerService;
import com.dc.angry.api.service.internal.IProtocolInnerService;
import com.dc.angry.api.service.internal.IThirdSdkService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$plugin_lp_dianchu$core$DianchuThirdSdkService implements IGenProvider {
	@Override
	public ServiceProviderMetadata[] init() {
		InstanceProvider instanceProvider = new InstanceProvider<>(DianchuThirdSdkService::new);
		List findings = new ArrayList<>();
		// Each finding pairs a required service type with a factory that, given this provider's
		// instance, returns an Action1 storing the resolved service in the matching field.
		findings.add(ServiceFindingMetadata.create("", IAndroidService.class, "", service -> androidServiceFinding(service)));
		findings.add(ServiceFindingMetadata.create("", IPackageInnerService.class, "", service -> packageServiceFinding(service)));
		findings.add(ServiceFindingMetadata.create("", IDeviceInnerService.class, "", service -> deviceServiceFinding(service)));
		findings.add(ServiceFindingMetadata.create("", IGatewayService.class, "", service -> gatewayServiceFinding(service)));
		findings.add(ServiceFindingMetadata.create("", IProtocolInnerService.class, "", service -> protocolServiceFinding(service)));
		return new ServiceProviderMetadata[]{
			new ServiceProviderMetadata() {
				{
					path = "";
					serviceType = IThirdSdkService.class;
					extra = "dianchu";
					// The same singleton receives the injections and every lifecycle call, so
					// fields set by the findings are visible in onServiceStart.
					serviceGetter = () -> instanceProvider.getSingleTon();
					initialType = InitialType.JUST;
					serviceFindings = findings;
					onLoadAction = (service, configManager) -> loadService(service, configManager);
					onStartAction = service -> startService(service);
					onUnloadAction = service -> unloadService(service);
				}

				// The config section is read as a JSONObject; onServiceLoad expects a
				// login_template object inside it.
				private static void loadService(Object service, IConfigManager configManager) {
					((DianchuThirdSdkService) service).onServiceLoad(configManager.read("plugin_lp_dianchu", JSONObject.class));
				}

				private static void startService(Object service) {
					((DianchuThirdSdkService) service).onServiceStart();
				}

				private static void unloadService(Object service) {
					((DianchuThirdSdkService) service).onServiceUnload();
				}
			}
		};
	}
	
	/**
	 * Writes the package-private field directly, which works because this provider shares the
	 * service's package.
	 */
	private static void bindAndroidService(Object service, IAndroidService androidService) {
		((DianchuThirdSdkService)service).mAndroidService = androidService;
	}

	private static Action1 androidServiceFinding(Object service) {
		// The returned closure captures the service instance, and the framework supplies the found
		// service as s.
		return s -> bindAndroidService(service, (IAndroidService)s);
	}
	private static void bindPackageService(Object service, IPackageInnerService packageService) {
		((DianchuThirdSdkService)service).mPackageInnerService = packageService;
	}

	private static Action1 packageServiceFinding(Object service) {
		return s -> bindPackageService(service, (IPackageInnerService)s);
	}
	private static void bindDeviceService(Object service, IDeviceInnerService deviceService) {
		((DianchuThirdSdkService)service).mDeviceInnerService = deviceService;
	}

	private static Action1 deviceServiceFinding(Object service) {
		return s -> bindDeviceService(service, (IDeviceInnerService)s);
	}
	private static void bindGatewayService(Object service, IGatewayService gatewayService) {
		((DianchuThirdSdkService)service).mGatewayService = gatewayService;
	}

	private static Action1 gatewayServiceFinding(Object service) {
		return s -> bindGatewayService(service, (IGatewayService)s);
	}
	private static void bindProtocolService(Object service, IProtocolInnerService protocolService) {
		((DianchuThirdSdkService)service).protocolService = protocolService;
	}

	private static Action1 protocolServiceFinding(Object service) {
		return s -> bindProtocolService(service, (IProtocolInnerService)s);
	}
}
