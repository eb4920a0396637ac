/*
 * Handles the Long result of one requester's task against a shared WaitLock. A success while the
 * lock has not terminated interrupts it, saves the requester's region name and id on the manager,
 * and passes the requester to toReturnAwait. A failure ticks the lock and destroys the requester's
 * transmitter.
 */
package com.dc.angry.abstraction.gateway.manager

import com.dc.angry.abstraction.gateway.requester.IGatewayRequester
import com.dc.angry.base.task.IAwait
import com.dc.angry.base.task.Tasker
import com.dc.angry.utils.log.Agl
import com.dc.angry.utils.time.WaitLock

class BaseRouteManagerGetRequesterClosure<T : IGatewayRequester>(
    private val waitLock: WaitLock,
    private val requester: T,
    private val manager: BaseRouteManager,
    private val toReturnAwait: IAwait<T>
) : Tasker.StubAwait<Long>() {
    /**
     * The value t is never read, so only the fact that the task succeeded matters.
     */
    override fun onSuccess(t: Long) {
        // A later route answered after the lock ended: drop this requester
        if (waitLock.terminated()) {
            requester.destroyTransmitter()
        } else {
            waitLock.interrupt()
            manager.saveRegionInfo(requester.getRegionName(), requester.getRegionId())
            Agl.d(
                "gateway--game getRequester 返回数据没有从最快的那条路获取 regionName: %s  requestProtocol22:%s ",
                requester.getRegionName(), requester.protocol().name
            )
            toReturnAwait.onSuccess(requester)
        }
    }

    override fun onError(e: Throwable?) {
        // Each failure ticks the lock once, and the transmitter is destroyed whether or not
        // another route succeeded.
        waitLock.tick()
        requester.destroyTransmitter()
    }
}
