/*
 * Sends work to the main thread through a Handler on the main looper, to a bounded thread pool, or
 * to a two-thread scheduled pool. sub() and main() both return one ITaskThreadHandler, which is
 * built on first use and can send to either side.
 */
package com.dc.angry.utils.common

import android.os.Handler
import android.os.Looper
import com.dc.angry.base.arch.action.Action0
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.api.ITaskThreadHandler
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * 切换主线程
 */
object UIHandler {
    private val HANDLER = Handler(Looper.getMainLooper())

    private var threadHandler: ITaskThreadHandler? = null
    /**
     * With a bounded queue the pool adds threads beyond the 30 core threads only once 1000 tasks
     * are queued. When 70 threads are busy and the queue is full, execute rejects the task. Core
     * threads also end after 30 idle seconds.
     */
    private val mThreadPool: ThreadPoolExecutor = ThreadPoolExecutor(30, 70, 30L, TimeUnit.SECONDS, LinkedBlockingDeque<Runnable>(1000), DCDefaultThreadFactory()).apply {
        allowCoreThreadTimeOut(true)
    }
    private val mScheduledPool: ScheduledExecutorService = Executors.newScheduledThreadPool(2, DCDefaultThreadFactory())

    fun runOnUiThread(action: Action0) {
        HANDLER.post {
            action.call()
        }
    }

    /**
     * The task always succeeds with data, delivered on the main thread.
     */
    fun <T> runOnUiThread(data: T): ITask<T> {
        return ITask { await ->
            HANDLER.post {
                await.onSuccess(data)
            }
        }
    }

    fun runOnSubThread(action: Action0) {
        execute2SubThread(Runnable {
            action.call()
        })
    }

    fun scheduledWithFixDelay(runnable: Runnable, delay: Long, timeUnit: TimeUnit) {
        // delay is used both as the first wait and as the gap between the end of one run and the
        // start of the next. A run that throws stops all later runs.
        mScheduledPool.scheduleWithFixedDelay(runnable, delay, delay, timeUnit)
    }

    // 延时发送任务，参数为发送任务和执行延时
    fun postDelay(runnable: Runnable, time: Long) {
        HANDLER.postDelayed(runnable, time)
    }

    //移除消息
    fun cancelPost(action: Runnable) {
        // Only posts of this same Runnable instance are removed. Actions posted through
        // runOnUiThread are wrapped, so they cannot be cancelled here.
        HANDLER.removeCallbacks(action)
    }

    /**
     * sub() and main() return the same handler.
     */
    fun sub(): ITaskThreadHandler {
        return getTaskThreadHandler()
    }

    fun main(): ITaskThreadHandler {
        return getTaskThreadHandler()
    }

    private fun execute2SubThread(runnable: Runnable) {
        mThreadPool.execute(runnable)
    }

    /**
     * In both paths a null action is skipped.
     */
    private fun getTaskThreadHandler(): ITaskThreadHandler {
        if (threadHandler == null) {
            threadHandler = object : ITaskThreadHandler {
                override fun handleInSubThread(action: Action0?) {
                    execute2SubThread(Runnable {
                        action?.call()
                    })
                }

                override fun handleInMainThread(action: Action0?) {
                    HANDLER.post {
                        action?.call()
                    }
                }
            }
        }
        return threadHandler!!
    }

    //工具方法
    fun sleep(time: Long) {
        try {
            // When interrupted, the stack trace is printed and sleep returns early.
            Thread.sleep(time)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }

    }

    fun sleep() {
        // The 3 is in milliseconds.
        sleep(3)
    }
}
