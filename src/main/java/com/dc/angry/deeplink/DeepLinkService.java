/*
 * Captures the data URI of the activity's launch intent and of each new intent, and hands its
 * string form to a single registered listener. A link that arrives before a listener exists is
 * held in one field, so a newer link replaces an older one that was not delivered. Registering a
 * listener delivers the held link and clears it. mAndroidService must be injected before
 * onServiceStart subscribes to the lifecycle events.
 */
package com.dc.angry.deeplink;

import android.content.Intent;
import android.net.Uri;

import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.external.IDeepLinkService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.base.arch.action.Action1;

@ServiceProvider(IDeepLinkService.class)
public class DeepLinkService implements IServiceLifecycle<Object>, IDeepLinkService {

    IAndroidService mAndroidService;

    // pending deep link, kept until a listener is registered
    String dataDeepLink = "";
    Action1<String> action ;
    @Override
    public void onServiceStart() {
        mAndroidService.getLifeCycle().getOnCreate().subscribe(bundle -> onDeepLink(mAndroidService.getActivity().getIntent()));
        mAndroidService.getLifeCycle().getOnNewIntent().subscribe(this::onDeepLink);
    }

    private void onDeepLink(Intent intent) {
        // A null intent, or an intent without data, leaves any pending link unchanged.
        Uri path = intent == null ? null : intent.getData();
        if(path != null){
            dataDeepLink = path.toString();
            if(action != null) {
                action.call(dataDeepLink);
                dataDeepLink = "";
            }
        }
    }

    @Override
    public void onServiceLoad(Object object) {

    }

    @Override
    public void onServiceUnload() {

    }

    @Override
    public void registerListener(Action1<String> action) {
        // Replaces any earlier listener. Passing null keeps later links pending.
        this.action = action;
        if(!dataDeepLink.equals("") && action != null){
            this.action.call(dataDeepLink);
            dataDeepLink = "";
        }
    }
}
