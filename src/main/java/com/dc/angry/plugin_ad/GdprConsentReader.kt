/*
 * Reads the IAB TCF values that a consent tool stores in the default SharedPreferences and answers
 * consent questions from them. Purpose and vendor strings are read as '0'/'1' strings, where the
 * character at position n-1 stands for purpose or vendor n. An index beyond the string's end
 * counts as no consent, so a missing string makes every check false.
 */
package com.dc.angry.plugin_ad

import android.content.Context
import android.preference.PreferenceManager

object GdprConsentReader {
    fun getGdprApplies(context: Context): Int? {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        // -1 marks a missing key, and the method returns null in that case.
        val gdprApplies = prefs.getInt("IABTCF_gdprApplies", -1)
        return if (gdprApplies == -1) null else gdprApplies
    }

    fun getTcString(context: Context): String {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        return prefs.getString("IABTCF_TCString", "") ?: ""
    }

    fun hasFullConsent(context: Context): Boolean {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val consents = prefs.getString("IABTCF_PurposeConsents", "") ?: ""
        val legInterests = prefs.getString("IABTCF_PurposeLegitimateInterests", "") ?: ""

        // Purposes 1, 3 and 4 need explicit consent; purposes 2, 7, 9 and 10 also pass on
        // legitimate interest alone.
        val requiredConsentIndices = listOf(1, 3, 4)
        val requiredLegIntIndices = listOf(2, 7, 9, 10)

        return allPurposesConsented(requiredConsentIndices, consents) &&
                allPurposesConsentedOrLegit(requiredLegIntIndices, consents, legInterests)
    }


    fun hasPersonalizationConsent(context: Context): Boolean {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val consents = prefs.getString("IABTCF_PurposeConsents", "") ?: ""
        val requiredConsentIndices = listOf(2, 3, 4, 5, 9)
        return allPurposesConsented(requiredConsentIndices, consents)
    }

    fun hasMeasurementConsent(context: Context): Boolean {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val consents = prefs.getString("IABTCF_PurposeConsents", "") ?: ""
        val requiredConsentIndices = listOf(1, 7, 8)
        return allPurposesConsented(requiredConsentIndices, consents)
    }

    fun hasVendorConsent(context: Context): Boolean {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val vendorConsents = prefs.getString("IABTCF_VendorConsents", "") ?: ""
        // Consent is true only if the vendor string is at least this long and has '1' at this
        // position.
        val myAdNetworkVendorId = 755
        return isConsentGiven(myAdNetworkVendorId, vendorConsents)
    }


    private fun isConsentGiven(index: Int, consentString: String): Boolean {
        // For example, with "1011", index 3 reads character 2, which is '1', so the result is
        // true; index 5 is past length 4, so the result is false.
        return index in 1..consentString.length && consentString[index - 1] == '1'
    }

    private fun allPurposesConsented(indices: List<Int>, consentString: String): Boolean {
        return indices.all { isConsentGiven(it, consentString) }
    }

    /**
     * For example, with consents "0" and legitimate interests "1", index 1 passes through the
     * second check.
     */
    private fun allPurposesConsentedOrLegit(indices: List<Int>, consentString: String, legitString: String): Boolean {
        return indices.all {
            isConsentGiven(it, consentString) || isConsentGiven(it, legitString)
        }
    }
}
