/*
 * Runs onViewClick only when at least intervalMillis have passed since the previous click; the
 * timestamp is static, so every instance shares it.
 */
package com.dc.plugin_s_dianchu.core;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {

	/**
	 * Also updated on rejected clicks: with 500 ms, taps at 0, 300 and 700 ms run only the first,
	 * since 700-300 is under 500.
	 */
	private static long lastClickTime = -1;
	private long intervalMillis;
	
	@Override
	public void onClick(View v) {
		if (shouldHandleClick() && canHandleClick()) {
			onViewClick(v);
		}
	}

	public DebouncedClickListener(long intervalMillis) {
		this.intervalMillis = intervalMillis;
	}

	public abstract void onViewClick(View v);

	/**
	 * 默认true， 对于参与快速点击监控
	 */
	protected boolean canHandleClick() {
		return true;
	}

	/**
	 * 点击是否有效（是否在时间区域内）
	 */
	private boolean shouldHandleClick() {
		if (-1 != lastClickTime) {
			final long currentTimeMillis = System.currentTimeMillis();
			if (intervalMillis > (currentTimeMillis - lastClickTime)) {
				lastClickTime = currentTimeMillis;
				return false;
			}
			lastClickTime = currentTimeMillis;
		} else {
			lastClickTime = System.currentTimeMillis();
		}
		return true;
	}

	/**
	 * 设置点击事件间隔
	 */
	public void setIntervalMillis(long intervalMillis) {
		this.intervalMillis = intervalMillis;
	}
}
