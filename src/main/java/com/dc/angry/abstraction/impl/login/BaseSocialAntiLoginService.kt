/*
 * Adds a real-name authentication and anti-addiction step after a third-party login, before the
 * login result is returned. The authentication task runs first, and its result is paired with the
 * login result. The verification flag and uid then go to the anti-addiction manager's time-limit
 * handling. Start, success and error events are logged around the chain. An
 * authentication-specific error still ends in success with the unchanged login result, while any
 * other error fails the task.
 */
package com.dc.angry.abstraction.impl.login

import com.dc.angry.abstraction.impl.log.operator.LoginEventDelegate
import com.dc.angry.api.service.external.IAuthenticateService
import com.dc.angry.api.service.helper.ILoginHelper.LoginResultInfo
import com.dc.angry.api.service.internal.IAuthenticateInnerService
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.utils.TaskUtil
import com.dc.plugin_extra_antiaddiction.AntiAddictionManager

/**
 * 防沉迷登录服务
 * > * 具备实名验证功能
 * > * 同时具备成年时间判断功能
 */
abstract class BaseSocialAntiLoginService : BaseSocialLoginService() {
    /** 实名验证服务 */
    abstract val authenticateService: IAuthenticateInnerService

    override fun afterThirdLogin(loginResultInfo: LoginResultInfo): ITask<LoginResultInfo> =
        Tasker.just(loginResultInfo).map {
            LoginEventDelegate.logLoginAntiStart()
            it
        }.taskMap {
            // The combined pair has the authentication result as item1 and the login info as
            // item2, which is how the next step reads it.
            TaskUtil.combine(authenticateService.authenticate(loginResultInfo), it)
        }.map {
            // The callback passed here calls login() again and blocks on it using a stub await.
            AntiAddictionManager.getInstance().dealDcTimeLimit(it.item2.uid, it.item1.isVerify) {
                login().await(Tasker.StubAwait())
            }
            it.item2
        }.map {
            LoginEventDelegate.logLoginAntiSuccess()
            it
        }.doOnError {
            // An AuthEx does not fail the login: it is logged and the original loginResultInfo is
            // returned as success.
            if (it is IAuthenticateService.AuthEx) {
                LoginEventDelegate.logLoginAntiErr(it)
                Tasker.success(loginResultInfo)
            } else {
                LoginEventDelegate.logLoginAntiErr(it)
                Tasker.error(it)
            }
        }.toTask()
}
