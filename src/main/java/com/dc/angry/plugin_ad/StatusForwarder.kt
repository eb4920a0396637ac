/*
 * Passes a resolved status to the wrapped await and then notifies AdPrivacy listeners. Errors go
 * only to the await.
 */
package com.dc.angry.plugin_ad

import com.dc.angry.base.task.IAwait
import com.dc.angry.base.task.Tasker

class StatusForwarder(
    private val await: IAwait<AdPrivacyStatus>,
) : Tasker.StubAwait<AdPrivacyStatus>() {

    override fun onSuccess(status: AdPrivacyStatus) {
        await.onSuccess(status)
        AdPrivacy.notifyPrivacyStatus(status)
    }

    override fun onError(e: Throwable) {
        await.onError(e)
    }
}
