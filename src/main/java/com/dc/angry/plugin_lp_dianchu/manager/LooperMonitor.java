/*
 * Hooks the main Looper's message logging so StackMonitor is armed when each message starts
 * dispatching and disarmed when it finishes. A stack dump therefore happens only for a message
 * still running after StackMonitor's delay.
 */
package com.dc.angry.plugin_lp_dianchu.manager;

import android.os.Looper;
import android.util.Printer;

public class LooperMonitor {

    public static void start() {
        // This replaces any printer already set on the main looper.
        Looper.getMainLooper().setMessageLogging(new Printer() {
            private static final String START = ">>>>> Dispatching";
            private static final String END = "<<<<< Finished";

            @Override
            public void println(String x) {
                if (x.startsWith(START)) {
                    StackMonitor.getInstance().startMonitor();
                }

                if (x.startsWith(END)) {
                    StackMonitor.getInstance().removeMonitor();
                }
            }
        });
    }
}
