/*
 * Item click callback that ignores item clicks arriving within the interval after the previous one
 * and forwards the rest to handleItemClick; long clicks are never consumed.
 */
package com.dc.angry.plugin_lp_dianchu.comm;

import android.view.View;
import android.view.ViewGroup;

public abstract class DebouncedItemClickListener<T> implements ItemClickCallback<T> {

    /**
     * Static and shared by every instance of this class, but independent of
     * DebouncedClickListener's timestamp.
     */
    private static long lastClickTime = -1L;
    private long intervalMillis = 300L;

    public DebouncedItemClickListener() {
    }

    public DebouncedItemClickListener(long launchIntervalMillis) {
        this.intervalMillis = launchIntervalMillis;
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, T item, int position) {
        if (checkInterval() && isValidClick()) {
            handleItemClick(parent, view, item, position);
        }
    }

    @Override
    public boolean onItemLongClick(ViewGroup parent, View view, T item, int position) {
        return false;
    }

    /**
     * Rejected clicks also reset the timestamp, so the quiet period restarts on each tap. With 300
     * ms, taps at 0, 250 and 500 ms give accept, reject, reject.
     */
    private boolean checkInterval() {
        if (-1L != lastClickTime) {
            final long now = System.currentTimeMillis();
            long interval = now - lastClickTime;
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
     * 去抖后的条目点击回调
     */
    protected abstract void handleItemClick(ViewGroup parent, View view, T item, int position);

    /**
     * 子类可重写此方法限制触发点击事件
     */
    protected boolean isValidClick() {
        return true;
    }
}
