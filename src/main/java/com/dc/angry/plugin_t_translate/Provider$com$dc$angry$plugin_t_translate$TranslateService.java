/*
 * Registers TranslateService as the ITranslateService provider, backed by a single
 * InstanceProvider. Its one dependency, IAndroidService, is injected into the mAndroidService
 * field through a finding callback. Lifecycle hooks cast the object back and forward to
 * onServiceLoad, passing the "plugin_t_translate" section read as TranslateService.Config, and
 * then to onServiceStart and onServiceUnload.
 */
package com.dc.angry.plugin_t_translate;

import com.dc.angry.api.service.external.ITranslateService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Provider$com$dc$angry$plugin_t_translate$TranslateService implements IGenProvider {
  @Override
  public ServiceProviderMetadata[] init() {
    InstanceProvider ip = new InstanceProvider<>(TranslateService::new);
    List findings = new ArrayList();
    findings.add(ServiceFindingMetadata.create("", IAndroidService.class, "", o -> androidServiceFinding(o)));
    return new ServiceProviderMetadata[]{new ServiceProviderMetadata() {
    {
        this.path = "";
        this.serviceType = ITranslateService.class;
        this.extra = "";
        Objects.requireNonNull(ip);
        this.serviceGetter = (() -> ip.getSingleTon());
        this.initialType = InitialType.JUST;
        this.serviceFindings = findings;
        // The config key and Config class here must match what TranslateService.onServiceLoad
        // expects, since the raw object is cast and called directly.
        this.onLoadAction = (o1, manager) -> ((TranslateService) o1).onServiceLoad(manager.read("plugin_t_translate", TranslateService.Config.class));
        this.onStartAction = o1 -> ((TranslateService) o1).onServiceStart();
        this.onUnloadAction = o1 -> ((TranslateService) o1).onServiceUnload();
    }
}};
  }

  /**
   * The returned action captures target and assigns the located IAndroidService only when the
   * framework invokes it.
   */
  private static Action1<IAndroidService> androidServiceFinding(Object target) {
    return service -> setAndroidService(target, service);
  }

  private static void setAndroidService(Object target, IAndroidService service) {
    ((TranslateService) target).mAndroidService = service;
  }
}
