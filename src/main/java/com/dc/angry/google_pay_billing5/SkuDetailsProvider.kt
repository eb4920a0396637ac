/*
 * Adds a lookup of cached SkuDetails by sku to the consume product manager interface.
 */
package com.dc.angry.google_pay_billing5

import com.android.billingclient.api.SkuDetails
import com.dc.angry.api.interfaces.pay.IConsumeProductManager

internal interface SkuDetailsProvider : IConsumeProductManager {
    fun getSkuDetails(sku: String): SkuDetails?
}
