/*
 * Adds the full set of Android activity lifecycle callbacks to the activity-result hook, so that a
 * host activity can forward each of its events to an implementation.
 */
package com.dc.angry.api.interfaces;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

public interface ISocialFullLifecycle extends ISocialLifecycle {
    void onCreate(Activity activity);

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onConfigurationChanged(Configuration newConfig);

    void onNewIntent(Intent intent);
}
