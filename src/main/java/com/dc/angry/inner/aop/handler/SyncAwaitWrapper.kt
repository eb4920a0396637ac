/*
 * Passes a wrapped task's success or error on to the downstream await, after releasing the lock
 * that SyncMethodHandler holds for that method and object.
 */
package com.dc.angry.inner.aop.handler

import com.dc.angry.api.aop.interfaces.IInvokeHandler.InvokeContext
import com.dc.angry.base.task.IAwait
import com.dc.angry.base.task.api.IDisposable

//将结果转发给下游，并在流结束时释放同步锁
internal class SyncAwaitWrapper(
    private val await: IAwait<Any>,
    private val handler: SyncMethodHandler,
    private val context: InvokeContext
) : IAwait<Any> {

    override fun onSuccess(tr: Any?) {
        val method = context.`val`.method
        // The lock is released before forwarding, so a downstream callback can call the same
        // method on that object again without being refused.
        handler.removeIdentity(method, context.`object`.hashCode())
        await.onSuccess(tr)
    }

    override fun onError(e: Throwable) {
        val method = context.`val`.method
        handler.removeIdentity(method, context.`object`.hashCode())
        await.onError(e)
    }

    override fun onSubscribe(disposable: IDisposable) {
    }

}
