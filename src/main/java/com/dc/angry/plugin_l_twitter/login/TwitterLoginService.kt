/*
 * Registers a login service under the key twitter, which gives the shared base class its social
 * login service and fixed sender and provider names.
 */
package com.dc.angry.plugin_l_twitter.login

import com.dc.angry.abstraction.impl.login.BaseSocialLoginService
import com.dc.angry.api.service.external.ILoginService
import com.dc.angry.api.service.external.ISocialLoginService
import com.dc.angry.base.apt.ano.ServiceProvider

@ServiceProvider(extra = "twitter", value = ILoginService::class)
class TwitterLoginService : BaseSocialLoginService() {
    /**
     * Must be assigned before socialLoginService is read; otherwise the lateinit access throws.
     */
    lateinit var mTwitterSocialLoginService: ISocialLoginService
    override val socialLoginService: ISocialLoginService
        get() = mTwitterSocialLoginService


    override val sender: String
        get() = "twitter"

    override val serviceProvider: String
        get() = "twitter"

}
