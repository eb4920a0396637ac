/*
 * Runs as a suspend block on a CoroutineScope in this order: connect to the platform, map the
 * client product id to a native product, query unconsumed purchases for its configPayId, check the
 * first through consumeOrderChecker, then stamp the order and deliver it. Throwables along the way
 * end in await.onError.
 */
package com.dc.angry.abstraction.abs.pay

import com.dc.angry.abstraction.impl.pay.exception.PayQueryException
import com.dc.angry.api.bean.service.pay.data.PayOrderInfo
import com.dc.angry.api.service.external.IPayService
import com.dc.angry.base.task.IAwait
import kotlinx.coroutines.CoroutineScope

/**
 * Finds the platform's unconsumed purchase of the given product, checks it at the pay center,
 * consumes it and reports the order to [await].
 */
internal class AbsConsumePayDelegateConsumeOrderClosure<T>(
    private val clientProductId: String?,
    private val delegate: AbsConsumePayDelegate<T>,
    private val role: IPayService.Role?,
    private val isUnconsumed: Boolean,
    private val await: IAwait<PayOrderInfo>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            delegate.connectPlatform(AbsConsumePayDelegate.PayStage.consumeOrder)
            val clientProduct = IPayService.ClientProduct()
            clientProduct.productId = clientProductId
            // The !! throws when no native product matches, and the outer catch reports that as
            // PAY_UNKNOWN.
            val nativeProduct = delegate.mProductMgr.convertAsNativeProduct(clientProduct)!!
            val purchases = try {
                delegate.queryUnconsumedOrders(arrayListOf(nativeProduct.configPayId))
            } catch (th: Throwable) {
                // The code and user message are kept only when the cause is a PayQueryException;
                // otherwise both are null.
                throw IPayService.PayExFactory.PAY_QUERY_UNCONSUMED_ERROR.create(th, (th as? PayQueryException)?.code, (th as? PayQueryException)?.userMessage)
            }
            // An empty list gets the same error with no cause; when several purchases come back,
            // only the first is used.
            if (purchases.isEmpty()) {
                throw IPayService.PayExFactory.PAY_QUERY_UNCONSUMED_ERROR.create()
            }
            val orderInfo = try {
                delegate.consumeOrderChecker(purchases[0], nativeProduct, role)
            } catch (th: Throwable) {
                throw delegate.mPayHelper.convertErrorForCheckOrder(th)
            }
            orderInfo.productId = clientProductId
            orderInfo.isUnconsumed = isUnconsumed
            orderInfo.payType = delegate.serviceProvider
            await.onSuccess(orderInfo)
        } catch (th: Throwable) {
            // PayEx instances, including those built above, pass through unchanged; any other
            // throwable is wrapped as PAY_UNKNOWN.
            await.onError(th as? IPayService.PayEx ?: IPayService.PayExFactory.PAY_UNKNOWN.create(th))
        }
    }
}
