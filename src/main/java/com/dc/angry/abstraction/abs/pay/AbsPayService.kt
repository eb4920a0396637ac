/*
 * Routes payment calls to an IPayDelegate that each subclass supplies through getPayDelegate. Both
 * public pay entry points look up the current Activity from a lazily found IAndroidService and
 * funnel into the open pay overload, which hands everything to the delegate's doPay. Price lookups
 * drop blank product ids before asking the delegate's product manager.
 */
package com.dc.angry.abstraction.abs.pay

import android.app.Activity
import android.text.TextUtils
import com.dc.angry.api.bean.pay.ProductLocalizePrice
import com.dc.angry.api.bean.service.pay.data.DiscountInfo
import com.dc.angry.api.bean.service.pay.data.PayOrderInfo
import com.dc.angry.api.interfaces.pay.IPayDelegate
import com.dc.angry.api.service.ServiceFinderProxy
import com.dc.angry.api.service.external.IPayService
import com.dc.angry.api.service.internal.IAndroidService
import com.dc.angry.base.arch.action.Action1
import com.dc.angry.base.task.ITask
import java.util.Collections

abstract class AbsPayService : IPayService {

    /**
     * Filled on the first getAndroidService call and reused after that.
     */
    private var mAndroidService: IAndroidService? = null

    override fun setNotifyUrl(url: String?) {
        // Null or empty URLs are ignored, so the !! below only ever sees a non-empty string.
        if (!TextUtils.isEmpty(url)) {
            getPayDelegate().setNotifyUrl(url!!)
        }
    }

    override fun pay(
        clientProduct: IPayService.ClientProduct?,
        role: IPayService.Role?,
        payload: String?,
        bigDataPayload: MutableMap<String, Any?>?
    ): ITask<PayOrderInfo> {
        val activity = getAndroidService().activity
        return pay(activity, clientProduct, role, payload, bigDataPayload)
    }

    override fun payAfterCheckUnconsumedOrder(
        clientProduct: IPayService.ClientProduct?,
        role: IPayService.Role?,
        payload: String?,
        bigDataPayload: MutableMap<String, Any?>?
    ): ITask<PayOrderInfo> {
        // Takes exactly the same route as pay; no check for unconsumed orders is made here.
        val activity = getAndroidService().activity
        return pay(activity, clientProduct, role, payload, bigDataPayload)
    }

    override fun getProductLocalizePrice(productIds: List<String>?): List<ProductLocalizePrice> {
        if (productIds.isNullOrEmpty()) {
            return Collections.emptyList<ProductLocalizePrice>()
        }
        // For example, ["a", "", "b"] becomes ["a", "b"], while ["", ""] leaves nothing and
        // returns an empty list without reaching the delegate.
        val handledProductIds = productIds.filter { !TextUtils.isEmpty(it) }
        if (handledProductIds.isEmpty()) {
            return Collections.emptyList<ProductLocalizePrice>()
        }
        return getPayDelegate().getProductManager().getProductLocalizePrice(handledProductIds)
    }

    /**
     * Both public pay methods end here, so a subclass overriding this changes both.
     */
    open fun pay(
        activity: Activity,
        clientProduct: IPayService.ClientProduct?,
        role: IPayService.Role?,
        payload: String?,
        bigDataPayload: MutableMap<String, Any?>?
    ): ITask<PayOrderInfo> {
        return getPayDelegate().doPay(activity, clientProduct, role, payload, bigDataPayload)
    }

    override fun consumeDiscountOrder(
        discountInfo: DiscountInfo?,
        role: IPayService.Role?,
        payload: String?
    ): ITask<PayOrderInfo> {
        TODO("Not yet implemented")
    }

    protected fun getAndroidService(): IAndroidService {
        // The lookup repeats on each call until it yields non-null; a null result makes the !!
        // throw NullPointerException.
        if (mAndroidService == null) {
            mAndroidService = ServiceFinderProxy.findService(IAndroidService::class.java)
        }
        return mAndroidService!!
    }

    /**
     * Called afresh by every operation; this class keeps no reference to the result.
     */
    abstract fun getPayDelegate(): IPayDelegate

    override fun registerAutoConsumeListener(listener: Action1<List<PayOrderInfo>>?) {

    }

    override fun registerDiscountListener(listener: Action1<List<DiscountInfo>>) {

    }
}
