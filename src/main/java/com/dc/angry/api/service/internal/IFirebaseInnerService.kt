/*
 * Internal interface whose implementers receive ad and analytics consent flags together.
 */
package com.dc.angry.api.service.internal

interface IFirebaseInnerService {

    /**
     * Both flags arrive in one call, so neither is set alone.
     */
    fun setConsent(ad: Boolean, analytics: Boolean)
}
