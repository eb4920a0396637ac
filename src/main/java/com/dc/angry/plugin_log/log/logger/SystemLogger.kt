/*
 * Records system log lines as beans in a file-backed repository named after the logger, and hands
 * that repository and an uploader to BaseLogger. Each log call builds a bean from the current
 * time, the level and the message, then writes it asynchronously. A successful write is ignored; a
 * failure is written to the local log as stack-trace text.
 */
package com.dc.angry.plugin_log.log.logger

import android.util.Log
import com.alibaba.fastjson.annotation.JSONCreator
import com.alibaba.fastjson.annotation.JSONField
import com.dc.angry.base.arch.tuple.Tuple2
import com.dc.angry.base.task.Tasker
import com.dc.angry.plugin_log.api.IRepository
import com.dc.angry.plugin_log.api.IUploader
import com.dc.angry.plugin_log.api.logger.ISystemLogger
import com.dc.angry.plugin_log.log.LogUploader
import com.dc.angry.plugin_log.log.store.FileLogRepository
import com.dc.angry.utils.common.DateUtil
import com.dc.angry.utils.log.Agl
import java.util.Date

/**
 * 系统日志（trace … fatal），写入日志文件，随后批量上传
 */
class SystemLogger(isTest: Boolean?) : BaseLogger<SystemLogger.SystemLogBean>(), ISystemLogger {
    public override fun getRepository(): IRepository<SystemLogBean> {
        return store
    }

    public override fun getUploader(): IUploader<SystemLogBean> {
        return uploader
    }

    /**
     * The JSONCreator constructor lets fastjson rebuild beans that are read back from the log
     * file, and the JSONField names fix the stored keys.
     */
    data class SystemLogBean @JSONCreator constructor(
        @JSONField(name = "log_time")
        val log_time: String?,
        @JSONField(name = "level")
        val level: String,
        @JSONField(name = "msg")
        val msg: String?)

    private val loggerName = "angry_log"
    private val store: FileLogRepository<SystemLogBean>
    private val uploader: LogUploader<SystemLogBean>

    override fun getName(): String {
        return loggerName
    }

    override fun log(level: ISystemLogger.Level, msg: String?) {
        // The timestamp is taken at call time in ISO 8601 form, and level stores the enum
        // constant's name.
        Tasker.from(store.put(SystemLogBean(DateUtil.getISO8601Timestamp(Date()), level.name, msg)))
                .await({ }, { logError(it) })
    }

    companion object {
        private fun logError(throwable: Throwable) {
            Agl.e { buildErrorTuple(throwable) }
        }

        private fun buildErrorTuple(throwable: Throwable): Tuple2<String, Array<Any>> {
            return Tuple2(Log.getStackTraceString(throwable), arrayOf())
        }
    }

    /**
     * Kotlin runs initializers in textual order, so loggerName is already set when getName() runs
     * here; moving this block above that property would pass a null name.
     */
    init {
        store = FileLogRepository(getName(), SystemLogBean::class.java)
        uploader = LogUploader(isTest)
    }
}
