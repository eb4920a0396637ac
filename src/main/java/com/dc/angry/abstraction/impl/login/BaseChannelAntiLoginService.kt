/*
 * Adds a real-name authentication and anti-addiction step after the channel login. The login
 * result is authenticated, then the anti-addiction manager receives the uid, the verification flag
 * and a callback that restarts login(). After that, the original login result is passed on. An
 * authentication error of type AuthEx is logged and the login still succeeds; any other error is
 * logged and fails the login.
 */
package com.dc.angry.abstraction.impl.login

import com.dc.angry.abstraction.impl.log.operator.LoginEventDelegate
import com.dc.angry.api.service.external.IAuthenticateService
import com.dc.angry.api.service.helper.ILoginHelper
import com.dc.angry.api.service.internal.IAuthenticateInnerService
import com.dc.angry.api.service.internal.IEventInnerService
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.utils.TaskUtil
import com.dc.plugin_extra_antiaddiction.AntiAddictionManager

/**
 * 登录后需要实名认证与防沉迷处理的渠道登录基类
 */
abstract class BaseChannelAntiLoginService : BaseChannelLoginService() {
    /**
     * Supplied by the subclass; the isVerify flag of its authenticate result decides the
     * anti-addiction handling below.
     */
    abstract val authenticateService: IAuthenticateInnerService
    lateinit var mEventService: IEventInnerService

    override fun afterThirdLogin(loginResultInfo: ILoginHelper.LoginResultInfo): ITask<ILoginHelper.LoginResultInfo> {
        return Tasker
            .just(loginResultInfo)
            .map {
                LoginEventDelegate.logLoginAntiStart()
                it
            }
            .taskMap { TaskUtil.combine(authenticateService.authenticate(loginResultInfo), it) }
            .map {
                // item1 is the authentication result and item2 the login result, following the
                // combine argument order; the callback runs the whole login() again and ignores
                // its outcome.
                AntiAddictionManager.getInstance()
                    .dealDcTimeLimit(it.item2.uid, it.item1.isVerify) {
                        //重登
                        login().await(Tasker.StubAwait())
                    }
                // Only the login result goes on down the chain; the authentication result is
                // dropped here.
                it.item2
            }
            .map {
                LoginEventDelegate.logLoginAntiSuccess()
                it
            }
            .doOnError {
                //防沉迷异常走成功
                when (it) {
                    is IAuthenticateService.AuthEx -> {
                        LoginEventDelegate.logLoginAntiErr(it)
                        // Turns the error into success carrying the untouched login result, so a
                        // failed real-name check does not fail the login.
                        Tasker.success(loginResultInfo)
                    }
                    else -> {
                        LoginEventDelegate.logLoginAntiErr(it!!)
                        // Any non-AuthEx error is re-raised and fails the login.
                        Tasker.error(it)
                    }

                }
            }
            .toTask()

    }
}
