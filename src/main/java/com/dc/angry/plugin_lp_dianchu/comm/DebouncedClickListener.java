/*
 * Click listener that drops clicks arriving too soon after the previous one, optionally logs a
 * business jump event, then calls onViewClick.
 */
package com.dc.angry.plugin_lp_dianchu.comm;

import android.text.TextUtils;
import android.view.View;

import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorLogger;

public abstract class DebouncedClickListener implements View.OnClickListener {

    /**
     * Static, so every instance shares one window: a click on one view can suppress a click on
     * another.
     */
    private static long lastClickTime = -1L;
    private long intervalMillis;
    private final String eventCategory;
    private final String eventAction;

    @Override
    public void onClick(View v) {
        // checkInterval runs first and updates the timestamp even when isValidClick then rejects
        // the click.
        if (checkInterval() && isValidClick()) {
            // Logging happens only when both category and action are non-empty, and it happens
            // before onViewClick.
            if (!TextUtils.isEmpty(eventCategory) && !TextUtils.isEmpty(eventAction)) {
                BehaviorLogger.logBusinessJump(eventCategory, eventAction, DianchuSdk.getInstance().getAccountType());
            }
            onViewClick(v);
        }
    }

    public DebouncedClickListener(String eventCategory, String eventAction) {
        this(eventCategory, eventAction, 300L);
    }

    public DebouncedClickListener(String eventCategory, String eventAction, long launchIntervalMillis) {
        this.eventCategory = eventCategory;
        this.eventAction = eventAction;
        this.intervalMillis = launchIntervalMillis;
    }

    private boolean checkInterval() {
        if (-1L != lastClickTime) {
            final long now = System.currentTimeMillis();
            long interval = now - lastClickTime;
            // Every call records its time, whether accepted or not, so steady tapping keeps the
            // listener blocked. With 300 ms, taps at 0, 200 and 400 ms give accept, reject,
            // reject.
            if (intervalMillis > interval) {
                lastClickTime = now;
                return false;
            }
            lastClickTime = now;
            return true;
        }
        lastClickTime = System.currentTimeMillis();
        return true;
    }

    public void setIntervalMillis(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    /**
     * 去抖后的点击回调
     */
    public abstract void onViewClick(View view);

    /**
     * 子类可重写此方法限制触发点击事件
     */
    protected boolean isValidClick() {
        return true;
    }
}
