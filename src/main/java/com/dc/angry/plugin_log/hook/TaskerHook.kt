package com.dc.angry.plugin_log.hook

import com.dc.angry.base.task.IAwait
import com.dc.angry.base.task.Tasker
import com.dc.angry.base.task.api.ITaskThreadHandler

/**
 * Passes every result of this tasker on through a sub thread of [threadHandler];
 * an exception thrown while delivering it is reported as an error instead.
 */
fun <T> Tasker<T>.hookOnThread(threadHandler: ITaskThreadHandler): Tasker<T> {
    return hookMap { result, await ->
        dispatchInSubThread(threadHandler, result, await)
    }
}

private fun dispatchInSubThread(
    threadHandler: ITaskThreadHandler,
    result: Any?,
    await: IAwait<*>
) {
    threadHandler.handleInSubThread {
        deliverResult(await, result)
    }
}

private fun deliverResult(await: IAwait<*>, result: Any?) {
    @Suppress("UNCHECKED_CAST")
    val success = await as IAwait<Any?>
    try {
        success.onSuccess(result)
    } catch (throwable: Throwable) {
        success.onError(throwable)
    }
}
