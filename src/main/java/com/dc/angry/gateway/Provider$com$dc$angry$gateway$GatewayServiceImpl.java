/*
 * Registers GatewayServiceImpl with the service framework under two service types, IGatewayService
 * and IGatewayInnerService. Both entries get their instance from the same InstanceProvider through
 * getSingleTon, and both share the same dependency list and lifecycle hooks. Each dependency is
 * injected through a static setter that casts the target to GatewayServiceImpl and writes one
 * field. A bind method wraps that setter in an Action1 for the framework to call with the found
 * service. The load hook reads the "plugin_gateway_tcp" configuration into
 * BaseGatewayService.Config before passing it to onServiceLoad.
 */
package com.dc.angry.gateway;

import com.dc.angry.abstraction.gateway.BaseGatewayService;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.IGatewayService;
import com.dc.angry.api.service.external.INetworkDiagnosisService;
import com.dc.angry.api.service.helper.IMigrateDataHelper;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IDCEventManagerService;
import com.dc.angry.api.service.internal.IGameGatewayInnerService;
import com.dc.angry.api.service.internal.IGatewayInnerService;
import com.dc.angry.api.service.internal.IPackageInnerService;
import com.dc.angry.api.service.internal.IPushInnerService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$gateway$GatewayServiceImpl implements IGenProvider {
  /**
   * The setters take Object because the framework passes the instance untyped. A target that is
   * not a GatewayServiceImpl would fail with ClassCastException.
   */
  private static void setPackageInnerService(Object me, IPackageInnerService value) {
    ((GatewayServiceImpl)me).mPackageInnerService = value;
  }

  private static void setDeviceService(Object me, IDeviceService value) {
    ((GatewayServiceImpl)me).mDeviceService = value;
  }

  /**
   * Reads the gateway configuration and passes it to onServiceLoad. The configuration key is
   * fixed, whichever of the two service types triggers the load.
   */
  private static void loadConfig(Object me, IConfigManager manager) {
    ((GatewayServiceImpl)me).onServiceLoad(manager.read("plugin_gateway_tcp",BaseGatewayService.Config.class));
  }

  private static void startService(Object me) {
    ((GatewayServiceImpl)me).onServiceStart();
  }

  private static void unloadService(Object me) {
    ((GatewayServiceImpl)me).onServiceUnload();
  }

  private static void setAndroidService(Object me, IAndroidService value) {
    ((GatewayServiceImpl)me).mAndroidService = value;
  }

  private static void setMigrateDataHelper(Object me, IMigrateDataHelper value) {
    ((GatewayServiceImpl)me).mMigrateDataHelper = value;
  }

  private static void setDcEventManagerService(Object me, IDCEventManagerService value) {
    ((GatewayServiceImpl)me).dcEventManagerService = value;
  }

  private static void setGameGatewayInnerService(Object me, IGameGatewayInnerService value) {
    ((GatewayServiceImpl)me).mGameGatewayInnerService = value;
  }

  private static void setPushInnerService(Object me, IPushInnerService value) {
    ((GatewayServiceImpl)me).mIPushInnerService = value;
  }

  private static void setNetworkDiagnosisService(Object me, INetworkDiagnosisService value) {
    ((GatewayServiceImpl)me).mNetworkDiagnosisService = value;
  }

  /**
   * Each bind method captures the target instance in an Action1. The framework can then inject the
   * service later without knowing the field.
   */
  private static Action1 bindPackageInnerService(final Object me) {
    return new Action1<IPackageInnerService>() {

      @Override
      public void call(IPackageInnerService v) {
        setPackageInnerService(me, v);
      }
    };
  }

  private static Action1 bindDeviceService(final Object me) {
    return new Action1<IDeviceService>() {

      @Override
      public void call(IDeviceService v) {
        setDeviceService(me, v);
      }
    };
  }

  private static Action1 bindAndroidService(final Object me) {
    return new Action1<IAndroidService>() {

      @Override
      public void call(IAndroidService v) {
        setAndroidService(me, v);
      }
    };
  }

  private static Action1 bindMigrateDataHelper(final Object me) {
    return new Action1<IMigrateDataHelper>() {

      @Override
      public void call(IMigrateDataHelper v) {
        setMigrateDataHelper(me, v);
      }
    };
  }

  private static Action1 bindDcEventManagerService(final Object me) {
    return new Action1<IDCEventManagerService>() {

      @Override
      public void call(IDCEventManagerService v) {
        setDcEventManagerService(me, v);
      }
    };
  }

  private static Action1 bindGameGatewayInnerService(final Object me) {
    return new Action1<IGameGatewayInnerService>() {

      @Override
      public void call(IGameGatewayInnerService v) {
        setGameGatewayInnerService(me, v);
      }
    };
  }

  private static Action1 bindPushInnerService(final Object me) {
    return new Action1<IPushInnerService>() {

      @Override
      public void call(IPushInnerService v) {
        setPushInnerService(me, v);
      }
    };
  }

  private static Action1 bindNetworkDiagnosisService(final Object me) {
    return new Action1<INetworkDiagnosisService>() {

      @Override
      public void call(INetworkDiagnosisService v) {
        setNetworkDiagnosisService(me, v);
      }
    };
  }

  public ServiceProviderMetadata[] init() {
    // One provider serves both metadata entries, so both service types resolve through the same
    // getSingleTon call.
    final InstanceProvider ip = new InstanceProvider<GatewayServiceImpl>(GatewayServiceImpl::new);

    // Eight dependencies, each with empty path and extra strings. The same list object is given to
    // both entries.
    List<ServiceFindingMetadata> findings = new ArrayList<>();
    findings.add(ServiceFindingMetadata.create("", IPackageInnerService.class, "", o -> bindPackageInnerService(o)));
    findings.add(ServiceFindingMetadata.create("", IDeviceService.class, "", o -> bindDeviceService(o)));
    findings.add(ServiceFindingMetadata.create("", IAndroidService.class, "", o -> bindAndroidService(o)));
    findings.add(ServiceFindingMetadata.create("", IMigrateDataHelper.class, "", o -> bindMigrateDataHelper(o)));
    findings.add(ServiceFindingMetadata.create("", IDCEventManagerService.class, "", o -> bindDcEventManagerService(o)));
    findings.add(ServiceFindingMetadata.create("", IGameGatewayInnerService.class, "", o -> bindGameGatewayInnerService(o)));
    findings.add(ServiceFindingMetadata.create("", IPushInnerService.class, "", o -> bindPushInnerService(o)));
    findings.add(ServiceFindingMetadata.create("", INetworkDiagnosisService.class, "", o -> bindNetworkDiagnosisService(o)));

    ServiceProviderMetadata metadata;
    // One slot for each service type this class exposes.
    ServiceProviderMetadata[] result=new ServiceProviderMetadata[2];
    // Anonymous subclasses with instance-initializer blocks fill in the metadata fields.
    metadata = new ServiceProviderMetadata() {
      {
        path = "";
        serviceType = IGatewayService.class;
        extra = "";
        serviceGetter = ()->ip.getSingleTon();
        initialType = InitialType.JUST;
        serviceFindings = findings;
        onLoadAction = Provider$com$dc$angry$gateway$GatewayServiceImpl::loadConfig;
        onStartAction = Provider$com$dc$angry$gateway$GatewayServiceImpl::startService;
        onUnloadAction = Provider$com$dc$angry$gateway$GatewayServiceImpl::unloadService;
      }
    };
    result[0]=metadata;

    // The same as the first entry except for serviceType, so the inner interface gets the same
    // hooks and dependencies.
    metadata = new ServiceProviderMetadata() {
      {
        path = "";
        serviceType = IGatewayInnerService.class;
        extra = "";
        serviceGetter = ()->ip.getSingleTon();
        initialType = InitialType.JUST;
        serviceFindings = findings;
        onLoadAction = Provider$com$dc$angry$gateway$GatewayServiceImpl::loadConfig;
        onStartAction = Provider$com$dc$angry$gateway$GatewayServiceImpl::startService;
        onUnloadAction = Provider$com$dc$angry$gateway$GatewayServiceImpl::unloadService;
      }
    };
    result[1]=metadata;

    return result;
  }
}
