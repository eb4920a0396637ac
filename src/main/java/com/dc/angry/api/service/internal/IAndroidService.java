/*
 * Declares access to the Android runtime: context, activity, application, package name and
 * background state. It also exposes lifecycle objects, and initActivity supplies the activity.
 */
package com.dc.angry.api.service.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.dc.angry.api.interfaces.IAndroidLifeCycle;
import com.dc.angry.api.interfaces.IAndroidLifeCycleDispatcher;

public interface IAndroidService {

    Context getContext();

    boolean isAppInBackgroundNow();

    Activity getActivity();

    Application getApplication();

    String getPackageName();

    IAndroidLifeCycle getLifeCycle();

    IAndroidLifeCycleDispatcher getLifeCycleDispatcher();

    void initActivity(Activity activity);

}
