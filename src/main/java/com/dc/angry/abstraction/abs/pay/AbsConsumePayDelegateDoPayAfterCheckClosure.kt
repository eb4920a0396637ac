/*
 * Runs one purchase as a suspend lambda that takes a CoroutineScope. It first asks the delegate
 * whether this product has an unconsumed order; if so, it consumes it and reports that order.
 * Otherwise it logs the start and calls the delegate in a fixed order: beforeCreateOrder,
 * createOrder, afterCreateOrder, beforePlatformPay, platformPay, afterPlatformPay. The resulting
 * PayOrderInfo goes to await. Thrown failures land in the outer catch and reach the caller through
 * await.onError rather than propagating.
 */
package com.dc.angry.abstraction.abs.pay

import android.app.Activity
import com.dc.angry.abstraction.impl.log.operator.BigDataPayEventDelegate
import com.dc.angry.abstraction.impl.log.operator.PayEventDelegate
import com.dc.angry.abstraction.impl.log.operator.TempOldEventDelegate
import com.dc.angry.api.bean.pay.NativeProductInfo
import com.dc.angry.api.bean.service.pay.data.OrderIdWithExtra
import com.dc.angry.api.bean.service.pay.data.PayOrderInfo
import com.dc.angry.api.service.external.IPayService
import com.dc.angry.base.global.constants.CONST_ERROR
import com.dc.angry.base.task.IAwait
import com.dc.angry.utils.common.MapUtils
import kotlinx.coroutines.CoroutineScope

/**
 * Pay flow run after the pre-checks: consumes a pending order if there is one,
 * otherwise creates an order, runs the platform payment and reports the result to [await].
 */
internal class AbsConsumePayDelegateDoPayAfterCheckClosure<T>(
    private val delegate: AbsConsumePayDelegate<T>,
    private val clientProduct: IPayService.ClientProduct?,
    private val role: IPayService.Role?,
    private val await: IAwait<PayOrderInfo>,
    private val nativeProduct: NativeProductInfo,
    private val traceId: String,
    private val bigDataPayload: Map<String, Any?>?,
    private val activity: Activity,
    private val payload: String?
) : suspend (CoroutineScope) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        // The outer try also covers the !! assertions, so a null clientProduct or role ends in
        // await.onError as a NullPointerException.
        try {
            // 存在未消费订单，完成消费后终结流程
            if (MapUtils.forTask(delegate.checkUnconsumedOrder(clientProduct!!.productId))) {
                // The leftover order is flagged as unconsumed and tagged with the delegate's
                // serviceProvider before it is reported.
                val orderInfo: PayOrderInfo =
                    MapUtils.forTask(delegate.consumeOrder(clientProduct.productId, true, role))
                orderInfo.setIsUnconsumed(true)
                orderInfo.setPayType(delegate.serviceProvider)
                await.onSuccess(orderInfo)
                // Returning here skips order creation, every pay-start event and the platform
                // payment.
                return
            }

            PayEventDelegate.logProcessStart(delegate.serviceProvider, nativeProduct, role, traceId)

            TempOldEventDelegate.getInstance().payStart(delegate.serviceProvider, delegate.payDimensionFlag, role)
            BigDataPayEventDelegate.payStart(bigDataPayload)
            // The big-data event payload is set only after payStart has been logged for the same
            // bigDataPayload.
            BigDataPayEventDelegate.setEventPayload(
                delegate.mPackageInnerService.getEventPayload(),
                bigDataPayload
            )

            // The role!! here throws before any order exists when role is null.
            delegate.beforeCreateOrder(activity, role!!, nativeProduct, traceId)

            // 创建订单
            var orderAndOid: OrderIdWithExtra = try {
                // A createOrder failure is passed through convertCreateOrderError and rethrown, so
                // afterCreateOrder runs only with a created order.
                MapUtils.forTask(
                    delegate.mPayHelper.createOrder(
                        delegate.serviceProvider,
                        nativeProduct,
                        role,
                        payload,
                        delegate.payDimensionFlag,
                        delegate.generateChannelData(nativeProduct, role),
                        delegate.mProductMgr,
                        bigDataPayload,
                        traceId,
                        delegate.mNotifyUrl
                    )
                )
            } catch (t: Throwable) {
                throw delegate.convertCreateOrderError(t)
            }
            delegate.afterCreateOrder(orderAndOid)
            // orderNum may be null; it is passed to every later log call unchanged.
            val orderNum: String? = orderAndOid.getOrder_id()

            // 平台支付
            delegate.beforePlatformPay(orderAndOid)
            // The result is declared outside the try so afterPlatformPay can use it; it is cast to
            // T without a check.
            var purchaseResult: Any? = null
            try {
                // The success logs sit in the same try as platformPay. A throw from any of them is
                // therefore logged and rethrown as a purchase failure.
                PayEventDelegate.logStartThirdPay(delegate.serviceProvider, nativeProduct, orderNum, traceId)
                purchaseResult = delegate.platformPay(
                    activity,
                    role,
                    nativeProduct,
                    orderAndOid,
                    payload ?: ""
                )
                PayEventDelegate.logThirdPaySuccess(delegate.serviceProvider, nativeProduct, orderNum, traceId)
                TempOldEventDelegate.getInstance()
                    .purchaseSuccess(delegate.serviceProvider, delegate.payDimensionFlag, role, orderNum)
                BigDataPayEventDelegate.purchaseSuccess(orderNum, bigDataPayload, delegate.payDimensionFlag)
            } catch (e: Exception) {
                // 906011: 用户取消支付
                if (e is IPayService.PayEx && e.code == CONST_ERROR.code_main.pay_platform_purchase_canceled) {
                    // A cancel is recognised only by a PayEx carrying the purchase_canceled code.
                    // It is logged to the three event sinks but still rethrown below.
                    PayEventDelegate.logThirdPayCanceled(
                        delegate.serviceProvider,
                        nativeProduct,
                        orderNum,
                        traceId
                    )
                    TempOldEventDelegate.getInstance()
                        .purchaseCanceled(delegate.serviceProvider, delegate.payDimensionFlag, role, orderNum)
                    BigDataPayEventDelegate.purchaseCanceled(orderNum, bigDataPayload, delegate.payDimensionFlag)
                } else {
                    // Any other Exception, PayEx or not, is logged as a failure with its message.
                    PayEventDelegate.logThirdPayFailed(
                        delegate.serviceProvider,
                        nativeProduct,
                        orderNum,
                        traceId,
                        e.message
                    )
                    TempOldEventDelegate.getInstance()
                        .purchaseFailed(delegate.serviceProvider, delegate.payDimensionFlag, role, orderNum, e)
                    BigDataPayEventDelegate.purchaseFailed(orderNum, e, bigDataPayload, delegate.payDimensionFlag)
                }
                // A PayEx keeps its own code (for example a cancel), while anything else is
                // wrapped as PAY_PURCHASE_ERROR. An Error is not an Exception, so it skips these
                // logs and goes straight to the outer catch.
                throw if (e is IPayService.PayEx) {
                    e
                } else {
                    IPayService.PayExFactory.PAY_PURCHASE_ERROR.create(e)
                }
            }

            // 平台支付 成功后处理
            val orderInfo2 = delegate.afterPlatformPay(
                nativeProduct,
                role,
                orderAndOid,
                purchaseResult as T,
                bigDataPayload,
                traceId
            )

            // 返回 订单信息
            orderInfo2.setProductId(clientProduct.productId)
            // The fallback applies only when afterPlatformPay left the payload null or blank. It
            // may still set null if no payload was given.
            if (orderInfo2.getPayload().isNullOrBlank()) {
                // PayOrderInfo 中 payload 为空时，用下单时传入的 payload 补上
                orderInfo2.setPayload(payload)
            }
            await.onSuccess(orderInfo2)
        } catch (t: Throwable) {
            // The throwable goes to await unwrapped, whatever its type.
            await.onError(t)
        }
    }
}
