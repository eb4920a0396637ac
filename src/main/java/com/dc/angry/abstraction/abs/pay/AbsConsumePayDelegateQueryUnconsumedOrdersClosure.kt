/*
 * Turns a callback that reports unconsumed orders into the result of a suspended coroutine: on
 * success it resumes with the items built from each pay id, otherwise it resumes with a
 * PayQueryException. The shared AtomicBoolean keeps a second callback from resuming the same
 * continuation.
 */
package com.dc.angry.abstraction.abs.pay

import com.dc.angry.abstraction.impl.pay.IabCommonResult
import com.dc.angry.abstraction.impl.pay.exception.PayQueryException
import com.dc.angry.base.arch.action.Action2
import com.dc.angry.base.arch.func.Func1
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class AbsConsumePayDelegateQueryUnconsumedOrdersClosure<T>(private val flag: AtomicBoolean, private val payIds: List<String>?, private val delegate: AbsConsumePayDelegate<T>, private val continuation: Continuation<List<T>>):
    Action2<IabCommonResult, Func1<T, String>> {

    override fun call(result: IabCommonResult, func: Func1<T, String>?) {
        // Only the first callback resumes the continuation
        if (flag.getAndSet(true)) {
            return
        }
        if (result.isSuccess()) {
            val list: MutableList<T> = ArrayList<T>()
            (payIds ?: delegate.mProductMgr.getPayIdList()).forEach {
                func?.call(it)?.let { data ->
                    list.add(data)
                }
            }
            continuation.resume(list)
        }else{
            continuation.resumeWithException(PayQueryException(result?.response, result?.message, result?.exception))
        }
    }
}
