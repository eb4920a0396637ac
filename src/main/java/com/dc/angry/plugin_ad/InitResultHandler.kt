/*
 * Completes AdPrivacy initialization. On success it stores the resolved status, logs the consent
 * result and hands the status to every queued waiter. On failure it stores a status built only
 * from the constructor's isAdult and isPersonalized, with no location or reselect callback, and
 * passes the error on. In both cases the waiter list is drained and cleared under its own lock, so
 * each waiter is called at most once.
 */
package com.dc.angry.plugin_ad

import android.util.Log
import com.dc.angry.abstraction.impl.log.operator.AdEventDelegate
import com.dc.angry.base.arch.tuple.Tuple2
import com.dc.angry.base.task.Tasker
import com.dc.angry.utils.log.Agl

class InitResultHandler(
    private val isAdult: Boolean?,
    private val isPersonalized: Boolean?,
) : Tasker.StubAwait<AdPrivacyStatus>() {

    override fun onSuccess(privacyStatus: AdPrivacyStatus) {
        Agl.d("AdPrivacy.init: onSuccess, privacyStatus = $privacyStatus")
        // The status is stored before waiters run, so a waiter that reads AdPrivacy.privacyStatus
        // sees the new value.
        AdPrivacy.privacyStatus = privacyStatus
        AdEventDelegate.logAdConsentSelectResult(
            privacyStatus.ip,
            privacyStatus.countryCode,
            privacyStatus.provinceCode,
            privacyStatus.isAdult,
            privacyStatus.isPersonalized
        )
        synchronized(AdPrivacy.initWaiters) {
            for (await in AdPrivacy.initWaiters) {
                await.onSuccess(privacyStatus)
            }
            AdPrivacy.initWaiters.clear()
        }
    }

    override fun onError(e: Throwable) {
        Agl.e { Tuple2("AdPrivacy.init: onError, e = " + Log.getStackTraceString(e), arrayOf<Any?>()) }
        // Fall back to the values the caller passed in
        AdPrivacy.privacyStatus = AdPrivacyStatus(isAdult, isPersonalized)
        synchronized(AdPrivacy.initWaiters) {
            for (await in AdPrivacy.initWaiters) {
                await.onError(e)
            }
            AdPrivacy.initWaiters.clear()
        }
    }
}
