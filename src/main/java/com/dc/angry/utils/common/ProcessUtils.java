/*
 * Tells the main process from the others and keeps WebView data separate per process.
 */
package com.dc.angry.utils.common;

import android.app.Application;
import android.webkit.WebView;

public class ProcessUtils {

    private ProcessUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    private static String getCurrentProcessName() {
        String name = Application.getProcessName();
        // If no name is available, the package name is used, so the process counts as main.
        return name == null ? Utils.getApp().getPackageName() : name;
    }

    public static boolean isMainProcess() {
        return Utils.getApp().getPackageName().equals(getCurrentProcessName());
    }

    /**
     * 多进程都用 WebView 时，非主进程的 WebView 数据目录加上进程名后缀，避免共用同一目录
     */
    public static void compatWebView() {
        if (!isMainProcess()) {
            // Must run before any WebView is created in this process; the main process keeps the
            // default directory.
            WebView.setDataDirectorySuffix(getCurrentProcessName());
        }
    }
}
