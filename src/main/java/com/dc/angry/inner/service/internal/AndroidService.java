/*
 * Holds the Android handles other services use: the application comes from Utils.getApp(), the
 * context is derived from it, and the activity is whatever initActivity last stored. The
 * constructor creates one AndroidLifeCycleEvent and hands it out twice. It is returned as the
 * lifecycle to subscribe to and, cast, as the dispatcher that fires events, so subscribers and the
 * dispatcher share the same object.
 */
package com.dc.angry.inner.service.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.dc.angry.api.interfaces.AndroidLifeCycleEvent;
import com.dc.angry.api.interfaces.IAndroidLifeCycle;
import com.dc.angry.api.interfaces.IAndroidLifeCycleDispatcher;
import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.utils.common.Utils;

@ServiceProvider(IAndroidService.class)
class AndroidService implements IServiceLifecycle<Object>, IAndroidService {

    private final IAndroidLifeCycle lifeCycle;
    private final  IAndroidLifeCycleDispatcher lifeCycleDispatcher;
    /**
     * Null until initActivity runs; getActivity and getPackageName both read this field.
     */
    private Activity activity;
    public AndroidService() {
        this.lifeCycle = new AndroidLifeCycleEvent();
        // The cast works only because AndroidLifeCycleEvent also implements the dispatcher
        // interface; if it did not, construction would throw ClassCastException.
        this.lifeCycleDispatcher = (IAndroidLifeCycleDispatcher) this.lifeCycle;
    }

    @Override
    public void onServiceLoad(Object options) {

    }

    @Override
    public void onServiceStart() {

    }

    @Override
    public void onServiceUnload() {

    }

    @Override
    public Context getContext() {
        return getApplication().getApplicationContext();
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public Application getApplication() {
        return Utils.getApp();
    }

    @Override
    public boolean isAppInBackgroundNow() {
        return false;
    }

    @Override
    public IAndroidLifeCycle getLifeCycle() {
        return lifeCycle;
    }

    @Override
    public IAndroidLifeCycleDispatcher getLifeCycleDispatcher() {
        return lifeCycleDispatcher;
    }

    @Override
    public void initActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public String getPackageName() {
        // Before initActivity has been called, an empty string is returned instead of throwing.
        if (activity==null) return "";
        return activity.getPackageName();
    }
}
