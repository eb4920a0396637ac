/*
 * Reports through the await whether the platform still holds unconsumed orders for one pay id. It
 * logs the start of the check, connects the delegate in the checkUnconsumed stage, and queries
 * with a one-element id list. The await receives true when the list is non-empty. Every failure
 * reaches onError as a PayEx.
 */
package com.dc.angry.abstraction.abs.pay

import com.dc.angry.abstraction.impl.log.operator.PayEventDelegate
import com.dc.angry.abstraction.impl.pay.exception.PayQueryException
import com.dc.angry.api.service.external.IPayService
import com.dc.angry.base.task.IAwait
import kotlinx.coroutines.CoroutineScope

/**
 * Connects to the platform and reports whether the given pay id still has unconsumed orders.
 */
internal class AbsConsumePayDelegateCheckUnconsumedOrderClosure(
    private val delegate: AbsConsumePayDelegate<*>,
    private val productId: String,
    private val payId: String,
    private val await: IAwait<Boolean>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            PayEventDelegate.logStartCheckUnconsumedOrder(delegate.serviceProvider, productId)
            delegate.connectPlatform(AbsConsumePayDelegate.PayStage.checkUnconsumed)
            val list: List<*> = try {
                delegate.queryUnconsumedOrders(arrayListOf<String>(payId)) as List<*>
            } catch (th: Exception) {
                // Only a PayQueryException supplies a code and user message; other causes pass
                // nulls.
                throw IPayService.PayExFactory.PAY_QUERY_UNCONSUMED_ERROR.create(th, (th as? PayQueryException)?.getCode(), (th as? PayQueryException)?.userMessage)
            }
            await.onSuccess(!list.isEmpty())
        } catch (th2: Exception) {
            // A PayEx, including the one built above, passes through unchanged; anything else is
            // wrapped as PAY_UNKNOWN.
            await.onError(th2 as? IPayService.PayEx ?: IPayService.PayExFactory.PAY_UNKNOWN.create(th2))
        }
    }
}
