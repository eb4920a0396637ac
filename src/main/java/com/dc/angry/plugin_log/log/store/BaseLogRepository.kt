/*
 * Gives repositories a shared gate. Both put and get return a task that fails with
 * IllegalStateException when DelayedExecutor.error is non-null, and otherwise succeeds with null.
 * Subclasses chain their real storage work after this task.
 */
package com.dc.angry.plugin_log.log.store

import com.dc.angry.base.arch.action.Action0
import com.dc.angry.base.arch.tuple.Tuple2
import com.dc.angry.base.task.IAwait
import com.dc.angry.base.task.ITask
import com.dc.angry.plugin_log.api.IRepository
import com.dc.angry.plugin_log.executor.DelayedExecutor

abstract class BaseLogRepository<T> : IRepository<T> {

    /**
     * The data is not used here; subclasses store it in a step chained after this task.
     */
    override fun put(data: T): ITask<Void> {
        return ITask {
            awaitPutStatus(it)
        }
    }

    override fun get(): ITask<Tuple2<List<T>, Action0>> {
        return ITask { awaitGetStatus(it) }
    }

    companion object {
        private fun awaitPutStatus(it: IAwait<*>) {
            val error = DelayedExecutor.error
            if (error == null) {
                it.onSuccess(null)
            } else it.onError(IllegalStateException(error))
        }

        private fun awaitGetStatus(it: IAwait<*>) {
            val error = DelayedExecutor.error
            if (error == null) {
                it.onSuccess(null)
            } else it.onError(IllegalStateException(error))
        }
    }
}
