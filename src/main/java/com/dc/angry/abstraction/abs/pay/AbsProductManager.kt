/*
 * Builds lookup tables from a configured product map and answers price, pay-id and native-product
 * queries against them. onPrepare runs once. It injects dependencies, copies every product with a
 * non-empty payId into configureProductMap keyed by product id, and derives one RemoteProductItem
 * per distinct payId into remoteProductMap; only then does it call the subclass hook. Each query
 * goes from product id to payId to remote item, so a product is usable only when both lookups
 * succeed.
 */
package com.dc.angry.abstraction.abs.pay

import android.text.TextUtils
import com.dc.angry.abstraction.InjectUtil
import com.dc.angry.api.bean.pay.NativeProductInfo
import com.dc.angry.api.bean.pay.ProductItem
import com.dc.angry.api.bean.pay.ProductLocalizePrice
import com.dc.angry.api.bean.pay.RemoteProductItem
import com.dc.angry.api.bean.pay.SdkProductType
import com.dc.angry.api.interfaces.pay.IProductManager
import com.dc.angry.api.service.external.IPayService
import java.util.concurrent.ConcurrentHashMap

abstract class AbsProductManager(private val mProductMap: Map<String, ProductItem>) :
    IProductManager {

    /**
     * Makes repeated onPrepare calls do nothing once the first has completed.
     */
    private var isInitialized: Boolean = false

    protected val configureProductMap = ConcurrentHashMap<String, ProductItem>()
    /**
     * Keyed by payId, not product id, so several product ids can share one entry.
     */
    protected val remoteProductMap = ConcurrentHashMap<String, RemoteProductItem>()
    protected abstract fun onChildPrepare()

    /*-------------------------- public operation -----------------------*/
    final override fun onPrepare() {
        if (isInitialized) {
            return
        }
        // Injection runs before the maps are filled and before onChildPrepare, so the subclass
        // hook can use injected members.
        InjectUtil.inject(this)
        updateProductsFromConfig()
        onChildPrepare()
        isInitialized = true
    }

    /**
     * The result keeps the order of productIds but drops ids that are not configured or have no
     * remote item, so it can be shorter than the input; an empty input gives an empty list.
     */
    override fun getProductLocalizePrice(productIds: List<String>): MutableList<ProductLocalizePrice> {
        val productLocalizePriceList = mutableListOf<ProductLocalizePrice>()
        for (productId in productIds) {
            val price = convertAsLocalizeProduct(productId) ?: continue
            productLocalizePriceList.add(price)
        }
        return productLocalizePriceList
    }

    private fun convertAsLocalizeProduct(productId: String): ProductLocalizePrice? {
        val item = configureProductMap[productId] ?: return null
        val productLocalizePrice = ProductLocalizePrice()
        productLocalizePrice.productId = productId
        // A configured product whose payId has no remote entry yields null, the same as an unknown
        // product id.
        val remoteProductItem = remoteProductMap[item.payId] ?: return null
        productLocalizePrice.amount = remoteProductItem.amount
        productLocalizePrice.currency = remoteProductItem.currency
        productLocalizePrice.price = remoteProductItem.price
        return productLocalizePrice
    }

    private fun updateProductsFromConfig() {
        for ((key, value) in mProductMap.iterator()) {
            val payId = value.payId
            // Products with a null or empty payId go into neither map, so no query can find them.
            if (TextUtils.isEmpty(payId)) {
                continue
            }
            configureProductMap[key] = value
            // When two product ids share a payId, only the first one iterated builds the remote
            // item; later ones reuse it, and their own amount and currency are ignored.
            var remoteItem = remoteProductMap[payId]
            if (remoteItem == null) {
                remoteItem = RemoteProductItem()
                remoteItem.payId = payId
                // product_type is used as an ordinal of SdkProductType; a value outside its range
                // throws ArrayIndexOutOfBoundsException and aborts onPrepare before isInitialized
                // is set.
                remoteItem.productType = SdkProductType.values()[value.product_type]
                // Remote amount and currency are taken only as a pair; if either is empty, both
                // fall back to the configured amount and currency.
                if (!TextUtils.isEmpty(value.remote_amount) && !TextUtils.isEmpty(value.remote_currency)) {
                    remoteItem.amount = value.remote_amount
                    remoteItem.currency = value.remote_currency
                } else {
                    remoteItem.amount = value.amount.toString()
                    remoteItem.currency = value.currency
                }
                if (!TextUtils.isEmpty(value.show_amount)) {
                    remoteItem.price = value.show_amount
                } else {
                    // Without show_amount the display price is the currency followed by the
                    // amount, so currency "USD" and amount "0.99" give "USD0.99".
                    remoteItem.price = remoteItem.currency + remoteItem.amount
                }
                remoteProductMap[payId!!] = remoteItem
            }
        }
    }

    override fun convertAsNativeProduct(product: IPayService.ClientProduct): NativeProductInfo {
        val configProduct = configureProductMap[product.productId]
        // A missing configuration falls back to the "NOT_EXIST" lookup key, and the check below
        // throws for a missing config or remote item alike.
        val payId = configProduct?.payId ?: "NOT_EXIST"
        val remoteProduct = remoteProductMap[payId]
        if (configProduct == null || remoteProduct == null) {
            throw IPayService.PayExFactory.PAY_PARAM_ERROR.create(null, 809002, "传入的商品id：${product.productId}")
        }
        val nativeProduct = NativeProductInfo()
        nativeProduct.productId = product.productId
        // A non-empty remote name set further down overrides this client-supplied name.
        if (!TextUtils.isEmpty(product.productName)) {
            nativeProduct.productName = product.productName
        }
        nativeProduct.configPayId = configProduct.payId
        nativeProduct.configAmount = configProduct.amount
        nativeProduct.configCurrency = configProduct.currency
        nativeProduct.productType = SdkProductType.values()[configProduct.product_type]
        nativeProduct.remoteAmount = remoteProduct.amount
        nativeProduct.remoteCurrency = remoteProduct.currency
        nativeProduct.remotePrice = remoteProduct.price
        if (!TextUtils.isEmpty(remoteProduct.name)) {
            nativeProduct.productName = remoteProduct.name
        }
        return nativeProduct
    }

    @Deprecated(
        message = "map native product info from pay id is unreliable, because pay id may map to multiple product id!"
    )
    override fun convertAsNativeProduct(payId: String): NativeProductInfo? {
        // Returns the first configured product with this payId. ConcurrentHashMap has no defined
        // iteration order, so when pay ids are shared, which product id is chosen is unspecified.
        // The name "unreliable" is kept unless the remote item has a name.
        configureProductMap.entries.forEach {
            if (it.value.payId == payId) {
                val clientProduct = IPayService.ClientProduct()
                clientProduct.productId = it.key
                clientProduct.productName = "unreliable"
                return convertAsNativeProduct(clientProduct)
            }
        }
        return null
    }

    /**
     * Returns copies, so callers can change the lists without touching the maps.
     */
    override fun getPayIdList(): kotlin.collections.ArrayList<String> {
        return ArrayList(remoteProductMap.keys)
    }

    override fun getProductIdList(): MutableList<String> {
        return ArrayList(configureProductMap.keys)
    }

    override fun getProductPayId(productId: String): String? {
        return configureProductMap[productId]?.payId
    }
}
