/*
 * Logs arbitrary objects under the name big_data. log stores each value in a database-backed
 * repository and, once the write succeeds, calls send to start an upload pass from BaseLogger. A
 * failed write is only logged with its stack trace.
 */
package com.dc.angry.plugin_log.log.logger

import android.content.Context
import android.util.Log
import com.dc.angry.base.arch.tuple.Tuple2
import com.dc.angry.base.task.Tasker
import com.dc.angry.plugin_log.api.IRepository
import com.dc.angry.plugin_log.api.IUploader
import com.dc.angry.plugin_log.api.logger.IBigDataLogger
import com.dc.angry.plugin_log.log.LogUploader
import com.dc.angry.plugin_log.log.store.DatabaseLogRepository
import com.dc.angry.utils.log.Agl

class BigDataLogger(context: Context, isTest: Boolean?) : BaseLogger<Any>(), IBigDataLogger {
    private val loggerName = "big_data"
    private val store: DatabaseLogRepository<Any>
    private val uploader: LogUploader<Any>

    public override fun getRepository(): IRepository<Any> {
        return store
    }

    public override fun getUploader(): IUploader<Any> {
        return uploader
    }

    override fun getName(): String {
        return loggerName
    }


    override fun log(extra: Any) {
        // send runs only after the write succeeds, so the new entry is already in the pending data
        // that the upload pass reads.
        Tasker.from(store.put(extra))
                .await({ sendOnSuccess(this, it) }, { logError(it) })
    }


    protected fun getStore(): DatabaseLogRepository<Any> {
        return store
    }

    protected fun getUploaderImpl(): LogUploader<Any> {
        return uploader
    }


    companion object {
        private fun sendOnSuccess(bigDataLogger: BigDataLogger, unused: Void?) {
            bigDataLogger.send()
        }

        private fun logError(throwable: Throwable) {
            Agl.e { buildErrorTuple(throwable) }
        }

        private fun buildErrorTuple(throwable: Throwable): Tuple2<String, Array<Any>> {
            // Pairs the stack trace text with an empty argument array for Agl.
            return Tuple2(Log.getStackTraceString(throwable), arrayOf())
        }
    }

    init {
        // getName reads loggerName, which is declared above this block and so is already set when
        // it runs.
        store = DatabaseLogRepository(getName(), context, Any::class.java)
        uploader = LogUploader(isTest)
    }
}
