/*
 * Runs log work on one daemon thread named angry-log, so tasks execute one after another in
 * submission order. Delayed tasks go to the same thread. A task that throws only prints its stack
 * trace. When the pool rejects work, the reason is kept in error rather than thrown.
 * handleInMainThread is the one path that bypasses the worker and goes to the UI thread.
 */
package com.dc.angry.plugin_log.executor

import com.dc.angry.base.arch.action.Action0
import com.dc.angry.base.task.api.ITaskThreadHandler
import com.dc.angry.utils.common.UIHandler
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * 日志模块的工作线程：日志的读写、上传与延时任务都在这一条线程上依次执行
 */
object DelayedExecutor : ITaskThreadHandler {

    /**
     * One core thread keeps tasks serial; daemon status means this thread never keeps the process
     * alive.
     */
    private val worker = ScheduledThreadPoolExecutor(1) { r ->
        Thread(r, "angry-log").apply { isDaemon = true }
    }

    /**
     * 工作线程不能再接收任务时的原因，null 表示正常
     */
    @Volatile
    @JvmStatic
    var error: String? = null
        /**
         * Only submit writes it, after a RejectedExecutionException, and it is never reset to
         * null.
         */
        private set

    @JvmStatic
    val executor: Executor = Executor { execute(it) }

    @JvmStatic
    fun postDelayed(delayMs: Long, action: () -> Unit) {
        submit { worker.schedule({ runSafely(action) }, delayMs, TimeUnit.MILLISECONDS) }
    }

    override fun handleInSubThread(action: Action0?) {
        execute { action?.call() }
    }

    override fun handleInMainThread(action: Action0?) {
        UIHandler.runOnUiThread { action?.call() }
    }

    private fun execute(runnable: Runnable) {
        // The Runnable is wrapped in runSafely, so one failing task does not escape and the next
        // queued task still runs.
        submit { worker.execute { runSafely { runnable.run() } } }
    }

    private fun submit(block: () -> Unit) {
        try {
            block()
        } catch (e: RejectedExecutionException) {
            // The rejected task is dropped. Only its reason is recorded, and the caller sees no
            // exception.
            error = e.toString()
        }
    }

    private fun runSafely(action: () -> Unit) {
        try {
            action()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
