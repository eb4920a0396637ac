/*
 * Builds big-data monitor records and hands each one to AKLogger.doMonitor: an app-open record
 * comes from an asynchronous ClientOpenInfoBuilder task, and custom event records come
 * synchronously from a CustomInfoBuilder. Both builders are created once at construction and kept
 * as bound function references, so the app key is read only then. The same ClientOpenHelper goes
 * to the open-info builder and also processes the finished open record before it is sent.
 */
package com.dc.angry.plugin_m_dc_refactor.core

import android.util.Log
import com.dc.angry.abstraction.impl.log.AKLogger
import com.dc.angry.api.service.external.IAppsFlyer
import com.dc.angry.api.service.external.IDeviceService
import com.dc.angry.api.service.external.IPackageService
import com.dc.angry.api.service.internal.IAndroidService
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.plugin_m_dc_refactor.api.IBigDataMonitor
import com.dc.angry.plugin_m_dc_refactor.clientopen.ClientOpenHelper
import com.dc.angry.plugin_m_dc_refactor.clientopen.ClientOpenInfoBuilder
import com.dc.angry.plugin_m_dc_refactor.clientopen.CustomInfoBuilder
import com.dc.angry.utils.common.SPUtils
import kotlin.reflect.KFunction0
import kotlin.reflect.KFunction2

/**
 * description: 大数据监控帮助类
 */
class BigDataMonitorHelper(
    deviceService: IDeviceService,
    androidService: IAndroidService,
    flyer: IAppsFlyer?,
    packageService: IPackageService,
    private val clientOpenHelper: ClientOpenHelper
) {
    /**
     * Bound to a single CustomInfoBuilder; takes the message tag and the data map and returns the
     * record to send.
     */
    private val customInfoFunction: KFunction2<String, Map<String, Any?>, IBigDataMonitor.CustomInfo> =
        CustomInfoBuilder(packageService.getAppKey(), deviceService)::buildCustomInfo

    /**
     * Each invoke calls build2 again on the same builder instance and yields the task for that
     * call.
     */
    private val clientOpenTaskFunction: KFunction0<ITask<IBigDataMonitor.ClientOpenInfo>> = ClientOpenInfoBuilder(
        androidService, deviceService, packageService, flyer, clientOpenHelper
    )::build2


    /**
     * 监控App打开, see [IBigDataMonitor.ClientOpenInfo]
     */
    fun monitorOfAppOpen() {
        // On success the processed record is sent; on failure only the stack trace is logged, and
        // nothing is rethrown or retried.
        Tasker.from(clientOpenTaskFunction.invoke())
            .map { info ->
                //启动次数在上报之前+1
                val startingTimes = SPUtils.getInstance().getInt("open_times", 1)
                // A missing key reads as 1, so the first successful open stores 2; this runs only
                // when the open-info task has succeeded.
                SPUtils.getInstance().put("open_times", startingTimes + 1)
                // Whatever this returns becomes the record passed to doMonitor.
                clientOpenHelper.consumeClientOpenInfo(info)
            }.await(
                { openInfo -> AKLogger.doMonitor(openInfo) },
                { throwable -> AKLogger.info("BigDataMonitorHelper monitorOfAppOpen: " + Log.getStackTraceString(throwable)) }
            )
    }

    /**
     * 通用打点
     */
    fun reportCustomEvent(msgTag: String, data: Map<String, Any?>) {
        // Builds and sends synchronously on the caller's thread.
        AKLogger.doMonitor(
            customInfoFunction.invoke(msgTag, data)
        )
    }
}
