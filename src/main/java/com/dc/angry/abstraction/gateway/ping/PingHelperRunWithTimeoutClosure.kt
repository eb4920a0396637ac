/*
 * Relays a success or an error to the wrapped await only while the shared isTimeout flag is false,
 * so results that arrive after it is raised are dropped. Each relay first sets the shared isDone
 * flag. A subscription's disposable is kept in the shared reference under the same check.
 */
package com.dc.angry.abstraction.gateway.ping

import com.dc.angry.base.task.IAwait
import com.dc.angry.base.task.api.IDisposable

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

class PingHelperRunWithTimeoutClosure<T> internal constructor(
    private val isTimeout: AtomicBoolean,
    private val isDone: AtomicBoolean,
    private val await: IAwait<T>,
    private val disposableRef: AtomicReference<IDisposable?>
) : IAwait<T> {

    override fun onSuccess(tr: T) {
        if (!isTimeout.get()) {
            isDone.set(true)
            await.onSuccess(tr)
        }
    }

    override fun onError(e: Throwable) {
        if (!isTimeout.get()) {
            isDone.set(true)
            await.onError(e)
        }
    }

    override fun onSubscribe(disposable: IDisposable) {
        if (!isTimeout.get()) {
            disposableRef.set(disposable)
        }
    }
}
