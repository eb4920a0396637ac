/*
 * Registers GoogleReviewService with the service framework as the IReviewService provider. init
 * returns one ServiceProviderMetadata with a deferred instance getter, a single IAndroidService
 * finding, and load, start and unload actions. These actions cast the object to
 * GoogleReviewService and forward to its lifecycle methods.
 */
package com.dc.angry.plugin_review_google;

import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.config.IConfigManager;

public class Provider$com$dc$angry$plugin_review_google$ReviewService implements com.dc.angry.base.apt.api.IGenProvider {

    @Override public com.dc.angry.base.apt.meta.ServiceProviderMetadata[] init() {
        com.dc.angry.base.global.InstanceProvider ip = new com.dc.angry.base.global.InstanceProvider(() -> new com.dc.angry.plugin_review_google.GoogleReviewService());
        java.util.List findings = new java.util.ArrayList();
        
        // This is the only dependency. Its binder returns an Action1 that stores the found service
        // in androidService. onServiceStart and review both read that field, so it must be bound
        // before start.
        findings.add(com.dc.angry.base.apt.meta.ServiceFindingMetadata.create("", com.dc.angry.api.service.internal.IAndroidService.class, "", (o) -> bindAndroidService(o)));
        return new com.dc.angry.base.apt.meta.ServiceProviderMetadata[]{
            new com.dc.angry.base.apt.meta.ServiceProviderMetadata() {{
                path = "";
                serviceType = com.dc.angry.plugin_review_google.IReviewService.class;
                extra = "";
                // Each action below receives an object and casts it, so that object must be a
                // GoogleReviewService or a ClassCastException follows.
                serviceGetter = () -> ip.getSingleTon();
                initialType = com.dc.angry.base.global.InitialType.JUST;
                serviceFindings = findings;
                onLoadAction = (o, manager) -> loadService(o, manager);
                onStartAction = (o) -> startService(o);
                onUnloadAction = (o) -> unloadService(o);
            }
            private void loadService(Object o, IConfigManager manager) {
                com.dc.angry.plugin_review_google.GoogleReviewService instance =  (GoogleReviewService) o;
                // onServiceLoad ignores the config read here with an empty key.
                instance.onServiceLoad(manager.read("", Object.class));
            }

            private void startService(Object o) {
                com.dc.angry.plugin_review_google.GoogleReviewService instance =  (GoogleReviewService) o;
                instance.onServiceStart();
            }

            private void unloadService(Object o) {
                com.dc.angry.plugin_review_google.GoogleReviewService instance =  (GoogleReviewService) o;
                instance.onServiceUnload();
            }
            }
        };
    }

    private static Action1<IAndroidService> bindAndroidService(Object instance) {
        return (service) -> setAndroidService(instance, service);
    }

    /**
     * Writes the package-private field directly, which works because this class is in the same
     * package.
     */
    private static void setAndroidService(Object object, IAndroidService androidService) {
        GoogleReviewService dupObject = (GoogleReviewService) object;
        dupObject.androidService = androidService;
    }
}
