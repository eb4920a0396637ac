/*
 * Keeps the app id and client token read at load time and, when the application-create event
 * fires, hands them to FacebookSdk and initializes it with the Android context. onServiceLoad must
 * run before that event fires, because the subscriber reads mConfig. mAndroidService must be
 * injected before onServiceStart subscribes.
 */
package com.dc.angry.plugin_lsm_facebook.core

import com.alibaba.fastjson.annotation.JSONCreator
import com.alibaba.fastjson.annotation.JSONField
import com.dc.angry.api.service.IServiceLifecycle
import com.dc.angry.api.service.internal.IAndroidService
import com.dc.angry.api.service.internal.IThirdSdkService
import com.dc.angry.base.apt.ano.ServiceProvider
import com.dc.angry.utils.log.Agl
import com.facebook.FacebookSdk

/**
 * Facebook 三方SDK封装
 *
 */
@ServiceProvider(value = IThirdSdkService::class, extra = "facebook")
class FacebookThirdSdkService : IServiceLifecycle<FacebookThirdSdkService.Config>, IThirdSdkService {

    /**
     * Not private because the provider writes it directly once IAndroidService is resolved.
     */
    lateinit var mAndroidService: IAndroidService

    private lateinit var mConfig: Config

    override fun onServiceLoad(t: Config) {
        mConfig = t
    }

    override fun onServiceStart() {
        mAndroidService.lifeCycle.onApplicationCreate.subscribe {
            Agl.d("FacebookThirdSdkService mConfig appId = ${mConfig.appId}")
            FacebookSdk.setApplicationId(mConfig.appId)
            FacebookSdk.setClientToken(mConfig.clientToken)
            FacebookSdk.sdkInitialize(mAndroidService.context)
        }
    }

    override fun onServiceUnload() {}

    /**
     * Facebook SDK 配置
     *
     */
    data class Config @JSONCreator constructor(
        @JSONField(name = "appId")
        val appId: String,
        @JSONField(name = "clientToken")
        val clientToken: String
    )
}
