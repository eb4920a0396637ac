/*
 * Sets up the application process before any activity runs. In attachBaseContext it installs
 * MultiDex and then initializes the SDK singleton, which happens before onCreate. Memory-trim,
 * configuration and creation callbacks are then forwarded to that same singleton.
 */
package com.dc.app;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import androidx.multidex.MultiDex;

import com.dc.angry.facade.SDK;

public class LuaApplication extends Application {


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed before SDK init, so classes in secondary dex files can already be
        // loaded when the SDK starts.
        MultiDex.install(this);

        SDK.Companion.getInstance().init(this);

        System.out.println("attachBaseContext ---- success");
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        SDK.Companion.getInstance().onTrimMemory(level);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SDK.Companion.getInstance().onApplicationConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();


        SDK.Companion.getInstance().onApplicationCreate();
    }

}
