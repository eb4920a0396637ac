/*
 * Describes FirebaseDevicePushImpl to the service framework as the IDevicePushService provider.
 * init builds one ServiceProviderMetadata holding an instance getter, seven dependency findings,
 * and load, start and unload actions. Each finding pairs a service interface with a binder. Given
 * the implementation object, the binder returns an Action1 that casts the object and stores the
 * found service in the matching field. The lifecycle actions likewise cast the object and forward
 * to onServiceLoad, onServiceStart and onServiceUnload, so the object passed in must be a
 * FirebaseDevicePushImpl or the cast throws.
 */
package com.dc.angry.plugin_push_firebase;

import com.dc.angry.api.service.external.IDevicePushService;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.IGatewayService;
import com.dc.angry.api.service.external.IPackageService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IGatewayInnerService;
import com.dc.angry.api.service.internal.IPackageInnerService;
import com.dc.angry.api.service.internal.IUserService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$plugin_push_firebase$FireBaseDevicePush implements IGenProvider {

    @Override public ServiceProviderMetadata[] init() {
        // Construction is deferred to this lambda; serviceGetter hands out the object returned by
        // getSingleTon.
        InstanceProvider ip = new InstanceProvider(() -> new FirebaseDevicePushImpl());
        List findings = new ArrayList();
        // Each finding, like the provider itself, uses empty path and extra strings. The
        // IAndroidService bound here is needed by onServiceStart and initFirebase, which both read
        // mAndroidService.
        findings.add(ServiceFindingMetadata.create("", IAndroidService.class, "", (o) -> bindAndroidService(o)));
        findings.add(ServiceFindingMetadata.create("", IGatewayService.class, "", (o) -> bindGatewayService(o)));
        findings.add(ServiceFindingMetadata.create("", IGatewayInnerService.class, "", (o) -> bindGatewayInnerService(o)));
        findings.add(ServiceFindingMetadata.create("", IPackageInnerService.class, "", (o) -> bindPackageInnerService(o)));
        findings.add(ServiceFindingMetadata.create("", IPackageService.class, "", (o) -> bindPackagerService(o)));
        findings.add(ServiceFindingMetadata.create("", IUserService.class, "", (o) -> bindUserService(o)));
        findings.add(ServiceFindingMetadata.create("", IDeviceService.class, "", (o) -> bindDeviceService(o)));
        // The anonymous subclass fills the metadata fields in an instance initialiser and adds
        // private helpers that the action lambdas call.
        return new com.dc.angry.base.apt.meta.ServiceProviderMetadata[]{
            new ServiceProviderMetadata() {{
                path = "";
                serviceType = IDevicePushService.class;
                extra = "";
                serviceGetter = () -> ip.getSingleTon();
                initialType = InitialType.JUST;
                serviceFindings = findings;
                // The lambdas delegate to the helper methods below, so each cast happens when the
                // action runs, not when the metadata is built.
                onLoadAction = (o, manager) -> loadService(o, manager);
                onStartAction = (o) -> startService(o);
                onUnloadAction = (o) -> unloadService(o);
            }
            private void loadService(Object o, IConfigManager manager) {
                FirebaseDevicePushImpl instance =  (FirebaseDevicePushImpl) o;
                // Config is read with an empty key as a plain Object and handed to onServiceLoad,
                // which does nothing with it.
                instance.onServiceLoad(manager.read("", Object.class));
            }

            private void startService(Object o) {
                FirebaseDevicePushImpl instance =  (FirebaseDevicePushImpl) o;
                instance.onServiceStart();
            }

            private void unloadService(Object o) {
                FirebaseDevicePushImpl instance =  (FirebaseDevicePushImpl) o;
                instance.onServiceUnload();
            }
            }
        };
    }

    /**
     * The cast fails for any object that is not a FirebaseDevicePushImpl.
     */
    private static void setAndroidService(Object instance, IAndroidService androidService) {
        FirebaseDevicePushImpl real = (FirebaseDevicePushImpl) instance;
        real.mAndroidService = androidService;
    }

    /**
     * Returns a setter bound to this instance; nothing is stored until the framework calls it with
     * a service.
     */
    private static Action1<IAndroidService> bindAndroidService(Object instance) {
        return (service) -> setAndroidService(instance, service);
    }

    /**
     * The remaining pairs repeat the same pattern for the gateway, package, user and device
     * services, each writing one field of the instance.
     */
    @SuppressWarnings("UnusedDeclaration")
    private static void setGatewayService(Object object, IGatewayService mGatewayService) {
        FirebaseDevicePushImpl instance = (FirebaseDevicePushImpl) object;
        instance.mGatewayService =  mGatewayService;
    }
    private static Action1<IGatewayService> bindGatewayService(Object object) {
        return (service) -> setGatewayService(object, service);
    }

    @SuppressWarnings("UnusedDeclaration")
    private static void setGatewayInnerService(Object object, IGatewayInnerService mGatewayInnerService) {
        FirebaseDevicePushImpl instance = (FirebaseDevicePushImpl) object;
        instance.mGatewayInnerService =  mGatewayInnerService;
    }
    private static Action1<IGatewayInnerService> bindGatewayInnerService(Object object) {
        return (service) -> setGatewayInnerService(object, service);
    }

    @SuppressWarnings("UnusedDeclaration")
    private static void setPackageInnerService(Object object, IPackageInnerService mPackageInnerService) {
        FirebaseDevicePushImpl instance = (FirebaseDevicePushImpl) object;
        instance.mPackageInnerService =  mPackageInnerService;
    }
    private static Action1<IPackageInnerService> bindPackageInnerService(Object object) {
        return (service) -> setPackageInnerService(object, service);
    }

    @SuppressWarnings("UnusedDeclaration")
    private static void setPackagerService(Object object, IPackageService mPackagerService) {
        FirebaseDevicePushImpl instance = (FirebaseDevicePushImpl) object;
        instance.mPackagerService =  mPackagerService;
    }
    private static Action1<IPackageService> bindPackagerService(Object object) {
        return (service) -> setPackagerService(object, service);
    }

    @SuppressWarnings("UnusedDeclaration")
    private static void setUserService(Object object, IUserService mUserService) {
        FirebaseDevicePushImpl instance = (FirebaseDevicePushImpl) object;
        instance.mUserService =  mUserService;
    }
    private static Action1<IUserService> bindUserService(Object object) {
        return (service) -> setUserService(object, service);
    }

    /**
     * Same pattern as the other binders, writing mDeviceService through setDeviceService.
     */
    private static Action1<IDeviceService> bindDeviceService(Object object) {
        return (service) -> setDeviceService(object, service);
    }

    @SuppressWarnings("UnusedDeclaration")
    private static void setDeviceService(Object object, IDeviceService mDeviceService) {
        FirebaseDevicePushImpl instance = (FirebaseDevicePushImpl) object;
        instance.mDeviceService =  mDeviceService;
    }
}
