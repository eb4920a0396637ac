/*
 * Blocks the calling thread until tick has been called mLoopCount times, interrupt has been
 * called, or the wait time runs out. Other threads report through atomic flags. lockWithExpect
 * polls them, calling UIHandler.sleep between checks, and terminated tests the same conditions
 * without blocking.
 */
package com.dc.angry.utils.time

import com.dc.angry.utils.common.UIHandler
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * 说明：锁对象
 */
class WaitLock(loop: Int) {
    private val mLoopCount = loop
    /**
     * 15 000 ms; the two-argument constructor replaces it.
     */
    private val mDefaultWaitTime = 15 * 1000
    private var mWaitTime = mDefaultWaitTime
    private var resultReturned = AtomicBoolean(false)
    private var resultCallbackCount = AtomicInteger(0)
    private var waitLockEnded = false

    constructor(loop: Int, waitTime: Int) : this(loop) {
        mWaitTime = waitTime
    }

    fun tick() {
        resultCallbackCount.incrementAndGet()
    }

    fun interrupt() {
        resultReturned.set(true)
        tick()
    }

    fun terminated(): Boolean = resultReturned.get() || resultCallbackCount.get() >= mLoopCount || waitLockEnded

    fun lockWithExpect(): Boolean {
        val waitCurrentTime = System.currentTimeMillis()


        while (resultCallbackCount.get() < mLoopCount && System.currentTimeMillis() - waitCurrentTime < mWaitTime && !resultReturned.get()) {
            UIHandler.sleep()
        }
        waitLockEnded = true
        // True only if interrupt was called by the time the loop exits; an exit by tick count or
        // timeout gives false.
        return resultReturned.get()
    }
}
