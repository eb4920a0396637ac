/*
 * Runs work on one shared scheduled thread pool, built when the object first loads, or posts it to
 * the Android main thread. Each pool method first calls checkPoolState, which rebuilds the pool
 * under a lock if it was shut down or terminated, so a dead executor is replaced before use.
 * Threads come from ClientThreadFactory, and their names carry a number for each pool.
 */
package com.dc.angry.sdk_client.utils

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.ThreadFactory
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * Description: 统一管理线程、所有线程的操作均通过该类来进行管理
 */
object NThreadManager {
    private lateinit var pool: ScheduledExecutorService

    init {
        createThreadPool()
    }

    private fun createThreadPool() {
        val cpu = Runtime.getRuntime().availableProcessors()
        // Machines with up to 4 cores get twice the core count and larger ones get one thread per
        // core, so 4 cores give 8 threads and 8 cores also give 8.
        val threads = if (cpu <= 4) cpu * 2 else cpu

        val exeService = ScheduledThreadPoolExecutor(threads, ClientThreadFactory())
        pool = exeService
        exeService.setKeepAliveTime(30L, TimeUnit.SECONDS)
        // Idle core threads end after 30 seconds and start again when new work arrives.
        exeService.allowCoreThreadTimeOut(true)
    }

    /**
     * 在子线程延迟运行
     *
     * @param action 添加到线程池
     * @param after  延迟运行时间（毫秒）
     */
    fun postDelay(action: Runnable, after: Long): ScheduledFuture<*> {
        checkPoolState()
        return pool.schedule(action, after, TimeUnit.MILLISECONDS)
    }

    /**
     * 定时执行任务,在子线程执行
     * @param action 添加到线程池
     * @param interval 间隔扫描时间（毫秒）
     * @param delay 是否延迟运行
     */
    fun postSchedule(action: Runnable, interval: Long, delay: Boolean): ScheduledFuture<*> {
        checkPoolState()
        // Runs at a fixed rate. With delay false the first run starts at once, and interval must
        // be above zero or the executor throws.
        return pool.scheduleAtFixedRate(
            action,
            if (delay) interval else 0,
            interval,
            TimeUnit.MILLISECONDS)
    }

    /**
     * 执行任务，在子线程执行
     *
     * @param action 添加到线程池
     */
    fun execute(action: Runnable) {
        checkPoolState()
        pool.schedule(action, 0, TimeUnit.MILLISECONDS)
    }

    /**
     * 任务直接在主线程中执行
     *
     * @param action 任务
     */
    fun executeOnMainThread(action: Runnable) {
        // Posting queues the action even when called on the main thread, so it runs later and
        // never inline.
        val handler = Handler(Looper.getMainLooper())
        handler.post(action)
    }

    /**
     * 取消任务（当前未实现）
     *
     * @param action 被取消任务
     */
    fun cancel(action: Runnable) {

    }

    private fun checkPoolState() {
        if (!pool.isShutdown && !pool.isTerminated) return

        synchronized(NThreadManager::class) {
            pool.shutdown()
            createThreadPool()
        }
    }

    private class ClientThreadFactory : ThreadFactory {
        companion object {
            /**
             * All factories share this counter, so each rebuilt pool gets a new number in its
             * thread names.
             */
            private val poolNumber = AtomicInteger(1)
        }

        private val threadNumber = AtomicInteger(1)
        private val group: ThreadGroup = (System.getSecurityManager()?.threadGroup) ?: Thread.currentThread().threadGroup
        private val namePrefix = "sdk_client_pool-" + poolNumber.getAndIncrement() + "-thread-"

        override fun newThread(r: Runnable): Thread {
            val t = Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0)
            if (t.isDaemon) t.isDaemon = false

            if (t.priority != Thread.NORM_PRIORITY) {
                t.priority = Thread.NORM_PRIORITY
            }
            return t
        }
    }
}
