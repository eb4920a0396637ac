/*
 * Ends a show request for one ad. When invoked with the reward flag and final show status, it
 * clears the service's clientData, destroys the ad for ref, and then resolves the await. It
 * reports success on reward, otherwise an error that separates a user cancel from every other
 * outcome.
 */
package com.dc.angry.ad_admob

import com.dc.angry.api.service.external.IAdManagerService
import com.dc.angry.base.arch.AngryVoid
import com.dc.angry.base.task.IAwait
import com.dc.libs_ad_admob.AdShowStatus

class ShowStatusCallback(private val service: GoogleAdMobService,
                         private val ref: String,
                         private val await: IAwait<AngryVoid>): Function2<Boolean, AdShowStatus, Unit> {

    override fun invoke(reward: Boolean, status: AdShowStatus) {
        // Cleanup runs before the await is resolved, so code continuing after the await sees the
        // ad already released.
        this.service.clientData = null
        this.service.destroy(this.ref)
        when(reward) {
            true -> {
                await.onSuccess(null)
            }
            false -> {
                when(status) {
                    AdShowStatus.AD_CANCEL_WATCH -> {
                        // The error message is a fixed prefix followed by ref, identifying which
                        // ad was skipped.
                        await.onError(IAdManagerService.AdExFactory.AD_USER_CANCEL_WATCH.create(null, null,
                            "\u5e7f\u544a\u540d\u79f0\uff1a" + this.ref))
                    }
                    else -> {
                        await.onError(IAdManagerService.AdExFactory.AD_NOT_PERMIT_REWARD.create(null, null,
                            "\u5e7f\u544a\u540d\u79f0\uff1a" + this.ref))
                    }
                }
            }
        }
    }
}
