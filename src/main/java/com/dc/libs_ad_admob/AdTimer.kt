/*
 * Implements ITimer on one java.util.Timer whose background thread is a daemon, so it does not
 * keep the process alive; both schedule calls delegate to it, and tasks run one after another on
 * that thread.
 */
package com.dc.libs_ad_admob

import com.dc.libs_ad_admob.utils.ITimer
import java.util.Timer
import java.util.TimerTask

/**
 * 广告加载超时用的定时器（一个守护线程的 Timer）
 */
internal class AdTimer : ITimer {
    private val timer = Timer("AdMobTimer", true)

    override fun schedule(task: TimerTask, delay: Long) = timer.schedule(task, delay)

    override fun schedule(task: TimerTask, delay: Long, period: Long) = timer.schedule(task, delay, period)
}
