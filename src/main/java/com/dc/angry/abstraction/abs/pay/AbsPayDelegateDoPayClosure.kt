/*
 * Drives one purchase as a suspend lambda over a CoroutineScope. It creates an order through the
 * delegate's pay helper, runs the platform payment, then passes the platform result to the
 * delegate for follow-up and returns a filled PayOrderInfo. The delegate's hooks run in a fixed
 * order: beforeCreateOrder, afterCreateOrder, beforePlatformPay, platformPay, afterPlatformPay.
 * The payment step reports its outcome to three event sinks as success, canceled or failed. The
 * flow ends with await: onSuccess with the order info, or onError with anything thrown along the
 * way.
 */
package com.dc.angry.abstraction.abs.pay

import android.app.Activity
import com.dc.angry.abstraction.impl.log.operator.BigDataPayEventDelegate
import com.dc.angry.abstraction.impl.log.operator.PayEventDelegate
import com.dc.angry.abstraction.impl.log.operator.TempOldEventDelegate
import com.dc.angry.api.bean.pay.NativeProductInfo
import com.dc.angry.api.bean.service.pay.data.PayOrderInfo
import com.dc.angry.api.service.external.IPayService
import com.dc.angry.base.global.constants.CONST_ERROR
import com.dc.angry.base.task.IAwait
import com.dc.angry.utils.common.MapUtils
import kotlinx.coroutines.CoroutineScope

/**
 * Runs the whole purchase flow of [AbsPayDelegate.doPay] and reports the result to [await].
 */
internal class AbsPayDelegateDoPayClosure<T>(
    private val delegate: AbsPayDelegate<T>,
    private val activity: Activity,
    private val role: IPayService.Role?,
    private val nativeProduct: NativeProductInfo,
    private val traceId: String,
    private val payload: String?,
    private val bigDataPayload: Map<String, Any?>?,
    private val clientProduct: IPayService.ClientProduct?,
    private val await: IAwait<PayOrderInfo>
) : suspend (CoroutineScope) -> Unit {

    /**
     * All steps share one outer try. A null role, a null order or a failed hook stops the flow at
     * that point, and the error goes to await.onError.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            delegate.beforeCreateOrder(
                activity,
                role!!,
                nativeProduct,
                traceId
            )

            // 1. 创建订单号
            val orderIdWithExtra = try {
                // Any error from creating the order is passed through convertCreateOrderError, and
                // the result of that call is thrown. The same role and traceId are used again in
                // every later step.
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
            } catch (e: Throwable) {
                throw delegate.convertCreateOrderError(e)
            }
            // orderIdWithExtra must be non-null from here on. The order_id read from it becomes
            // the key for all the payment event logs below.
            delegate.afterCreateOrder(orderIdWithExtra!!)

            // 2. 支付
            val orderId = orderIdWithExtra.order_id
            delegate.beforePlatformPay(orderIdWithExtra!!)
            val platformPayResult = try {
                // The start event is logged before platformPay, so a payment that throws still has
                // a matching start entry.
                PayEventDelegate.logStartThirdPay(
                    delegate.serviceProvider,
                    nativeProduct,
                    orderId,
                    traceId
                )
                val result = delegate.platformPay(
                    activity, role,
                    nativeProduct,
                    orderIdWithExtra!!,
                    payload ?: ""
                )

                // The three success logs run only when platformPay returns normally. The value it
                // returned is then kept as platformPayResult.
                PayEventDelegate.logThirdPaySuccess(
                    delegate.serviceProvider,
                    nativeProduct, orderId, traceId
                )
                TempOldEventDelegate.getInstance()
                    .purchaseSuccess(
                        delegate.serviceProvider, delegate.payDimensionFlag,
                        role, orderId
                    )
                BigDataPayEventDelegate.purchaseSuccess(
                    orderId,
                    bigDataPayload,
                    delegate.payDimensionFlag
                )

                result
            } catch (e: Exception) {
                // A PayEx carrying the canceled code is logged as a cancel. Every other Exception,
                // including other PayEx codes, is logged as a failure with its message.
                if (e is IPayService.PayEx && e.code == CONST_ERROR.code_main.pay_platform_purchase_canceled) {
                    PayEventDelegate.logThirdPayCanceled(
                        delegate.serviceProvider,
                        nativeProduct, orderId, traceId
                    )
                    TempOldEventDelegate.getInstance()
                        .purchaseCanceled(
                            delegate.serviceProvider, delegate.payDimensionFlag,
                            role, orderId
                        )
                    BigDataPayEventDelegate.purchaseCanceled(
                        orderId,
                        bigDataPayload,
                        delegate.payDimensionFlag
                    )
                } else {
                    PayEventDelegate.logThirdPayFailed(
                        delegate.serviceProvider, nativeProduct,
                        orderId, traceId, e.message
                    )
                    TempOldEventDelegate.getInstance()
                        .purchaseFailed(
                            delegate.serviceProvider, delegate.payDimensionFlag,
                            role, orderId, e
                        )
                    BigDataPayEventDelegate.purchaseFailed(
                        orderId,
                        e,
                        bigDataPayload,
                        delegate.payDimensionFlag
                    )
                }
                // A PayEx is rethrown unchanged, so a cancel keeps its code. Any other exception
                // is wrapped as PAY_PURCHASE_ERROR, so the outer catch passes a PayEx to await.
                throw if (e is IPayService.PayEx) e else IPayService.PayExFactory.PAY_PURCHASE_ERROR.create(e)
            }

            // 3. 补单
            val afterPlatformPayResult = delegate.afterPlatformPay(
                nativeProduct,
                role,
                orderIdWithExtra!!,
                platformPayResult,
                bigDataPayload,
                traceId
            )
            (afterPlatformPayResult as PayOrderInfo).apply {
                // The cast requires afterPlatformPay to return a PayOrderInfo. A null
                // clientProduct leaves productId null.
                productId = clientProduct?.productId
                if (this.payload.isNullOrBlank()) {
                    setPayload(this@AbsPayDelegateDoPayClosure.payload)
                }
                payType = delegate.serviceProvider
            }
            // apply changed the object in place, so the same instance that gets productId, payload
            // and payType is delivered here.
            await.onSuccess(afterPlatformPayResult)
        } catch (e: Throwable) {
            await.onError(e)
        }
    }
}
