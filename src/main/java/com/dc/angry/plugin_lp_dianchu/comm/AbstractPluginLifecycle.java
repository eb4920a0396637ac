/*
 * Gives every PluginLifecycle callback an empty body, so a subclass overrides only the events it
 * cares about and the rest do nothing.
 */
package com.dc.angry.plugin_lp_dianchu.comm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public abstract class AbstractPluginLifecycle implements PluginLifecycle {

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void attachBaseContext(Context base) {

    }

    /**
     * Activity results are ignored here unless a subclass overrides this method.
     */
    @Override
    public void onActivityForResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }
}
