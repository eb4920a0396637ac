/*
 * Provides IBigDataMonitorService and defers all setup to the application-create event. In that
 * callback it builds one BigDataMonitorHelper, sends an app-open record 30 ms after each
 * agree-protocol event, and stores the helper. In the main process with no device ID it also sends
 * a before_protocol event. The injected fields must be set before onServiceStart.
 */
package com.dc.angry.plugin_m_dc_refactor.core

import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.annotation.JSONCreator
import com.dc.angry.abstraction.impl.log.operator.LaunchEventDelegate
import com.dc.angry.api.service.IServiceLifecycle
import com.dc.angry.api.service.external.IAppsFlyer
import com.dc.angry.api.service.external.IBigDataMonitorService
import com.dc.angry.api.service.external.IDeviceService
import com.dc.angry.api.service.external.IPackageService
import com.dc.angry.api.service.internal.IAndroidService
import com.dc.angry.base.apt.ano.ServiceProvider
import com.dc.angry.plugin_m_dc_refactor.clientopen.ClientOpenHelper
import com.dc.angry.utils.common.DeviceUtil
import com.dc.angry.utils.common.UIHandler
import com.dc.angry.utils.log.Agl

/**
 * 大数据打点服务
 */
@ServiceProvider(IBigDataMonitorService::class)
class BigDataMonitorService : IServiceLifecycle<BigDataMonitorService.Config>,
    IBigDataMonitorService {

    /**
     * Set only inside the application-create callback; doMonitor calls made before that throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var monitorHelper: BigDataMonitorHelper

    lateinit var androidService: IAndroidService

    lateinit var deviceService: IDeviceService

    /**
     * Nullable, and passed through to the helper as is.
     */
    @JvmField
    var appsFlyer: IAppsFlyer? = null

    lateinit var packageService: IPackageService

    /**
     * The config is ignored; loading and unloading do no work.
     */
    override fun onServiceLoad(config: Config) = Unit

    override fun onServiceUnload() = Unit

    override fun onServiceStart() {
        androidService.lifeCycle.onApplicationCreate.subscribe {
            val helper = BigDataMonitorHelper(
                deviceService,
                androidService,
                appsFlyer,
                packageService,
                ClientOpenHelper()
            )
            // Each emission schedules its own open report, so repeated agree events send repeated
            // records.
            androidService.lifeCycle.onAgreeProtocol.subscribe { mock ->
                //延迟30ms后执行打点
                UIHandler.postDelay(
                    {
                        Agl.i("Sensitive information BigDataMonitorService onAgreeProtocol()  mock = %s", mock)
                        // Runs on the UI handler, off the protocol event's own call stack.
                        helper.monitorOfAppOpen()
                    },
                    30L
                )
            }
            monitorHelper = helper
            //主进程且尚无设备ID时，上报协议前事件
            val application = androidService.application
            // TextUtils.isEmpty treats a null ID the same as an empty one.
            if (LaunchEventDelegate.isMainProcess(application) && TextUtils.isEmpty(deviceService.dcDeviceId)) {
                val tags = hashMapOf<String, String>()
                tags["event_name"] = "before_protocol"
                // The payload is a JSON string holding only the uuid, stored as a plain string
                // value in the tag map.
                val payload = JSONObject().apply {
                    this["uuid"] = DeviceUtil.getUUID()
                }.toJSONString()
                tags["event_payload"] = payload
                Agl.d("protocol client_sdk_event-before_protocol")
                helper.reportCustomEvent(
                    "client_sdk_event",
                    tags
                )
            }
        }
    }

    /**
     * Tag and extras are forwarded unchanged to the helper, which builds and sends the record
     * synchronously.
     */
    override fun doMonitor(msgTag: String, extra: Map<String, Any?>) {
        monitorHelper.reportCustomEvent(msgTag, extra)
    }

    /**
     * 服务配置
     */
    class Config @JSONCreator constructor()

}
