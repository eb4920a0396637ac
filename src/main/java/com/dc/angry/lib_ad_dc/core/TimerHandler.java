/*
 * Drives a once-per-second countdown on the looper of the thread that built it. Each tick reports
 * the remaining count to the callback and schedules the next tick, until the count drops below
 * zero or the watched TextView is collected.
 */
package com.dc.angry.lib_ad_dc.core;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class TimerHandler extends Handler {

    private static final int TIMER_WHAT = 17;
    private WeakReference<TextView> viewFloatTimeTv;
    private long time;
    private CallBack callBack;

    TimerHandler(long time, WeakReference<TextView> viewFloatTimeTv, CallBack callBack) {
        this.time = time;
        this.viewFloatTimeTv = viewFloatTimeTv;
        this.callBack = callBack;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == TIMER_WHAT) {
            // 移除积压的计时消息后再重新发送
            removeMessages(TIMER_WHAT);
            // The weak reference lets ticks stop once the label is gone; time is decremented after
            // reporting, though DcAdActivity's callback overwrites it from the video position on
            // each tick.
            if (time >= 0 && viewFloatTimeTv.get() != null) {
                if (callBack != null) {
                    callBack.currentTime(time);
                }
                sendEmptyMessageDelayed(TIMER_WHAT, 1000L);
                time--;
            } else {
                if (callBack != null && viewFloatTimeTv.get() != null) {
                    callBack.finished();
                }
            }
        }
    }

    void setTime(int time) {
        this.time = time;
    }

    /**
     * 取消计时器
     */
    void cancel() {
        removeMessages(TIMER_WHAT);
        removeCallbacksAndMessages(null);
    }

    /**
     * 启动计时器
     */
    void start() {
        cancel();
        // The due time is uptime 1000 ms, already past on a running device, so the first tick is
        // handled as soon as the queue reaches it.
        sendEmptyMessageAtTime(TIMER_WHAT, 1000L);
    }

    public interface CallBack {
        /**
         * 每次计时时调用
         */
        void currentTime(long time);

        /**
         * 计时结束时调用
         */
        void finished();
    }
}
