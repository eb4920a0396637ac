/*
 * Registers DianchuPayService with the service framework as the IPayService under extra dianchu,
 * which matches its ServiceProvider annotation. The double-brace block sets the metadata fields:
 * an empty path, JUST initial type and no service findings. The getter draws on one
 * InstanceProvider created per init() call.
 */
package com.dc.angry.plugin_lp_dianchu.pay;

import com.dc.angry.api.service.external.IPayService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;

public class Provider$com$dc$angry$plugin_lp_dianchu$pay$DianchuPayService implements IGenProvider {
	@Override
	public ServiceProviderMetadata[] init() {
		InstanceProvider<DianchuPayService> instanceProvider = new InstanceProvider<>(DianchuPayService::new);
		return new ServiceProviderMetadata[]{
			new ServiceProviderMetadata() {
				{
					path = "";
					serviceType = IPayService.class;
					extra = "dianchu";
					serviceGetter = instanceProvider::getSingleTon;
					initialType = InitialType.JUST;
					serviceFindings = new ArrayList<>();
				}
			}
		};
	}
}
