/*
 * Runs an action repeatedly on its own thread, sleeping before each run, from construction until
 * stop interrupts the thread.
 */
package com.dc.angry.abstraction.gateway.util

/**
 *
 * describe : 手动定时器
 */
class TimeTask(action: () -> Unit) {

    /**
     * Fixed at 15 seconds and never reassigned, so the first run happens 15 s after construction.
     */
    private var time = 15 * 1000L

    /**
     * A failing action is swallowed and the loop goes on. An interrupt, whether from sleep or
     * rethrown from the action, reaches the outer catch and ends the thread for good.
     */
    private val thread = object : Thread() {
        override fun run() {
            try {
                while (true) {
                    sleep(time)
                    try {
                        action()
                    } catch (e: InterruptedException) {
                        throw e
                    } catch (e: Exception) {
                        // 单次执行出错时继续下一轮定时
                    }
                }
            } catch (e: Exception) {
                // 被中断时结束循环
            }
        }
    }


    init {
        thread.start()
    }

    /**
     * 关闭定时器
     */
    fun stop() {
        thread.interrupt()
    }
}
