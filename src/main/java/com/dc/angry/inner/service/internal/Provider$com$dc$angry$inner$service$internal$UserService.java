/*
 * Registers UserService as the IUserService implementation with one dependency, an ILoginHelper,
 * and empty lifecycle hooks. init returns one metadata record. Its finding supplies a binder that
 * turns the UserService object into an Action1, which stores the found helper in mLoginHelper.
 */
package com.dc.angry.inner.service.internal;

import com.dc.angry.api.service.helper.ILoginHelper;
import com.dc.angry.api.service.internal.IUserService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$inner$service$internal$UserService implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        ServiceProviderMetadata metadata = new ServiceProviderMetadata() {{
            path = "";
            serviceType = IUserService.class;
            extra = "";

            InstanceProvider ip = new InstanceProvider<>(UserService::new);
            List findings = new ArrayList();
            serviceGetter = ip::getSingleTon;
            initialType = InitialType.JUST;
            serviceFindings = findings;

            // This is the only finding among these providers whose first argument is a non-empty
            // string, "helper/login", rather than an empty one.
            findings.add(ServiceFindingMetadata.create("helper/login", ILoginHelper.class, "", o -> loginHelperBinder(o)));

            // This service has no lifecycle callbacks
            onLoadAction = (o, manager) -> {};
            onStartAction = o -> {};

            onUnloadAction = o -> {};

        }};
        return new ServiceProviderMetadata[]{metadata};
    }

    /**
     * UserService.updateGameUserInfo calls mLoginHelper without a null check, so this binder must
     * have run before that call.
     */
    private static void setLoginHelper(Object o, ILoginHelper mLoginHelper) {
        ((UserService)o).mLoginHelper = mLoginHelper;
    }
    private static Action1<ILoginHelper> loginHelperBinder(Object o) {
        return (ILoginHelper oo) -> setLoginHelper(o, oo);
    }
}
