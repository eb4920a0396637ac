/*
 * Runs callbacks on one shared background HandlerThread that starts itself when the object is
 * first initialised. The Handler exists only after onLooperPrepared runs on the new thread. Until
 * then, asyncWait and cancel store their requests in runnableMap under the class lock, and
 * onLooperPrepared replays that map under the same lock. A stored wait of -1 marks a cancel.
 */
package com.dc.angry.utils.time

import android.os.Handler
import android.os.HandlerThread
import com.dc.angry.utils.common.DeviceUtil

/**
 * 单例线程
 */
object SingleThread : HandlerThread("DC-SingleThread-" + DeviceUtil.getStackThreadId()) {


    /**
     * Null until onLooperPrepared runs; it is written only inside the class-level lock.
     */
    private var mHandler: Handler? = null
    /**
     * Maps each Runnable to its delay in ms, so a later request for the same Runnable replaces the
     * earlier one.
     */
    private val runnableMap = mutableMapOf<Runnable, Long>()


    private val handler: Handler?
        get() = mHandler

    init {
        // The thread is started during object initialisation, but its looper may not be prepared
        // when the first call arrives.
        start()
    }


    override fun onLooperPrepared() {
        synchronized(SingleThread::class.java) {
            mHandler = Handler(looper)
            // 执行 Looper 就绪前缓存的动作：-1 表示取消，<= 0 立即执行，其余延迟执行
            runnableMap.forEach { (t, u) ->
                if (u == -1L) {
                    mHandler!!.removeCallbacks(t)
                } else if (u <= 0) {
                    // A delay of 0 or below (other than -1) runs inline on the looper thread while
                    // the lock is held, instead of being posted.
                    t.run()
                } else {
                    mHandler!!.postDelayed(t, u)
                }
            }

            runnableMap.clear()
        }
    }

    /**
     * 延迟等待指定时长,然后执行callback
     * 这是个单例,维护了一个线程
     */
    fun asyncWait(waitTime: Long, callback: Runnable) {
        if (handler != null) {
            if (waitTime <= 0) {
                handler!!.post(callback)
            } else {
                handler!!.postDelayed(callback, waitTime)
            }
        } else {

            // The handler is checked again under the lock because onLooperPrepared may have
            // created it since the first check; otherwise the callback would go into a map that
            // has already been replayed.
            synchronized(SingleThread::class.java) {
                if (handler != null) {
                    if (waitTime <= 0) {
                        handler!!.post(callback)
                    } else {
                        handler!!.postDelayed(callback, waitTime)
                    }

                    return
                }
                // For example, asyncWait(500, r) before the looper is ready stores r -> 500, and r
                // is later posted with a 500 ms delay.
                runnableMap[callback] = waitTime
            }
        }
    }


    /**
     * 取消当前动作
     */
    fun cancel(callback: Runnable) {
        if (handler != null) {
            handler!!.removeCallbacks(callback)
        } else {
            synchronized(SingleThread::class.java) {
                if (handler == null) {
                    // Writing -1 overwrites any queued wait for the same callback, so the replay
                    // does not run it.
                    runnableMap[callback] = -1
                    return
                }

                handler!!.removeCallbacks(callback)
            }
        }
    }
}
