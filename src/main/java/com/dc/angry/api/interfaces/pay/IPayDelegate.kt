/*
 * Base pay delegate contract: each delegate names its service provider and pay dimension flag and
 * exposes a product manager. It starts a payment from an Activity, returning an ITask of
 * PayOrderInfo.
 */
package com.dc.angry.api.interfaces.pay

import android.app.Activity
import com.dc.angry.api.bean.service.pay.data.PayOrderInfo
import com.dc.angry.api.service.external.IPayService
import com.dc.angry.base.task.ITask

interface IPayDelegate {

    val serviceProvider: String

    val payDimensionFlag: String

    fun getProductManager(): IProductManager

    fun onPrepare()

    /**
     * Product, role and payload may be null, and bigDataPayload is a nullable map whose values may
     * also be null.
     */
    fun doPay(activity: Activity, clientProduct: IPayService.ClientProduct?, role: IPayService.Role?,
              payload: String?, bigDataPayload: Map<String, Any?>?): ITask<PayOrderInfo>

    fun setNotifyUrl(notifyUrl: String)

    fun onActivityPrepared(activity: Activity)

}
