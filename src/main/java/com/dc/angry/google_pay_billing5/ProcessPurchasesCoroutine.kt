package com.dc.angry.google_pay_billing5

import android.text.TextUtils
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.dc.angry.abstraction.impl.pay.IabCommonResult
import com.dc.angry.api.bean.service.pay.data.DiscountInfo
import com.dc.angry.api.bean.service.pay.data.OrderStatus
import com.dc.angry.base.arch.action.Action2
import com.dc.angry.base.arch.func.Func1
import com.dc.angry.utils.common.EncryptUtils
import com.dc.angry.utils.common.MapUtils
import kotlinx.coroutines.CoroutineScope

internal class ProcessPurchasesCoroutine(
    private val result: BillingResult,
    private val purchases: List<Purchase>,
    private val delegate: GooglePayConsumeDelegate,
    private val action: Action2<IabCommonResult, Func1<Purchase, String>>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        val commonResult = IabCommonResult(
            result.responseCode,
            result.debugMessage,
            result.responseCode == BillingClient.BillingResponseCode.OK
        )

        var purchasesNeedToVerify = ArrayList<Purchase>()

        if (result.responseCode == BillingClient.BillingResponseCode.OK) {

            purchases.forEach { purchase ->

                // purchases without an obfuscated account id are checked against the server order status
                if (TextUtils.isEmpty(purchase.accountIdentifiers?.obfuscatedAccountId)) {

                    // an empty order id is replaced by EncryptUtils.encryptMD5ToString of the
                    // purchase token, so the status query still gets a key
                    val orderId = if(purchase.orderId.isEmpty()){
                        EncryptUtils.encryptMD5ToString(purchase.purchaseToken)
                    }else{
                        purchase.orderId
                    }

                    var orderStatus :OrderStatus?=null
                    try {
                        // MapUtils.forTask turns the query into an OrderStatus, and any exception
                        // is replaced by a fresh OrderStatus, so the check below always has a
                        // value
                        orderStatus = MapUtils.forTask(
                            delegate.mPayHelper.queryOrderStatus(
                                orderId,
                                delegate.payDimensionFlag
                            )
                        )

                    } catch (ex: Exception) {
                        orderStatus = OrderStatus()
                    }

                    // whether a fresh OrderStatus counts as finished depends on that class; if it
                    // does not, a failed query sends the purchase to verification rather than
                    // consumption
                    if (orderStatus!!.isOrderFinish) {
                        // consumption uses the order id returned by the server, not the one
                        // computed above
                        delegate.consumePurchase(purchase,orderStatus!!.order_id)
                    } else {
                        purchasesNeedToVerify.add(purchase)
                    }
                }
            }

        }

        // entries are only added on an OK response, so nothing is reported for a failed one
        if (purchasesNeedToVerify.isNotEmpty()) {

            val discountList = ArrayList<DiscountInfo>()

            purchasesNeedToVerify.forEach { purchase ->
                val discount = DiscountInfo()
                discount.provider = delegate.serviceProvider
                // only the first product of a purchase is used, as pay id, product lookup key and
                // map key
                discount.pay_id = purchase.products[0]
                // the raw order id is stored here, so it stays empty in cases where the status
                // query used the token hash instead
                discount.order_id = purchase.orderId
                discount.purchase_time = purchase.purchaseTime
                discount.purchase_token = purchase.purchaseToken
                // if no remote product matches the pay id, both name and amount stay null
                discount.product_name = delegate.productManager2.getRemoteProductByPayId(purchase.products[0])?.name
                discount.product_amount = delegate.productManager2.getRemoteProductByPayId(purchase.products[0])?.price
                discountList.add(discount)

                // a later purchase of the same product overwrites an earlier entry in the map
                delegate.mDiscountPurchaseMap[purchase.products[0]] = purchase
            }

            delegate.notifyDiscountListener(discountList)
        }


        // the matcher receives the whole batch, not only the purchases handled above
        action.call(
            commonResult,
            PurchaseMatcher(result, purchases)
        )

    }

    class PurchaseMatcher(
        private val matchResult: BillingResult,
        private val matchPurchases: List<Purchase>
    ) : Func1<Purchase, String> {

        override fun call(productId: String?): Purchase? {
            return findPurchaseByProduct(productId)
        }

        fun findPurchaseByProduct(productId: String?): Purchase? {

            // a failed response gives no match for any product id
            if (matchResult.responseCode != BillingClient.BillingResponseCode.OK) {
                return null
            }

            for (purchase in matchPurchases) {

                // purchases without an account id are skipped here, the reverse of the filter in
                // invoke; the first purchased entry that matches is returned
                if (TextUtils.isEmpty(purchase.accountIdentifiers?.obfuscatedAccountId)) {
                    continue
                }

                if (purchase.products[0] == productId && purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    return purchase
                }
            }
            return null
        }
    }

}
