/*
 * Base for third-party authentication: a subclass supplies platformAuthenticate, and authenticate
 * caches its real-name result, hands it with the login info to the login helper's upload, and
 * turns any failure into an IAuthenticateService error.
 */
package com.dc.angry.abstraction.abs.auth

import com.dc.angry.api.gateway.IBaseGatewayService
import com.dc.angry.api.service.external.IAuthenticateService
import com.dc.angry.api.service.helper.ILoginHelper
import com.dc.angry.api.service.internal.IAuthenticateInnerService
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.utils.TaskUtil

/**
 * <pre>
 *     desc   : 第三方面美账号验证基础抽象，请务必实现二次反欺诈校验具体过程。
 * </pre>
 */
abstract class AbsAntiAuthService : AbsAuthService(), IAuthenticateInnerService {

    /**
     * Must be assigned before authenticate runs, or reading it throws.
     */
    lateinit var mLoginHelper: ILoginHelper

    override fun authenticate(loginResultInfo: ILoginHelper.LoginResultInfo): ITask<IAuthenticateService.RealNameInfo> {
        return Tasker.from(platformAuthenticate(loginResultInfo))
                .taskMap {
                    // Cached before the upload, so it stays set even if the upload fails.
                    mRealnameInfo = it
                    TaskUtil.replace(mLoginHelper.uploadAuthInfo(it.isVerify, it.realNameType, it.age, loginResultInfo),
                            it)
                }
                .doOnError {
                    // Gateway errors keep code and describer, user-center errors keep code and
                    // user message, anything else becomes AUTHENTICATE_UNKNOWN.
                    when (it) {
                        is IBaseGatewayService.GatewayEx -> IAuthenticateService.AuthExFactory.AUTHENTICATE_GATEWAY_ERROR.create(it, it.code, it.describer)
                        is ILoginHelper.UserCenterException -> IAuthenticateService.AuthExFactory.AUTHENTICATE_UCENTER_ERROR.create(it, it.code, it.userMessage)
                        else -> IAuthenticateService.AuthExFactory.AUTHENTICATE_UNKNOWN.create(it)
                    }.run {
                        Tasker.error(this)
                    }
                }
                .toTask()
    }

    abstract fun platformAuthenticate(loginResultInfo: ILoginHelper.LoginResultInfo): ITask<IAuthenticateService.RealNameInfo>
}
