/*
 * Routes the user-center steps of the shared login flow to the login helper's third-party channel
 * login and logout, for channel services that extend it.
 */
package com.dc.angry.abstraction.impl.login

import com.dc.angry.api.service.external.ISocialLoginService
import com.dc.angry.api.service.helper.ILoginHelper
import com.dc.angry.base.task.ITask

abstract class BaseChannelLoginService : BaseLoginService() {

    override fun userCenterLogin(
        data: ISocialLoginService.UidAndToken,
        serviceProvider: String,
        isTourist: Boolean
    ): ITask<ILoginHelper.LoginResultInfo> = mLoginHelper.thirdChannelLogin(data, serviceProvider, isTourist)

    override fun userCenterLogout() {
        mLoginHelper.thirdChannelLogout()
    }

}
