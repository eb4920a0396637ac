/*
 * Watches for missed heartbeats. start cancels any earlier task and schedules a check through
 * NThreadManager.postSchedule after heartbeatInterval millis, reset refreshes the last-heartbeat
 * time, and kill sets flag and cancels the task. The scheduled check reports a remote break
 * through the receiver when more than four intervals have passed since the last record.
 */
package com.dc.angry.sdk_client.client

import com.dc.angry.sdk_client.NConnectException
import com.dc.angry.sdk_client.utils.NThreadManager
import java.util.concurrent.ScheduledFuture

class HeartbeatTimeoutMonitor(
    private val receiver: IClientReceiver,
    // millis
    private val heartbeatInterval: Long
) : IHeartbeatTimeoutMonitor {

    private var flag = 0x0
    // nullable
    private var timeoutFuture: ScheduledFuture<*>? = null
    // millis
    private var heartbeatRecord =  System.currentTimeMillis()

    override fun start() {
        synchronized(this) {
            cancel(true)
            heartbeatRecord = System.currentTimeMillis()
            flag = 0x0
            timeoutFuture = NThreadManager.postSchedule(Runnable {
                // 已被kill则取消
                if (flag != 0) {
                    cancel(true)
                    return@Runnable
                }
                val last = System.currentTimeMillis() - heartbeatRecord
                // For example, with a 5000 ms interval an error is reported only once more than
                // 20000 ms have passed since the last start or reset.
                if (last > heartbeatInterval * 4) {
                    // 若超过4个心跳周期未被回复，视为连接断开
                    receiver.connectError(NConnectException.remoteConnectBreak("heartbeat timeout!"))
                }
            }, heartbeatInterval, false)
        }
    }

    override fun reset() {
        synchronized(this) {
            heartbeatRecord = System.currentTimeMillis()
        }
    }

    override fun kill() {
        synchronized(this) {
            flag = 0x1
            cancel(false)
        }
    }

    private fun cancel(interrupt: Boolean) {
        timeoutFuture?.cancel(interrupt)
        timeoutFuture = null
    }

}
