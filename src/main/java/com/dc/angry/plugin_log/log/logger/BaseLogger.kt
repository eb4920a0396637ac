/*
 * Drains a logger's repository in batches and uploads them. send starts one loop, and
 * resendPending reads the pending batch, uploads it through the subclass's uploader and
 * reschedules itself through DelayedExecutor. The volatile sending flag marks a loop in progress.
 * It is cleared only when the repository reports nothing pending, while errors retry after a
 * minute with the flag still set. Subclasses supply the name, repository and uploader.
 */
package com.dc.angry.plugin_log.log.logger

import com.dc.angry.base.arch.action.Action0
import com.dc.angry.base.arch.func.Func1
import com.dc.angry.base.arch.tuple.Tuple2
import com.dc.angry.base.task.IAwait
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.plugin_log.api.IRepository
import com.dc.angry.plugin_log.api.ISendListener
import com.dc.angry.plugin_log.api.IUploader
import com.dc.angry.plugin_log.executor.DelayedExecutor
import com.dc.angry.utils.TaskUtil

abstract class BaseLogger<T> : ISendListener {
    companion object {
        // Emits false when the repository has nothing pending, true after a batch was handled
        @JvmStatic
        private fun <T> createUploadTask(baseLogger: BaseLogger<T>, tuple2: Tuple2<*, *>?): ITask<Boolean> {
            // A null tuple means nothing is pending. Otherwise item1 is the batch list and item2
            // the action that acknowledges it.
            return tuple2?.run {
                Tasker.just(this)
                        .taskMap(Func1 {
                            baseLogger.uploadTuple(it)
                        })
                        .taskMap(Func1 {
                            // Both branches end in success, so a failed upload still maps to true
                            // and leads to another pass after its delay.
                            it.ackOrDelay()
                        })
                        .map(VoidToTrue.R)
                        .toTask()
            } ?: Tasker.success(false)
        }

        @JvmStatic
        private fun <T> BaseLogger<T>.uploadTuple(tuple: Tuple2<*, *>) =
                TaskUtil.combine(getUploader().upload(getName(), tuple.item1 as List<T>), tuple.item2)

        // On success the batch is acknowledged; on failure the next attempt waits a minute
        @JvmStatic
        private fun Tuple2<*, *>.ackOrDelay(): ITask<Void> {
            // item1 holds the uploader's Boolean result and item2 the acknowledge action, as
            // paired by uploadTuple.
            return if (item1 as Boolean) {
                (item2 as Action0).call()
                Tasker.success(null)
            } else {
                ITask<Void> {
                    delay60Seconds(it)
                }
            }
        }

        @JvmStatic
        private fun delay60Seconds(it: IAwait<Void>) {
            DelayedExecutor.postDelayed(60_000) {
                it.onSuccess(null)
            }
        }

        @JvmStatic
        private fun BaseLogger<*>.onResult(it: Boolean) {

            // Even after a handled batch the loop waits 5 seconds before reading the next one.
            // false ends the loop so a later send can start a new one.
            DelayedExecutor.postDelayed(5000) {
                if (it) {
                    resendPending()
                } else {
                    sending = false
                }
            }
        }

        @JvmStatic
        private fun BaseLogger<*>.onError(throwable: Throwable) {
            // sending stays true, so send calls made during this wait return at once.
            DelayedExecutor.postDelayed(60_000) {
                resendPending()
            }
        }


    }

    @Volatile
    private var sending: Boolean = false

    override fun send() {
        if (sending) {
            return
        }
        sending = true
        resendPending()
    }

    private fun resendPending() {
        Tasker.from(getRepository().get())
                .taskMap(Func1 {
                    createUploadTask(this@BaseLogger, it)
                })
                .await({
                    this@BaseLogger.onResult(it)
                }, {
                    this@BaseLogger.onError(it)
                })
    }

    protected abstract fun getName(): String
    protected abstract fun getRepository(): IRepository<T>
    protected abstract fun getUploader(): IUploader<T>
}
