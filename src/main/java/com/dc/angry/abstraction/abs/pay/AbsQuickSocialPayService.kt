/*
 * Combines the quick pay service with the social pay interface, with no order checking or
 * consuming.
 */
package com.dc.angry.abstraction.abs.pay

import android.app.Activity
import com.dc.angry.api.bean.service.pay.data.OrderInfo
import com.dc.angry.api.bean.service.pay.data.PayOrderInfo
import com.dc.angry.api.service.external.IPayService
import com.dc.angry.api.service.internal.ISocialPayService
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import java.util.Collections

/**
 * 个人定制的AbsSocialPayService，不做查单和消耗
 */
abstract class AbsQuickSocialPayService : AbsQuickPayService(), ISocialPayService {

    /**
     * Does nothing when a consumption change is notified.
     */
    override fun notifyConsumeChange() {
    }

    /**
     * Passes the arguments unchanged straight to the delegate's doPay, so no unconsumed-order
     * check happens first.
     */
    override fun payAfterCheckUnconsumedOrder(
        activity: Activity,
        clientProduct: IPayService.ClientProduct?,
        role: IPayService.Role?,
        payload: String?,
        bigDataPayload: MutableMap<String, Any?>?
    ): ITask<PayOrderInfo> {
        // no need check and consume unconsumed order
        return getPayDelegate().doPay(activity, clientProduct, role, payload, bigDataPayload)
    }

    /**
     * Always succeeds with an empty list.
     */
    override fun getUnconsumedOrdersInfo(): ITask<List<OrderInfo>> {
        return Tasker.success(Collections.emptyList())
    }

}
