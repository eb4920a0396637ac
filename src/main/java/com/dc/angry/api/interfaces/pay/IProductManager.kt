/*
 * Product catalog contract mapping product ids to pay ids, localized prices and native product
 * info. getProductPayId may return null. Of the two convertAsNativeProduct overloads, the pay-id
 * one is deprecated as unreliable and nullable, while the ClientProduct one returns a non-null
 * value.
 */
package com.dc.angry.api.interfaces.pay

import com.dc.angry.api.bean.pay.NativeProductInfo
import com.dc.angry.api.bean.pay.ProductLocalizePrice
import com.dc.angry.api.service.external.IPayService
import java.util.ArrayList

interface IProductManager {

    fun onPrepare()

    fun getProductIdList(): List<String>

    /**
     * Returns a mutable java.util.ArrayList, while getProductIdList returns a read-only List.
     */
    fun getPayIdList(): ArrayList<String>

    fun getProductLocalizePrice(productList: List<String>): List<ProductLocalizePrice>

    fun getProductPayId(productId: String): String?

    @Deprecated("get product info from this method is unreliable")
    fun convertAsNativeProduct(payId: String): NativeProductInfo?

    fun convertAsNativeProduct(product: IPayService.ClientProduct): NativeProductInfo

}
