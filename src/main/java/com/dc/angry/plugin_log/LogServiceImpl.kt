/*
 * Provides logging and monitoring through four loggers (system levels, events, vitals and big-data
 * records), plus a direct HTTP upload for monitor data. Setup runs in order: onServiceLoad stores
 * the config and upload URL, and onServiceStart subscribes to onCreate. That event builds the
 * loggers, marks the service initialized, runs any waiting init callback and schedules one send of
 * every logger ten seconds later. A logging call made before onCreate fires reaches an unassigned
 * lateinit logger and throws.
 */
package com.dc.angry.plugin_log

import com.alibaba.fastjson.annotation.JSONCreator
import com.alibaba.fastjson.annotation.JSONField
import com.dc.angry.api.service.IServiceLifecycle
import com.dc.angry.api.service.internal.IAndroidService
import com.dc.angry.api.service.internal.ILogInnerService
import com.dc.angry.api.service.internal.ILogService
import com.dc.angry.base.apt.ano.ServiceProvider
import com.dc.angry.base.apt.ano.ServiceProviders
import com.dc.angry.base.task.ITask
import com.dc.angry.plugin_log.api.ISendListener
import com.dc.angry.plugin_log.api.logger.IBigDataLogger
import com.dc.angry.plugin_log.api.logger.IEventLogger
import com.dc.angry.plugin_log.api.logger.ISystemLogger
import com.dc.angry.plugin_log.api.logger.IVitalLogger
import com.dc.angry.plugin_log.executor.DelayedExecutor
import com.dc.angry.plugin_log.log.LogUploader
import com.dc.angry.plugin_log.log.logger.BigDataLogger
import com.dc.angry.plugin_log.log.logger.EventLogger
import com.dc.angry.plugin_log.log.logger.SystemLogger
import com.dc.angry.plugin_log.log.logger.VitalLogger
import com.dc.angry.utils.common.AppUtils
import com.dc.angry.utils.log.Agl

@ServiceProviders(ServiceProvider(ILogService::class), ServiceProvider(ILogInnerService::class))
class LogServiceImpl : IServiceLifecycle<LogServiceImpl.Config>, ILogInnerService, ILogService {

    lateinit var androidService: IAndroidService

    /**
     * Set under the lock in initContext; registerInitCallback reads it to decide whether a
     * callback runs now or waits.
     */
    @Volatile
    private var initialized: Boolean = false

    private lateinit var systemLogger: ISystemLogger
    private lateinit var eventLogger: IEventLogger
    private lateinit var vitalLogger: IVitalLogger
    private lateinit var bigDataLogger: IBigDataLogger
    private lateinit var sendListener: ISendListener

    private lateinit var config: Config

    /**
     * Holds at most one waiting callback, so a second registration before init replaces the first.
     */
    @Volatile
    private var listener: ((ILogService) -> Int)? = null

    /**
     * If init is done, the callback runs at once inside the lock; otherwise it is parked for
     * initContext. Its Int result is ignored.
     */
    override fun registerInitCallback(popCachedLogs: (ILogService) -> Int) {
        synchronized(this) {
            if (initialized) {
                popCachedLogs(this)
            } else {
                listener = popCachedLogs
            }
        }
    }

    override fun internal(throwable: Throwable) {
        Agl.d("angry_event_internal: throwable = $throwable")
        eventLogger.internal(throwable)
    }

    override fun trace(info: String?) {
        // Outside debug builds, trace and debug are dropped entirely, from both Agl and the system
        // logger.
        if (AppUtils.isAppDebug()) {
            Agl.d("angry_log_trace: info = $info")
            systemLogger.log(ISystemLogger.Level.TRACE, info)
        }
    }

    override fun debug(info: String?) {
        if (AppUtils.isAppDebug()) {
            Agl.d("angry_log_debug: info = $info")
            systemLogger.log(ISystemLogger.Level.DEBUG, info)
        }
    }

    override fun info(info: String?) {
        Agl.i("angry_log_info: info = $info")
        systemLogger.log(ISystemLogger.Level.INFO, info)
    }

    override fun warn(info: String?) {
        Agl.w("angry_log_warn: info = $info")
        systemLogger.log(ISystemLogger.Level.WARN, info)
    }

    override fun error(info: String?) {
        Agl.e("angry_log_error: info = $info")
        systemLogger.log(ISystemLogger.Level.ERROR, info)
    }

    override fun fatal(info: String?) {
        Agl.e("angry_log_fatal: info = $info")
        systemLogger.log(ISystemLogger.Level.FATAL, info)
    }

    override fun event(eventType: String, eventId: String, extra: Map<String, Any?>) {
        Agl.d("angry_event: eventType = $eventType , eventId = $eventId , extra = $extra")
        eventLogger.log(eventType, eventId, extra)
    }

    override fun event(eventType: String, eventId: String, extra: ILogService.EventBean) {
        Agl.d("angry_event: eventType = $eventType , eventId = $eventId , extra = $extra")
        eventLogger.log(eventType, eventId, extra)
    }

    override fun vital(vitalType: String, vitalId: String, extra: Map<String, Any?>) {
        Agl.d("angry_vital: vitalType = $vitalType , vitalId = $vitalId , extra = $extra")
        vitalLogger.logVital(vitalType, vitalId, extra)
    }

    override fun sendDcMonitor(httpPath: String, extra: Map<String, Any?>): ITask<Boolean> {
        Agl.d("sendDcMonitor: httpPath = $httpPath ,  extra = $extra")
        // Builds a new uploader on each call, with its mode taken from config.isTest, so
        // onServiceLoad must have run first.
        return LogUploader<Any>(config.isTest).upload(httpPath, extra)
    }

    override fun doMonitor(extra: Any) {
        Agl.d("angry_do_monitor: extra = $extra")
        bigDataLogger.log(extra)
    }

    /**
     * Reads config and the Android context, so it needs both onServiceLoad and onCreate to have
     * happened.
     */
    private fun initContext() {
        systemLogger = SystemLogger(config.isTest)
        eventLogger = EventLogger(androidService.getContext(), config.isTest)
        vitalLogger = VitalLogger(androidService.getContext(), config.isTest)
        bigDataLogger = BigDataLogger(androidService.getContext(), config.isTest)
        // The casts hold because the four fields were just assigned those exact classes.
        sendListener = ISendListener {
            (systemLogger as SystemLogger).send()
            (eventLogger as EventLogger).send()
            (vitalLogger as VitalLogger).send()
            (bigDataLogger as BigDataLogger).send()
        }
        // Setting the flag and taking and clearing the callback under one lock means a concurrent
        // registration either sees initialized or leaves its callback here; the callback then runs
        // outside the lock.
        val pending = synchronized(this) {
            initialized = true
            listener.also { listener = null }
        }
        pending?.invoke(this)
    }

    override fun onServiceLoad(config: Config) {
        this.config = config
        // Stored on LogUploader itself, so every uploader, including those from sendDcMonitor,
        // shares it.
        LogUploader.serverUrl = config.logUrl
    }

    override fun onServiceStart() {
        androidService.lifeCycle.onCreate.subscribe {
            initContext()
            // flush all loggers once, 10 seconds after creation
            DelayedExecutor.postDelayed(10 * 1000L) {
                sendListener.send()
            }
        }
    }

    override fun onServiceUnload() {

    }

    /**
     * fastjson builds this from the is_test and log_url keys; either value may be null, and isTest
     * is passed unchanged to every logger and uploader.
     */
    data class Config  @JSONCreator constructor(
            @JSONField(name = "is_test")
            val isTest: Boolean?,
            // 日志服务器地址（上传的完整 URL）
            @JSONField(name = "log_url")
            val logUrl: String?
    )
}
