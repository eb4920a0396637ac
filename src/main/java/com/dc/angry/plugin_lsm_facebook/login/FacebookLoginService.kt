/*
 * Plugs Facebook into the shared flow of BaseSocialLoginService. It supplies the injected
 * ISocialLoginService and uses the fixed string "facebook" as both sender and service provider.
 */
package com.dc.angry.plugin_lsm_facebook.login

import com.dc.angry.abstraction.impl.login.BaseSocialLoginService
import com.dc.angry.api.service.external.ILoginService
import com.dc.angry.api.service.external.ISocialLoginService
import com.dc.angry.base.apt.ano.ServiceProvider

@ServiceProvider(extra = "facebook", value = ILoginService::class)
class FacebookLoginService : BaseSocialLoginService() {
    lateinit var mFacebookSocialLoginService: ISocialLoginService

    override val socialLoginService: ISocialLoginService
        get() = mFacebookSocialLoginService

    override val sender: String
        get() = "facebook"

    override val serviceProvider: String
        get() = "facebook"
}
