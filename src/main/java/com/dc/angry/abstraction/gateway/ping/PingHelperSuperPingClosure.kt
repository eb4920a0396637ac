/*
 * Completes a shared DefaultAwaitManager from a ping outcome. On success it first passes
 * timeoutRunner to SingleThread.cancel and then calls withSuccess.
 */
package com.dc.angry.abstraction.gateway.ping

import com.dc.angry.base.arch.manager.DefaultAwaitManager
import com.dc.angry.base.task.Tasker
import com.dc.angry.utils.time.SingleThread

class PingHelperSuperPingClosure internal constructor(
    /**
     * 超时任务
     */
    private val timeoutRunner: Runnable,

    /**
     * 超时总控
     */
    private val timeoutAwaitManager: DefaultAwaitManager<PingResult>
) : Tasker.StubAwait<PingResult>() {

    override fun onSuccess(t: PingResult) {
        SingleThread.cancel(timeoutRunner)
        timeoutAwaitManager.withSuccess(t)
    }

    /**
     * Unlike onSuccess, this path leaves timeoutRunner untouched and goes straight to withError.
     */
    override fun onError(e: Throwable) {
        timeoutAwaitManager.withError(e)
    }
}
