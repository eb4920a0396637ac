/*
 * Adds the social pay calls on top of the consume pay service, forwarding unconsumed-order queries
 * and consume-change notices to the same delegate.
 */
package com.dc.angry.abstraction.abs.pay

import com.dc.angry.api.bean.service.pay.data.OrderInfo
import com.dc.angry.api.service.internal.ISocialPayService
import com.dc.angry.base.task.ITask

abstract class AbsConsumeSocialPayService<T> : AbsConsumePayService<T>(), ISocialPayService {

    override fun getUnconsumedOrdersInfo(): ITask<List<OrderInfo>> {
        return consumePayDelegate.queryOrderInfoList()
    }

    override fun notifyConsumeChange() {
        consumePayDelegate.notifyConsumeChange()
    }

}
