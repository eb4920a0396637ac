/*
 * Static app-level helpers built on the app context from Utils: ending the app, package lookups,
 * the debuggable flag and app status listeners. The class cannot be instantiated.
 */
package com.dc.angry.utils.common;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;

public class AppUtils {

    private AppUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 关闭所有 Activity 并结束进程
     */
    public static void exitApp() {
        // Each tracked Activity is asked to finish first, then the process is killed.
        for (Activity activity : Utils.getActivities()) {
            activity.finish();
        }
        Process.killProcess(Process.myPid());
    }

    public static PackageInfo getPackageInfo(String packageName) {
        try {
            // Flags 0 requests only the basic package info; an unknown package gives null instead
            // of an exception.
            return Utils.getApp().getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isAppDebug() {
        // Reads the debuggable bit from the app's own ApplicationInfo.
        return (Utils.getApp().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isAppInstalled(String packageName) {
        try {
            Utils.getApp().getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void registerAppStatusChangedListener(Object key, Utils.OnAppStatusChangedListener listener) {
        // The key is passed through to Utils along with the listener.
        Utils.addAppStatusChangedListener(key, listener);
    }
}
