/*
 * Turns the user's choices on the mainland protocol page into a resolved IAwait that carries the
 * shared ProtocolShowResult. Agreeing records the acceptance in the device service and in
 * preferences and fires onAgreeProtocol. It then reports an after_protocol event with reason 1,
 * notifies listeners with code 1 and resolves. Refusing only marks the result as not accepted,
 * reports reason 2, notifies with code 2 and resolves. The link callbacks open a URL from the
 * service config through AgreementSdk.
 */
package com.dc.angry.plugin_dc_protocol

import android.os.Bundle
import android.text.TextUtils

import com.alibaba.fastjson.JSONObject
import com.dc.angry.api.service.external.IProtocolService
import com.dc.angry.base.arch.action.Action1
import com.dc.angry.base.task.IAwait
import com.dc.angry.plugin_dc_protocol.impl.IPrivacyListener
import com.dc.angry.utils.common.DeviceUtil
import com.dc.angry.utils.log.Agl
import com.dc.angry.utils.sp.PreferManager

/**
 * 协议中的Listener
 *
 */
class ProtocolServiceShowMainLandProtocolPageClosure(
    private val result: IProtocolService.ProtocolShowResult,
    private val service: ProtocolService,
    private val params: HashMap<String, String>,
    private val await: IAwait<IProtocolService.ProtocolShowResult>
) : IPrivacyListener {

    override fun agree() {
        Agl.i("Sensitive information ProtocolService showHomePage() click agree isAgree = true")
        result.isAccept = true
        service.mDeviceInnerService.isAgreeProtocol = true
        //修改为已同意
        PreferManager["is_agree_to_the_agreement"] = true
        PreferManager["is_first_show_protocol"] = false

        PreferManager["gree_to_the_agreement_count"] = 1
        PreferManager["agree_protocol_language"] =
            service.mInnerService.engineLanguage
        // When the current activity is StartupActivity, the dispatch is subscribed to the
        // lifecycle onCreate instead of firing now, so it runs when onCreate is next emitted. With
        // any other activity, or with none, it dispatches at once.
        if (service.mAndroidService.activity != null && service.mAndroidService.activity!!.javaClass.simpleName == "StartupActivity") {
            service.mAndroidService.lifeCycle.onCreate.subscribe(Action1<Bundle?> {
                service.mAndroidService.lifeCycleDispatcher.onAgreeProtocol.dispatch(
                    false
                )
            })
        } else {
            service.mAndroidService.lifeCycleDispatcher.onAgreeProtocol.dispatch(false)
        }
        // The caller's params map is written into directly, so event_name and event_payload stay
        // in it after the call. The payload is a JSON string holding the device UUID and reason 1.
        params["event_name"] = "after_protocol"
        val `object` = JSONObject()
        `object`["uuid"] = DeviceUtil.getUUID()
        `object`["reason"] = "1"
        params["event_payload"] = `object`.toJSONString()

        Agl.d("protocol client_sdk_event-after_protocol-reason=1")
        service.mBigDataMonitorService.doMonitor("client_sdk_event", params)
        service.notifyListener(1)
        await.onSuccess(result)
    }

    override fun refuse() {
        result.isAccept = false
        Agl.i("Sensitive information ProtocolService showHomePage() click refuse isAgree = false")
        params["event_name"] = "after_protocol"
        val `object` = JSONObject()
        `object`["uuid"] = DeviceUtil.getUUID()
        `object`["reason"] = "2"
        params["event_payload"] = `object`.toJSONString()
        Agl.d("protocol client_sdk_event-after_protocol-reason=2")
        service.mBigDataMonitorService.doMonitor("client_sdk_event", params)
        service.notifyListener(2)
        await.onSuccess(result)
    }

    override fun showPrivacyPolicy() {
        // Nothing opens when there is no config or the privacy URL is null or empty. The
        // user-agreement and third-party callbacks below make the same check on their own URLs.
        if (service.config == null || TextUtils.isEmpty(service.config!!.privateProtocolUrl)) {
            return
        }
        AgreementSdk.getInstance().showThirdPartyListForOutLink(
            service.mAndroidService.activity,
            service.config!!.privateProtocolUrl
        )
    }

    override fun showUserAgreement() {
        if (service.config == null || TextUtils.isEmpty(service.config!!.userProtocolUrl)) {
            return
        }
        AgreementSdk.getInstance().showThirdPartyListForOutLink(
            service.mAndroidService.activity,
            service.config!!.userProtocolUrl
        )
    }

    override fun showThirdPartyList() {
        if (service.config == null || TextUtils.isEmpty(service.config!!.thirdPartyList)) {
            return
        }
        AgreementSdk.getInstance().showThirdPartyListForOutLink(
            service.mAndroidService.activity,
            service.config!!.thirdPartyList
        )
    }

}
