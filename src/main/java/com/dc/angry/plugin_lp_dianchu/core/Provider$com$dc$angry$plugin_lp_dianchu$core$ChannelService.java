/*
 * Declares ChannelServiceImpl to the service framework under two types, IChannelService and
 * IChannelInnerService. Both entries draw from one InstanceProvider, so both types resolve to the
 * same singleton. There are no dependency findings, and the load, start and unload hooks do
 * nothing.
 */
package com.dc.angry.plugin_lp_dianchu.core;

import com.dc.angry.api.service.external.IChannelService;
import com.dc.angry.api.service.internal.IChannelInnerService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$plugin_lp_dianchu$core$ChannelService implements IGenProvider {
	@Override
	public ServiceProviderMetadata[] init() {
		// Shared by both metadata entries, so getSingleTon returns the same object for either
		// service type.
		InstanceProvider instanceProvider = new InstanceProvider<>(ChannelServiceImpl::new);
		List findings = new ArrayList<>();
		return new ServiceProviderMetadata[]{
			new ServiceProviderMetadata() {
				{
					path = "";
					serviceType = IChannelService.class;
					extra = "";
					serviceGetter = () -> instanceProvider.getSingleTon();
					initialType = InitialType.JUST;
					serviceFindings = findings;
					onLoadAction = (service, configManager) -> loadService(service, configManager);
					onStartAction = service -> startService(service);
					onUnloadAction = service -> unloadService(service);
				}

				// Empty because ChannelServiceImpl reads no config and has no lifecycle methods.
				private static void loadService(Object service, IConfigManager configManager) {}

				private static void unloadService(Object service) {}

				private static void startService(Object service) {}
			},
			new ServiceProviderMetadata() {
				{
					path = "";
					serviceType = IChannelInnerService.class;
					extra = "";
					serviceGetter = () -> instanceProvider.getSingleTon();
					initialType = InitialType.JUST;
					serviceFindings = findings;
					onLoadAction = (service, configManager) -> loadService(service, configManager);
					onStartAction = service -> startService(service);
					onUnloadAction = service -> unloadService(service);
				}

				private static void loadService(Object service, IConfigManager configManager) {}

				private static void unloadService(Object service) {}

				private static void startService(Object service) {}
			}
		};
	}
}
