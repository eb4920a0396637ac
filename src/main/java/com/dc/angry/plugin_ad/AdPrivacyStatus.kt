/*
 * Immutable snapshot of the ad privacy state; callers change it by copying it with new field
 * values.
 */
package com.dc.angry.plugin_ad

data class AdPrivacyStatus(
    val isAdult: Boolean? = true,
    val isPersonalized: Boolean? = null,
    val ip: String? = null,
    val countryCode: String? = null,
    val provinceCode: String? = null,
    val reselectConsent: (() -> Unit)? = null,
)
