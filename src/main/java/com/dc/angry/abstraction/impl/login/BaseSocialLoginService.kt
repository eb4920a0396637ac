/*
 * Sends the Social channel's user-center login and logout to the shared login helper, passing the
 * uid/token data, provider name and tourist flag through unchanged.
 */
package com.dc.angry.abstraction.impl.login

import com.dc.angry.api.service.external.ISocialLoginService
import com.dc.angry.api.service.helper.ILoginHelper.LoginResultInfo
import com.dc.angry.base.task.ITask

/**
 * Social通道的登录服务
 */
abstract class BaseSocialLoginService : BaseLoginService() {
    override fun userCenterLogin(
        data: ISocialLoginService.UidAndToken,
        serviceProvider: String,
        isTourist: Boolean
    ): ITask<LoginResultInfo> = mLoginHelper.thirdSocialLogin(data, serviceProvider, isTourist)

    /**
     * Logout returns no task, so callers get no completion or error signal from it.
     */
    override fun userCenterLogout() {
        mLoginHelper.thirdChannelLogout()
    }
}
