/*
 * turns a purchase query response into a status for one pay id by writing fields into the given
 * status object, and completes the await with that object on each return path. A failed query, or
 * no purchased entry for the pay id, gives STATUS_NONE; otherwise an auto-renewing purchase gives
 * STATUS_VALID and a non-renewing one gives STATUS_CANCELED, and the renewal flag and purchase
 * time are copied over.
 */
package com.dc.angry.google_pay_billing5

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.dc.angry.api.service.external.IPayService
import com.dc.angry.base.task.IAwait

class QueryPurchasesListener(private val status:IPayService.PurchaseStatus,private val await:IAwait<IPayService.PurchaseStatus>,private val payId:String) : PurchasesResponseListener{
    override fun onQueryPurchasesResponse(result: BillingResult, purchaseList: MutableList<Purchase>) {


        if (result.responseCode != BillingClient.BillingResponseCode.OK) {

            // on this early return and the one below, autoRenewing and purchaseTime keep whatever
            // the passed object held
            status.status = IPayService.PurchaseStatus.STATUS_NONE
            await.onSuccess(status)
            return
        }

        // the last purchased entry for this pay id wins
        var purchase : Purchase?=null
        purchaseList.forEach {
            // only the first product of each purchase is compared with payId
            if(it.products[0] == payId && it.purchaseState == Purchase.PurchaseState.PURCHASED){
                purchase = it
            }
        }

        if(purchase == null){
            status.status = IPayService.PurchaseStatus.STATUS_NONE
            await.onSuccess(status)
            return
        }

        if(purchase!!.isAutoRenewing){
            status.status = IPayService.PurchaseStatus.STATUS_VALID
        }else{
            status.status = IPayService.PurchaseStatus.STATUS_CANCELED
        }

        status.autoRenewing = purchase!!.isAutoRenewing
        status.purchaseTime = purchase!!.purchaseTime

        await.onSuccess(status)
    }
}
