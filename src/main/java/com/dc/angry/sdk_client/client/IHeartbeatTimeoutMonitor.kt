/*
 * Contract for the heartbeat watchdog that HeartbeatTimeoutMonitor implements with start, reset
 * and kill.
 */
package com.dc.angry.sdk_client.client

interface IHeartbeatTimeoutMonitor {

    /**
     * 若已完成连接/成功读取心跳, 需要手动reset (间接)
     */
    fun reset()

    /**
     * 开始监控，内部每次启动相当于一次cancel以及start
     */
    fun start()

    /**
     * 停止监控，相当于cancel并将flag置1
     */
    fun kill()

}
