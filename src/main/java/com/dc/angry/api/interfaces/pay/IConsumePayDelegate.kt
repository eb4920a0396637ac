/*
 * Extends the base pay delegate with order handling: checking and consuming orders, querying order
 * and subscription state, and discount orders. Most results come back as ITask values, but
 * consumePlatformOrder is a suspend function that takes the platform's purchase type T. Listeners
 * for automatic consumption and for discounts are passed as Action1 callbacks.
 */
package com.dc.angry.api.interfaces.pay

import android.app.Activity
import com.dc.angry.api.bean.service.pay.data.DiscountInfo
import com.dc.angry.api.bean.service.pay.data.OrderInfo
import com.dc.angry.api.bean.service.pay.data.PayOrderInfo
import com.dc.angry.api.service.external.IPayService
import com.dc.angry.base.arch.AngryVoid
import com.dc.angry.base.arch.action.Action1
import com.dc.angry.base.task.ITask

interface IConsumePayDelegate<T> : IPayDelegate {

    @Deprecated("ignore this api")
    fun verifyProductSubscription(productId: String): ITask<Boolean>

    fun getCheckOrderHttpPath(): String

    suspend fun consumePlatformOrder(purchase: T, orderId: String?)

    fun gotoSubscribeManagerPage(): ITask<AngryVoid>

    fun notifyConsumeChange()

    fun queryOrderInfoList(): ITask<List<OrderInfo>>

    fun checkUnconsumedOrder(productId: String?): ITask<Boolean>

    /**
     * The listener is nullable, so null can be passed here.
     */
    fun registerAutoConsumeListener(listener: Action1<List<PayOrderInfo>>?)

    /**
     * Takes a client product id and an isUnconsumed flag rather than a ClientProduct, and yields
     * the same PayOrderInfo as the pay calls.
     */
    fun consumeOrder(clientProductId: String?, isUnconsumed: Boolean, role: IPayService.Role?): ITask<PayOrderInfo>

    /**
     * Uses the same parameter list and return type as IPayDelegate.doPay.
     */
    fun doPayAfterCheck(activity: Activity, clientProduct: IPayService.ClientProduct?, role: IPayService.Role?,
                        payload: String?, bigDataPayload: Map<String, Any?>?): ITask<PayOrderInfo>

    @Deprecated("ignore this api")
    fun registerSubsPurchasesLifecycleMonitor(listener: Action1<IPayService.SubsPurchaseResult>)

    fun querySubscribePurchaseStatus(productId: String): ITask<IPayService.PurchaseStatus>

    fun registerDiscountListener(listener: Action1<List<DiscountInfo>>)

    /**
     * discountInfo, role and payload are all nullable.
     */
    fun consumeDiscountOrder(discountInfo: DiscountInfo?, role: IPayService.Role?, payload: String?): ITask<PayOrderInfo>
}
