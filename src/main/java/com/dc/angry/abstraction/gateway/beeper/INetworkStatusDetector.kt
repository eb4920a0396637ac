/*
 * Declares a system network monitor: callers start monitoring and register or unregister
 * ISystemNetworkChangeListener instances for state changes.
 */
package com.dc.angry.abstraction.gateway.beeper

interface INetworkStatusDetector {

    /**
     * 开始监测系统网络状态
     */
    fun startMonitor()

    /**
     * 注册网络状态改变监听器
     */
    fun registerSystemNetworkListener(listener: ISystemNetworkChangeListener)

    /**
     * 取消注册网络状态改变监听器
     */
    fun unregisterSystemNetworkListener(listener: ISystemNetworkChangeListener)
}
