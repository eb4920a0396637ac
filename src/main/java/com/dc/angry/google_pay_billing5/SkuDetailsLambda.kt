/*
 * looks up the store details for one product as a function that takes a continuation, so a
 * suspending caller can wait on the query. invoke maps the product type to a sku type and asks the
 * delegate's querySkuDetails about the single configPayId; the callback resumes the continuation
 * once, with the details list on OK, or with a PAY_PURCHASE_ERROR exception when the list is empty
 * or the response code is a failure.
 */
package com.dc.angry.google_pay_billing5

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.dc.angry.api.bean.pay.NativeProductInfo
import com.dc.angry.api.bean.pay.SdkProductType
import com.dc.angry.api.service.external.IPayService
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class SkuDetailsLambda(
    private val nativeProduct: NativeProductInfo,
    private val delegate: GooglePayConsumeDelegate
) : (Continuation<List<SkuDetails>>) -> Unit {

    override fun invoke(continuation: Continuation<List<SkuDetails>>) {

        // the continuation must be resumed only once
        val resumed = AtomicBoolean(false)

        // consumable and non-consumable products are both queried as INAPP, and every other
        // product type is treated as a subscription
        val skuType = if (nativeProduct.productType == SdkProductType.CONSUME
            || nativeProduct.productType == SdkProductType.NON_CONSUME
        ) BillingClient.SkuType.INAPP else BillingClient.SkuType.SUBS

        val skuList = ArrayList<String>()
        skuList.add(nativeProduct.configPayId)

        delegate.google.querySkuDetails(
            skuType,
            skuList
        ) { rst, skuDetails -> onSkuDetailsResult(resumed, continuation, rst, skuDetails) }
    }

    private fun onSkuDetailsResult(
        resumed: AtomicBoolean,
        continuation: Continuation<List<SkuDetails>>,
        result: BillingResult, skuDetails: List<SkuDetails>?
    ) {
        // callbacks after the first one are ignored
        if (resumed.get()) {
            return
        }

        resumed.set(true)

        if (result.responseCode == BillingClient.BillingResponseCode.OK) {

            // an OK response with a null or empty list is reported as an error that keeps the OK
            // code and carries its own message, so the continuation never resumes with an empty
            // list
            if (skuDetails == null || skuDetails.isEmpty()) {
                continuation.resumeWithException(IPayService.PayExFactory.PAY_PURCHASE_ERROR.create(null, result.responseCode, "skuDetails is empty."))
            } else {
                continuation.resume(skuDetails)
            }

        } else {
            // any code other than OK becomes a PAY_PURCHASE_ERROR, even user cancellation,
            // together with the debug message from the billing result
            continuation.resumeWithException(
                IPayService.PayExFactory.PAY_PURCHASE_ERROR.create(
                    null,
                    result.responseCode,
                    result.debugMessage
                )
            )
        }

    }

}
