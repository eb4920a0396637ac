/*
 * Adapts a consume-style payment delegate to the consume pay service interface. Every override
 * forwards its arguments to consumePayDelegate, which a subclass supplies, and returns the
 * delegate's task unchanged. getPayDelegate exposes that same object to the base pay service, so
 * generic and consume-specific flows share one delegate. The activity-less
 * payAfterCheckUnconsumedOrder first looks up the current activity from the Android service, then
 * delegates.
 */
package com.dc.angry.abstraction.abs.pay

import android.app.Activity
import com.dc.angry.api.bean.service.pay.data.DiscountInfo
import com.dc.angry.api.bean.service.pay.data.PayOrderInfo
import com.dc.angry.api.interfaces.pay.IConsumePayDelegate
import com.dc.angry.api.interfaces.pay.IPayDelegate
import com.dc.angry.api.service.external.IPayService
import com.dc.angry.api.service.internal.IConsumePayService
import com.dc.angry.base.arch.AngryVoid
import com.dc.angry.base.arch.action.Action1
import com.dc.angry.base.task.ITask

abstract class AbsConsumePayService<T> : AbsPayService(), IConsumePayService {

    /**
     * Subclasses provide this, and every method below reads it on each call.
     */
    abstract val consumePayDelegate: IConsumePayDelegate<T>

    override fun getPayDelegate(): IPayDelegate = consumePayDelegate

    override fun checkUnconsumedOrder(productId: String?): ITask<Boolean> {
        return consumePayDelegate.checkUnconsumedOrder(productId)
    }

    override fun consumeOrder(productId: String?): ITask<PayOrderInfo> {
        // A plain consume always passes false and null for the delegate's two extra options, so
        // callers of this service cannot set them.
        return consumePayDelegate.consumeOrder(productId, false, null)
    }

    override fun registerAutoConsumeListener(listener: Action1<List<PayOrderInfo>>?) {
        consumePayDelegate.registerAutoConsumeListener(listener)
    }

    override fun registerDiscountListener(listener: Action1<List<DiscountInfo>>) {
        consumePayDelegate.registerDiscountListener(listener)
    }

    override fun consumeDiscountOrder(discountInfo: DiscountInfo?, role: IPayService.Role?, payload: String?): ITask<PayOrderInfo> {
        return consumePayDelegate.consumeDiscountOrder(discountInfo, role, payload)
    }

    override fun payAfterCheckUnconsumedOrder(clientProduct: IPayService.ClientProduct?, role: IPayService.Role?, payload: String?, bigDataPayload: MutableMap<String, Any?>?): ITask<PayOrderInfo> {
        // Uses whatever activity getAndroidService reports at call time; the overload below lets a
        // caller pass a specific activity instead.
        return payAfterCheckUnconsumedOrder(getAndroidService().activity, clientProduct, role, payload, bigDataPayload)
    }

    fun payAfterCheckUnconsumedOrder(activity: Activity, clientProduct: IPayService.ClientProduct?, role: IPayService.Role?, payload: String?, bigDataPayload: MutableMap<String, Any?>?): ITask<PayOrderInfo> {
        return consumePayDelegate.doPayAfterCheck(activity, clientProduct, role, payload, bigDataPayload)
    }

    /**
     * The deprecated subscription calls still forward to the delegate like the others.
     */
    @Deprecated("Deprecated in Java")
    override fun registerSubsPurchasesLifecycleMonitor(callback: Action1<IPayService.SubsPurchaseResult>) {
        consumePayDelegate.registerSubsPurchasesLifecycleMonitor(callback)
    }

    @Deprecated("Deprecated in Java")
    override fun verifyProductSubscription(productId: String): ITask<Boolean> {
        return consumePayDelegate.verifyProductSubscription(productId)
    }

    override fun querySubscribePurchaseStatus(productId: String): ITask<IPayService.PurchaseStatus> {
        return consumePayDelegate.querySubscribePurchaseStatus(productId)
    }

    override fun gotoSubscribeManagerPage(): ITask<AngryVoid> {
        return consumePayDelegate.gotoSubscribeManagerPage()
    }
}
