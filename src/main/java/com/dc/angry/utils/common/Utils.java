/*
 * Keeps the Application for the rest of the library and follows Activity lifecycle callbacks to
 * track open activities and the number of started ones. When the started count rises from zero,
 * listeners get onForeground; when it falls back to zero, they get onBackground; onStart fires on
 * every start. Listeners are keyed, so registering again under the same key replaces the earlier
 * one. They are notified in insertion order from a snapshot copied under the lock, so a listener
 * may register others while it is being called.
 */
package com.dc.angry.utils.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 持有 Application，并跟踪 Activity 以得知应用前后台状态
 */
public class Utils {

    private static Application sApp;
    /**
     * In creation order, holding only activities created after init and not yet destroyed.
     */
    private static final List<Activity> ACTIVITIES = new ArrayList<>();
    private static final Map<Object, OnAppStatusChangedListener> STATUS_LISTENERS = new LinkedHashMap<>();
    /**
     * Number of activities between onActivityStarted and onActivityStopped; changed only in
     * lifecycle callbacks, which arrive on the main thread.
     */
    private static int sStartedCount = 0;

    private Utils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void init(Application app) {
        // Ignores null and a repeat call with the same Application, so callbacks are registered
        // once; a different Application replaces sApp and registers another set of callbacks.
        if (app == null || sApp == app) {
            return;
        }
        sApp = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ACTIVITIES.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Example: starting activity A moves the count from 0 to 1 and fires onForeground,
                // then onStart; starting B on top moves it to 2 and fires only onStart.
                if (++sStartedCount == 1) {
                    for (OnAppStatusChangedListener listener : listeners()) {
                        listener.onForeground();
                    }
                }
                for (OnAppStatusChangedListener listener : listeners()) {
                    listener.onStart();
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // The > 0 check keeps the count from going negative when a stop arrives for an
                // activity that started before init registered these callbacks.
                if (sStartedCount > 0 && --sStartedCount == 0) {
                    for (OnAppStatusChangedListener listener : listeners()) {
                        listener.onBackground();
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ACTIVITIES.remove(activity);
            }
        });
    }

    public static Application getApp() {
        return sApp;
    }

    static List<Activity> getActivities() {
        // Returns a copy so callers can iterate while activities are created or destroyed.
        return new ArrayList<>(ACTIVITIES);
    }

    static void addAppStatusChangedListener(Object key, OnAppStatusChangedListener listener) {
        synchronized (STATUS_LISTENERS) {
            STATUS_LISTENERS.put(key, listener);
        }
    }

    private static List<OnAppStatusChangedListener> listeners() {
        synchronized (STATUS_LISTENERS) {
            return new ArrayList<>(STATUS_LISTENERS.values());
        }
    }

    public interface OnAppStatusChangedListener {
        /**
         * 应用回到前台
         */
        void onForeground();

        /**
         * 有 Activity 启动
         */
        void onStart();

        /**
         * 应用退到后台
         */
        void onBackground();
    }
}
