/*
 * Gives quick-pay delegates empty defaults for the order lifecycle hooks, so subclasses override
 * only the steps they need. The product manager is passed on to AbsPayDelegate unchanged.
 */
package com.dc.angry.abstraction.abs.pay

import android.app.Activity
import com.alibaba.fastjson.JSONObject
import com.dc.angry.api.bean.pay.NativeProductInfo
import com.dc.angry.api.bean.service.pay.data.OrderIdWithExtra
import com.dc.angry.api.interfaces.pay.IProductManager
import com.dc.angry.api.interfaces.pay.IQuickPayDelegate
import com.dc.angry.api.service.external.IPayService

abstract class AbsQuickPayDelegate<T>(productManager: IProductManager) :
    AbsPayDelegate<T>(productManager), IQuickPayDelegate {

    override suspend fun beforeCreateOrder(
        activity: Activity,
        role: IPayService.Role?,
        productInfo: NativeProductInfo,
        traceId: String?
    ) {
        // 业务子类可覆写此方法
    }

    override suspend fun afterCreateOrder(payCenterResponse: OrderIdWithExtra) {
        // 业务子类可覆写此方法
    }

    override suspend fun beforePlatformPay(payCenterResponse: OrderIdWithExtra) {
        // 业务子类可覆写此方法
    }

    /**
     * Returns null for every product and role, so no channel-specific JSON is produced unless a
     * subclass overrides this.
     */
    override fun generateChannelData(
        nativeProduct: NativeProductInfo,
        role: IPayService.Role
    ): JSONObject? {
        return null
    }
}
