/*
 * Dumps the main thread's stack trace to the error log when startMonitor is not followed by
 * removeMonitor within 300 ms. The delayed dump runs on a dedicated background HandlerThread, so
 * building and logging the trace stays off the main thread.
 */
package com.dc.angry.plugin_lp_dianchu.manager;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import com.dc.angry.utils.common.DeviceUtil;

public class StackMonitor {

    private final Handler handler;

    private static final long DELAY_MS = 300;

    private static final StackMonitor INSTANCE = new StackMonitor();

    private StackMonitor() {
        HandlerThread handlerThread = new HandlerThread("log-" + DeviceUtil.getStackThreadId());
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * One shared Runnable instance is needed because removeCallbacks matches by identity; a new
     * Runnable posted on each startMonitor call would never be removed.
     */
    private static final Runnable MONITOR_TASK = StackMonitor::dumpMainThreadStack;

    private static void dumpMainThreadStack() {
        StringBuilder builder = new StringBuilder();
        Looper mainLooper = Looper.getMainLooper();
        Thread mainThread = mainLooper.getThread();
        StackTraceElement[] stackTrace = mainThread.getStackTrace();
        for (StackTraceElement element : stackTrace) {
            builder.append(element.toString()).append("\n");
        }
        Log.e("StackWatch", builder.toString());
    }

    public static StackMonitor getInstance() {
        return INSTANCE;
    }

    public void startMonitor() {
        handler.postDelayed(MONITOR_TASK, DELAY_MS);
    }

    public void removeMonitor() {
        handler.removeCallbacks(MONITOR_TASK);
    }
}
