/*
 * Adds remote product lookup by pay id or by product id, both with nullable results, to the base
 * product manager. It also adds a suspend connectPlatform that takes a retry count and an
 * isProductUpdated flag.
 */
package com.dc.angry.api.interfaces.pay

import com.dc.angry.api.bean.pay.RemoteProductItem

interface IConsumeProductManager : IProductManager {

    fun getRemoteProductByPayId(payId: String): RemoteProductItem?

    fun getRemoteProductByProductId(productId: String): RemoteProductItem?

    suspend fun connectPlatform(retryTimes: Int)

    val isProductUpdated: Boolean

    fun isNeedSendLocalePrice(): Boolean

}
