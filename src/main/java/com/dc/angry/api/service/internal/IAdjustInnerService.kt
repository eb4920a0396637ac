/*
 * Internal hook passing three Google DMA flags, for EEA, ad personalization and ad user data, into
 * the Adjust integration.
 */
package com.dc.angry.api.service.internal

interface IAdjustInnerService {

    fun setGoogleDma(eea: Boolean, adPersonalization: Boolean, adUserData: Boolean)

}
