/*
 * Runs an action once on SingleThread after a delay of 15000 ms by default, and stop cancels that
 * same captured Runnable if it has not run yet.
 */
package com.dc.angry.abstraction.gateway.util

import com.dc.angry.utils.time.SingleThread

/**
 *
 * describe : 单次定时任务
 */
class SingleTimeTask(action: () -> Unit, time: Long = 15000L) {

    private val stopAction: () -> Unit

    init {
        val runnable: Runnable = Runnable {
            action()
        }

        stopAction = {
            SingleThread.cancel(runnable)
        }

        SingleThread.asyncWait(time, runnable)
    }

    /**
     * 关闭定时器
     */
    fun stop() {
        stopAction()
    }
}
