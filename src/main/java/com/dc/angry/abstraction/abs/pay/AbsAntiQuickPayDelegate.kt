/*
 * Turns order-creation failures that the pay center marks as anti-addiction denials into a
 * limited-payment error, after passing the limit details to AntiAddictionManager. Any other error
 * goes to the parent's conversion.
 */
package com.dc.angry.abstraction.abs.pay

import com.alibaba.fastjson.JSONObject
import com.dc.angry.api.interfaces.pay.IProductManager
import com.dc.angry.api.service.external.IPayService
import com.dc.angry.api.service.helper.IPayHelper
import com.dc.plugin_extra_antiaddiction.AntiAddictionManager
import com.dc.plugin_extra_antiaddiction.bean.OrderLimitBean

/**
 * 抽象的防沉迷订单代理类
 */
internal abstract class AbsAntiQuickPayDelegate(productManager: IProductManager) :
        AbsOrderQuickPayDelegate(productManager) {


    override fun convertCreateOrderError(e: Throwable): Throwable {
        if (e is IPayHelper.PayCenterException && IPayHelper.PayCenterException.isAntiAuthFailed(e.code)) {
            //被防沉迷拦截
            val limit = JSONObject.parseObject(e.extra, OrderLimitBean::class.java)
            AntiAddictionManager.getInstance().dealDcOrderLimit(limit)
            return IPayService.PayExFactory.PAY_CREATE_PCENTER_LIMITED.create(e, e.code, e.message)
        }
        return super.convertCreateOrderError(e)
    }
}
