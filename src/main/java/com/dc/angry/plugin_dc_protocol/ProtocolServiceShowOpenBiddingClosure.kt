/*
 * Resolves a pending open-bidding protocol request with the shared ProtocolShowResult. Agreeing
 * sets isAccept to true and notifies code 3, refusing sets it to false and notifies code 4, and
 * listeners hear before the await resolves.
 */
package com.dc.angry.plugin_dc_protocol

import com.dc.angry.api.service.external.IProtocolService
import com.dc.angry.base.task.IAwait
import com.dc.angry.plugin_dc_protocol.impl.IPrivacyListener

/**
 * 协议中的Listener
 *
 */
class ProtocolServiceShowOpenBiddingClosure(
    private val result: IProtocolService.ProtocolShowResult,
    private val service: ProtocolService,
    private val await: IAwait<IProtocolService.ProtocolShowResult>
) : IPrivacyListener {

    override fun agree() {
        result.isAccept = true
        service.notifyListener(3)
        await.onSuccess(result)
    }

    override fun refuse() {
        result.isAccept = false
        service.notifyListener(4)
        await.onSuccess(result)
    }

    /**
     * Only the privacy link acts here, by asking the service for the privacy_policy type; the
     * other two links are no-ops.
     */
    override fun showPrivacyPolicy() {
        service.showProtocolToType("privacy_policy")
    }

    override fun showThirdPartyList() {}

    override fun showUserAgreement() {

    }

}
