/*
 * Takes a discount purchase from order creation to verification and completes the await with the
 * resulting PayOrderInfo. The pay helper first creates an order for the native product. That order
 * id is then checked against the purchase, with consumption only for CONSUME products. Creation
 * errors and check errors go through separate converters. Any failure is logged as a failed
 * discount and sent to onError. Success removes the discount's pay id from the delegate's discount
 * purchase map.
 */
package com.dc.angry.abstraction.abs.pay

import android.text.TextUtils
import com.dc.angry.abstraction.impl.log.operator.PayEventDelegate
import com.dc.angry.api.bean.pay.NativeProductInfo
import com.dc.angry.api.bean.pay.SdkProductType
import com.dc.angry.api.bean.service.pay.data.DiscountInfo
import com.dc.angry.api.bean.service.pay.data.PayOrderInfo
import com.dc.angry.api.interfaces.pay.IProductManager
import com.dc.angry.api.service.external.IPayService
import com.dc.angry.base.task.IAwait
import com.dc.angry.utils.common.ExHandleUtils
import com.dc.angry.utils.common.MapUtils
import kotlinx.coroutines.CoroutineScope

/**
 * Creates an order for a discount purchase, then checks (and consumes, for consumable products) it.
 */
internal class AbsConsumePayDelegateConsumeDiscountOrderClosure<T>(
    private val delegate: AbsConsumePayDelegate<T>,
    private val discountInfo: DiscountInfo?,
    private val role: IPayService.Role?,
    private val traceId: String,
    private val nativeProduct: NativeProductInfo?,
    private val payload: String?,
    private val purchase: T,
    private val await: IAwait<PayOrderInfo>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            PayEventDelegate.logProcessDiscountStart(delegate.serviceProvider, discountInfo, role, traceId)
            val map = try {
                MapUtils.forTask(
                    delegate.mPayHelper.createOrder(
                        delegate.serviceProvider, nativeProduct, role, payload, delegate.payDimensionFlag, null, delegate.mProductMgr as IProductManager?, null, traceId, delegate.mNotifyUrl
                    )
                )
            } catch (th: Throwable) {
                // This is thrown outside the inner try, so the check-order converter below never
                // sees it and it goes straight to the outer catch.
                throw delegate.convertCreateOrderError(th)
            }
            try {
                val string = map.order_id
                // A null product or any type other than CONSUME takes the plain checkOrder path.
                val payInfo = if (nativeProduct?.productType == SdkProductType.CONSUME) delegate.checkOrderWithConsume(string, purchase, role, null, traceId) else delegate.checkOrder(string, purchase, role, null, traceId)
                // Fall back to the configured price when the order carries no amount or currency
                if (payInfo.payAmount == 0f || TextUtils.isEmpty(payInfo.payCurrency)) {
                    // With a null product, the amount becomes 0 and the currency null.
                    payInfo.payAmount = nativeProduct?.configAmount ?: 0f
                    payInfo.payCurrency = nativeProduct?.configCurrency
                }
                if (TextUtils.isEmpty(payInfo.orderId)) {
                    payInfo.orderId = string
                }
                // This runs only after the check succeeds, so a failed check leaves the entry in
                // the map.
                delegate.mDiscountPurchaseMap.remove(discountInfo?.pay_id)
                PayEventDelegate.logProcessDiscountSuccess(delegate.serviceProvider, discountInfo, string, traceId)
                await.onSuccess(payInfo)
            } catch (th2: Throwable) {
                // This also catches a throw from await.onSuccess, and that error then reaches
                // onError.
                throw delegate.mPayHelper.convertErrorForCheckOrder(th2)
            }
        } catch (th3: Throwable) {
            PayEventDelegate.logProcessDiscountFailed(delegate.serviceProvider, discountInfo, traceId, ExHandleUtils.exMsg(th3))
            await.onError(th3)
        }
    }
}
