/*
 * Counts down once per second on the Looper it was created on. Each remaining value goes to a
 * CallBack, and finished is called once the count drops below zero. Ticks are messages with what
 * 17, and a tick reschedules itself only while the watched TextView is still reachable.
 */
package com.dc.plugin_extra_antiaddiction.utils;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * {@link WeakReference} 用此来避免界面ondestory之后，handler仍然持有该控件的引用，而出现内存泄漏的问题
 */

public class TimerHandler extends Handler {
    public static final int TIMER_WHAT = 17;
    private long time;
    private WeakReference<TextView> viewFloatTimeTv;
    private CallBack callBack;

    public TimerHandler(long time, WeakReference<TextView> viewFloatTimeTv) {
        this.time = time;
        this.viewFloatTimeTv = viewFloatTimeTv;

    }

    public TimerHandler(long time, WeakReference<TextView> viewFloatTimeTv, CallBack callBack) {
        this.time = time;
        this.viewFloatTimeTv = viewFloatTimeTv;
        this.callBack = callBack;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == TIMER_WHAT) {
            // Dropping queued ticks first keeps a single chain running even if a tick was sent
            // twice.
            removeMessages(TIMER_WHAT);
            // The decrement comes before the check: starting from 3, currentTime sees 2, 1 and 0,
            // and the fourth tick finishes, about three seconds after the first.
            if (--time >= 0 && viewFloatTimeTv.get() != null) {
                if (callBack != null)
                    callBack.currentTime(time);

                sendEmptyMessageDelayed(TIMER_WHAT, 1000);
            } else {
                // If the view has been collected, the chain just ends with neither callback.
                if (callBack != null && viewFloatTimeTv.get() != null) {
                    callBack.finished();
                }
            }
        }
    }


    public interface CallBack {
        void finished();

        void currentTime(long now);
    }

    // 用来设置初始时间
    public void setTime(int time) {
        this.time = time;
    }

    // 用来停止倒计时的
    public void cancel() {
        removeMessages(TIMER_WHAT);
        // Clears every pending tick and posted runnable, so neither callback fires afterwards.
        removeCallbacksAndMessages(null);
    }


}
