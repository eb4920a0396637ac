/*
 * Bridges an age-confirmation dialog to a pending IAwait<Boolean>. Agreeing sends code 5 to the
 * service's listeners and resolves true, refusing sends code 6 and resolves false, and the three
 * link callbacks do nothing.
 */
package com.dc.angry.plugin_dc_protocol

import com.dc.angry.base.task.IAwait
import com.dc.angry.plugin_dc_protocol.impl.IPrivacyListener

/**
 * 协议年龄确认中的Listener
 *
 */
class ProtocolServiceShowAgeConfirmClosure(
    private val service: ProtocolService,
    private val await: IAwait<Boolean>
) : IPrivacyListener {

    override fun agree() {
        service.notifyListener(5)
        await.onSuccess(true)
    }

    override fun refuse() {
        service.notifyListener(6)
        await.onSuccess(false)
    }

    override fun showPrivacyPolicy() {}
    override fun showThirdPartyList() {}
    override fun showUserAgreement() {}

}
