/*
 * Registers a single DCCustomerService object under two service types, ICustomerService and
 * ICustomerInnerService, by returning two metadata entries from init. Both entries read the
 * instance through one shared InstanceProvider. They also share one findings list, which hands the
 * framework five dependency types, each with a callback that stores the located service into a
 * field of that object. Each entry's load, start and unload hooks cast the object back to
 * DCCustomerService and forward to its lifecycle methods. The load hook passes the config section
 * "plugin_servant_dianchu", read as DCServantConfig.
 */
package com.dc.angry.plugin_servant_dianchu;

import com.dc.angry.api.service.external.ICustomerService;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.ICustomerInnerService;
import com.dc.angry.api.service.internal.IGatewayInnerService;
import com.dc.angry.api.service.internal.IPackageInnerService;
import com.dc.angry.api.service.internal.IUserService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Provider$com$dc$angry$plugin_servant_dianchu$DCCustomerService implements IGenProvider {
  @Override
  public ServiceProviderMetadata[] init() {
    // Both entries capture this one provider, so their getters both call getSingleTon on the same
    // InstanceProvider; construction is handed over as a constructor reference rather than done
    // here.
    InstanceProvider ip = new InstanceProvider<>(DCCustomerService::new);
    // Each entry pairs a dependency type with a function that takes the target object and returns
    // an Action1; when that action runs, it writes the found service into the matching field.
    List findings = new ArrayList();
    findings.add(ServiceFindingMetadata.create("", IAndroidService.class, "", o -> androidServiceFinding(o)));
    findings.add(ServiceFindingMetadata.create("", IDeviceService.class, "", o -> deviceServiceFinding(o)));
    findings.add(ServiceFindingMetadata.create("", IPackageInnerService.class, "", o -> packageServiceFinding(o)));
    findings.add(ServiceFindingMetadata.create("", IUserService.class, "", o -> userServiceFinding(o)));
    findings.add(ServiceFindingMetadata.create("", IGatewayInnerService.class, "", o -> gatewayServiceFinding(o)));
    // The two entries differ only in serviceType, so any change to findings or hooks in one should
    // be made in the other to keep them describing the same object.
    return new ServiceProviderMetadata[]{new ServiceProviderMetadata() {
    {
        this.path = "";
        this.serviceType = ICustomerService.class;
        this.extra = "";
        Objects.requireNonNull(ip);
        this.serviceGetter = (() -> ip.getSingleTon());
        this.initialType = InitialType.JUST;
        this.serviceFindings = findings;
        // The cast assumes o1 is the object produced by serviceGetter; the config is looked up by
        // the plugin key "plugin_servant_dianchu" and bound to DCServantConfig.
        this.onLoadAction = (o1, manager) -> ((DCCustomerService) o1).onServiceLoad(manager.read("plugin_servant_dianchu", DCServantConfig.class));
        this.onStartAction = o1 -> ((DCCustomerService) o1).onServiceStart();
        this.onUnloadAction = o1 -> ((DCCustomerService) o1).onServiceUnload();
    }
}, new ServiceProviderMetadata() {
    {
        this.path = "";
        this.serviceType = ICustomerInnerService.class;
        this.extra = "";
        Objects.requireNonNull(ip);
        this.serviceGetter = (() -> ip.getSingleTon());
        this.initialType = InitialType.JUST;
        this.serviceFindings = findings;
        this.onLoadAction = (o1, manager) -> ((DCCustomerService) o1).onServiceLoad(manager.read("plugin_servant_dianchu", DCServantConfig.class));
        this.onStartAction = o1 -> ((DCCustomerService) o1).onServiceStart();
        this.onUnloadAction = o1 -> ((DCCustomerService) o1).onServiceUnload();
    }
}};
  }

  /**
   * The cast throws ClassCastException if the framework passes anything other than a
   * DCCustomerService.
   */
  private static void setAndroidService(Object target, IAndroidService service) {
    ((DCCustomerService) target).androidService = service;
  }

  /**
   * The returned closure keeps target so the assignment can happen later, when the framework has
   * found the IAndroidService.
   */
  private static Action1<IAndroidService> androidServiceFinding(Object target) {
    return service -> setAndroidService(target, service);
  }

  private static void setDeviceService(Object target, IDeviceService service) {
    ((DCCustomerService) target).deviceService = service;
  }

  private static Action1<IDeviceService> deviceServiceFinding(Object target) {
    return service -> setDeviceService(target, service);
  }

  private static void setPackageInnerService(Object target, IPackageInnerService service) {
    ((DCCustomerService) target).mPackageInnerService = service;
  }

  private static Action1<IPackageInnerService> packageServiceFinding(Object target) {
    return service -> setPackageInnerService(target, service);
  }

  private static void setUserService(Object target, IUserService service) {
    ((DCCustomerService) target).mUserService = service;
  }

  private static Action1<IUserService> userServiceFinding(Object target) {
    return service -> setUserService(target, service);
  }

  /**
   * Same pattern as the other finders, with the setter declared after it; order of declaration
   * does not matter here.
   */
  private static Action1<IGatewayInnerService> gatewayServiceFinding(Object target) {
    return service -> setGatewayInnerService(target, service);
  }

  private static void setGatewayInnerService(Object target, IGatewayInnerService service) {
    ((DCCustomerService) target).mGatewayInnerService = service;
  }
}
