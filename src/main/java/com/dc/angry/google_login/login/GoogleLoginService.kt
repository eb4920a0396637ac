/*
 * Registers the Google login as ILoginService under the extra "google". It hands the base class
 * the social login service held in mGoogleSocialLoginService, with "google" as both sender and
 * provider. That field must be set before first use, or Kotlin throws on access.
 */
package com.dc.angry.google_login.login

import com.dc.angry.abstraction.impl.login.BaseSocialLoginService
import com.dc.angry.api.service.external.ILoginService
import com.dc.angry.api.service.external.ISocialLoginService
import com.dc.angry.base.apt.ano.ServiceProvider

@ServiceProvider(extra = "google", value = ILoginService::class)
class GoogleLoginService : BaseSocialLoginService() {
    lateinit var mGoogleSocialLoginService: ISocialLoginService

    override val socialLoginService: ISocialLoginService
        get() = mGoogleSocialLoginService

    override val sender: String
        get() = "google"

    override val serviceProvider: String
        get() = "google"
}
