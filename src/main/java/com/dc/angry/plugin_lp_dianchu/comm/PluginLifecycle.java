/*
 * Activity lifecycle hooks for a plugin, plus base-context attachment and activity-result
 * delivery; only onCreate receives the Activity itself.
 */
package com.dc.angry.plugin_lp_dianchu.comm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public interface PluginLifecycle {

    void onCreate(Activity context);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onRestart();

    void attachBaseContext(Context baseContext);

    void onActivityForResult(int requestCode, int resultCode, Intent data);

}
