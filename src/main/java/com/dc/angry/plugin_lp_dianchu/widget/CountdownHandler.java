/*
 * Drives a once-per-second countdown on the main looper: each TIMER_WHAT message lowers the
 * remaining count, reports it to the listener and queues the next message one second later. It
 * stops when the count drops below zero or the weakly held TextView has been collected. Call
 * setTime first to pick the start value, then send one TIMER_WHAT to start.
 */
package com.dc.angry.plugin_lp_dianchu.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class CountdownHandler extends Handler {
    public static final int TIMER_WHAT = 0x11;
    private long time;
    private CountdownListener listener;
    private WeakReference<TextView> textViewRef;

    public CountdownHandler(long time, WeakReference<TextView> textViewRef, CountdownListener listener) {
        super(Looper.getMainLooper());
        this.time = time;
        this.textViewRef = textViewRef;
        this.listener = listener;
    }

    public CountdownHandler(long time, WeakReference<TextView> textViewRef) {
        super(Looper.getMainLooper());
        this.time = time;
        this.textViewRef = textViewRef;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == TIMER_WHAT) {
            // Drops any other queued tick first, so an extra send cannot leave two tick chains
            // running at once.
            removeMessages(TIMER_WHAT);
            time--;
            // The decrement comes first: a start of 3 reports 2, 1, 0, and the tick that reaches
            // -1 ends the run. finished is skipped when the view is already gone.
            if (time < 0 || textViewRef.get() == null) {
                if (listener != null && textViewRef.get() != null) {
                    listener.finished();
                }
            } else {
                if (listener != null) {
                    listener.currentTime(time);
                }
                sendEmptyMessageDelayed(TIMER_WHAT, 1000);
            }

        }
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void cancel() {
        removeMessages(TIMER_WHAT);
        removeCallbacksAndMessages(null);
    }

    public interface CountdownListener {
        void finished();

        void currentTime(long currentTime);
    }

}
