/*
 * wraps a billing flow launch as a function that takes a continuation, so a suspending caller can
 * wait for the result of one purchase; invoke passes the stored activity, sku details, order id
 * and payload to the delegate's launchBillingFlow, and the callback it registers resumes the
 * continuation with the purchase on OK, or otherwise with a canceled or error pay exception
 */
package com.dc.angry.google_pay_billing5

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.dc.angry.api.bean.service.pay.data.OrderIdWithExtra
import com.dc.angry.api.service.external.IPayService
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class LaunchPurchaseLambda(
    private val delegate: GooglePayConsumeDelegate,
    private val activity: Activity,
    private val skuDetails: AtomicReference<SkuDetails?>,
    private val orderIdWithExtra: OrderIdWithExtra,
    private val payload: String
) : (Continuation<Purchase>) -> Unit {

    override fun invoke(continuation: Continuation<Purchase>) {

        // the continuation must be resumed only once
        val resumed = AtomicBoolean(false)

        // skuDetails is read from the shared reference only at this point, so it has to be set
        // before invoke runs; whatever it holds, null included, is passed on unchanged
        delegate.google.launchBillingFlow(
            activity,
            skuDetails.get(),
            { rst, purchase -> onPurchaseResult(resumed, continuation, rst, purchase) },
            orderIdWithExtra.order_id,
            payload
        )

    }

    private fun onPurchaseResult(
        resumed: AtomicBoolean,
        continuation: Continuation<Purchase>,
        result: BillingResult, purchase: Purchase?
    ) {

        // callbacks after the first one for this launch return here, so only the first result
        // decides the outcome
        if (resumed.get()) {
            return
        }
        resumed.set(true)

        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            // an OK result is expected to carry a purchase; the non-null assertion throws if it
            // does not
            continuation.resume(purchase!!)
        } else {
            // user cancellation gets its own exception type so callers can tell it apart from
            // other failures, and both types keep the response code and debug message
            val errEx = if (result.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                IPayService.PayExFactory.PAY_PURCHASE_CANCELED.create(null, result.responseCode, result.debugMessage)
            } else {
                IPayService.PayExFactory.PAY_PURCHASE_ERROR.create(null, result.responseCode, result.debugMessage)
            }
            continuation.resumeWithException(errEx)
        }
    }

}
