/*
 * Records events as EventLogBean rows in a database-backed repository named angry_event and
 * uploads them through a LogUploader. Each successful write triggers the base logger's send(), and
 * a failed write is only logged. getRepository and getUploader return the store and uploader
 * created in init. internal records a Throwable as an internal event.
 */
package com.dc.angry.plugin_log.log.logger

import android.content.Context
import android.util.Log
import com.alibaba.fastjson.annotation.JSONCreator
import com.alibaba.fastjson.annotation.JSONField
import com.dc.angry.base.arch.tuple.Tuple2
import com.dc.angry.base.task.Tasker
import com.dc.angry.plugin_log.api.IRepository
import com.dc.angry.plugin_log.api.IUploader
import com.dc.angry.plugin_log.api.logger.IEventLogger
import com.dc.angry.plugin_log.log.LogUploader
import com.dc.angry.plugin_log.log.store.DatabaseLogRepository
import com.dc.angry.utils.common.DateUtil
import com.dc.angry.utils.log.Agl
import java.util.Date

class EventLogger(context: Context, isTest: Boolean?) : BaseLogger<EventLogger.EventLogBean>(), IEventLogger {
    public override fun getRepository(): IRepository<EventLogBean> {
        return store
    }

    public override fun getUploader(): IUploader<EventLogBean> {
        return uploader
    }

    /**
     * fastjson creates beans through this annotated constructor. The JSONField names fix the JSON
     * keys, and event_time may be null.
     */
    data class EventLogBean @JSONCreator constructor(
        @JSONField(name = "event_time")
        val event_time: String?,
        @JSONField(name = "event_type")
        val event_type: String,
        @JSONField(name = "event_id")
        val event_id: String,
        @JSONField(name = "extra")
        val extra: Any?)

    private val loggerName = "angry_event"
    private val store: DatabaseLogRepository<EventLogBean>
    private val uploader: LogUploader<EventLogBean>

    override fun getName(): String {
        return loggerName
    }

    override fun log(eventType: String, eventId: String, extra: Any?) {
        // The timestamp is taken in ISO 8601 at call time, before the asynchronous write. send()
        // runs only after the write succeeds; otherwise the stack trace goes to Agl.e.
        Tasker.from(store.put(EventLogBean(DateUtil.getISO8601Timestamp(Date()), eventType, eventId, extra)))
                .await({ sendOnSuccess(this, it) }, { logError(it) })
    }

    /**
     * SDK 内部异常，以 internal 事件记录，事件 id 为异常类名
     */
    override fun internal(throwable: Throwable?) {
        // A null throwable records nothing. Otherwise the event id is the exception class name and
        // extra holds the full stack trace string under stack.
        throwable ?: return
        log("internal", throwable.javaClass.name, mapOf("stack" to Log.getStackTraceString(throwable)))
    }

    companion object {
        private fun sendOnSuccess(eventLogger: EventLogger, unused: Void?) {
            eventLogger.send()
        }

        private fun logError(throwable: Throwable) {
            Agl.e { buildErrorTuple(throwable) }
        }

        private fun buildErrorTuple(throwable: Throwable): Tuple2<String, Array<Any>> {
            return Tuple2(Log.getStackTraceString(throwable), arrayOf())
        }
    }

    /**
     * Kotlin runs property initialisers and init blocks in declaration order; because loggerName
     * is declared above this block, getName() already returns angry_event when the repository is
     * created.
     */
    init {
        store = DatabaseLogRepository(getName(), context, EventLogBean::class.java)
        uploader = LogUploader(isTest)
    }
}
