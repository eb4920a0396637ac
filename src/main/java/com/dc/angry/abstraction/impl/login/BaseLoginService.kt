/*
 * Runs the login pipeline shared by all login services. A social login yields a uid and token, the
 * subclass's userCenterLogin exchanges them with the user center, and the afterThirdLogin hook
 * post-processes the result. The result is then mapped to ILoginService.UserInfo. Each stage is
 * logged through LoginEventDelegate, and start/end notifications go out through mNotifyService.
 * The same user-center steps run again when the social SDK reports a new login after a logout, and
 * all listeners registered here share one SDK registration. The lateinit dependencies must be set
 * before login or listener registration.
 */
package com.dc.angry.abstraction.impl.login

import android.util.Log
import com.dc.angry.abstraction.impl.log.operator.LoginEventDelegate
import com.dc.angry.api.service.external.ILoginService
import com.dc.angry.api.service.external.INotifyService
import com.dc.angry.api.service.external.ISocialLoginService
import com.dc.angry.api.service.helper.ILoginHelper
import com.dc.angry.api.service.internal.IAndroidService
import com.dc.angry.api.service.internal.IUserService
import com.dc.angry.base.arch.action.Action0
import com.dc.angry.base.proxy.IUserStateListener
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker

/**
 * 所有登录方式的基类
 * 固定方法体
 * 不同之处：
 * 1：ISocialLoginService.UidAndToken登录后，调用用户中心使用哪个接口，由子类的userCenterLogin实现决定
 * 2：有些渠道在 afterThirdLogin进行实名认证，走 IAuthenticateInnerService.authenticate()进行实名
 *
 */
abstract class BaseLoginService : ILoginService {
    /**
     * Set to true only by the shared listener's onLogout, and nothing in this class resets it;
     * while it is false, logins reported by the social SDK are ignored.
     */
    internal var currentLogout = false
    /******依赖*****/
    protected abstract val serviceProvider: String

    lateinit var mNotifyService: INotifyService

    /**
     * Sent as the sender of the social_login_start and social_login_end notifications.
     */
    protected abstract val sender: String

    lateinit var mUserService: IUserService

    lateinit var mAndroidService: IAndroidService

    /**
     * Provides the social uid/token, the tourist flag, the logout and the raw user-state events.
     */
    protected abstract val socialLoginService: ISocialLoginService

    /**
     * Performs the channel login and logout and decides how a failed login ends.
     */
    lateinit var mLoginHelper: ILoginHelper

    /******依赖*****/

    open abstract fun userCenterLogin(
        data: ISocialLoginService.UidAndToken,
        serviceProvider: String,
        isTourist: Boolean
    ): ITask<ILoginHelper.LoginResultInfo>

    /**
     * Called when the social SDK reports a logout to the shared listener.
     */
    open abstract fun userCenterLogout()

    override fun login(): ITask<ILoginService.UserInfo> {
        // This step only logs and notifies; the next step does not use its value.
        return Tasker.just {
            LoginEventDelegate.logLoginStart(serviceProvider, mLoginHelper.isThirdLoginType == true)
            mNotifyService.notify("social_login_start", sender, null)
        }
            .taskMap {
                LoginEventDelegate.logLoginThirdStart()
                socialLoginService.login(mAndroidService.activity)
            }
            .map {
                LoginEventDelegate.logLoginThirdSuccess(it?.uid)
                it
            }
            .doOnError(ISocialLoginService.SocialEx::class.java) {
                LoginEventDelegate.logLoginThirdError(Log.getStackTraceString(it))
                Tasker.error(it)
            }
            .map {
                LoginEventDelegate.logLoginHelpStart(false)
                it
            }
            .taskMap { userCenterLogin(it!!, serviceProvider, socialLoginService.isTourist) }
            .map {
                LoginEventDelegate.logLoginHelpSuccess(false, it?.uid)
                it
            }
            .taskMap { afterThirdLogin(it!!) }
            .map {
                // Copies uid, token, tourist flag, provider and refresh token from the user-center
                // result.
                ILoginService.UserInfo(
                    it.uid,
                    it.token,
                    it.isTourist,
                    it.serviceProvider,
                    it.refreshToken
                )
            }
            .map {
                // The end notification is sent only on success; a failure sends no end
                // notification.
                LoginEventDelegate.logLoginSuccess()
                mNotifyService.notify("social_login_end", sender, null)
                it
            }
            .doOnError {
                // Handles a failure from any stage: the subclass hook runs first, then the log,
                // and the helper's result becomes the outcome of the task.
                afterLoginFailed(it)
                LoginEventDelegate.logLoginError(Log.getStackTraceString(it))
                mLoginHelper.doOnErrorForLogin(it)
            }
            .toTask()
    }

    /**
     * By default the user-center result passes through unchanged.
     */
    protected open fun afterThirdLogin(loginResultInfo: ILoginHelper.LoginResultInfo): ITask<ILoginHelper.LoginResultInfo> {
        return Tasker.success(loginResultInfo)
    }

    /**
     * Logs out of the SDK only; the user-center logout follows if the SDK reports it to the
     * registered listener.
     */
    override fun logout() {
        socialLoginService.logout(mAndroidService.activity)
    }

    private val listeners: MutableList<IUserStateListener> = ArrayList()

    private var disposable: Action0? = null

    /**
     * Only the first registration subscribes to the SDK. For example, registering A subscribes,
     * registering B does not, disposing A keeps the subscription, and disposing B cancels it.
     */
    override fun registerUserStateListener(listener: IUserStateListener): Action0 {
        if (listeners.size == 0) {
            disposable = socialLoginService.registerUserStateListener(object : IUserStateListener {
                override fun onLogin(token: IUserStateListener.AccessToken) {
                        // A login the SDK reports before any logout is ignored, so only account
                        // switches run the user-center flow.
                        if (!currentLogout){
                            println("非切换账号")
                            return
                        }

                        LoginEventDelegate.logLoginHelpStart(true)
                        Tasker.just(ISocialLoginService.UidAndToken(token.loginType, token.uid, token.token))
                            .taskMap { userCenterLogin(it, serviceProvider, socialLoginService.isTourist) }
                            .map {
                                LoginEventDelegate.logLoginHelpSuccess(true, it.uid)
                                it
                            }
                            .taskMap { afterThirdLogin(it!!) }
                            .map {
                                ILoginService.UserInfo(
                                    it.uid,
                                    it.token,
                                    it.isTourist,
                                    it.serviceProvider,
                                    it.refreshToken
                                )
                            }
                            .doOnError {
                                // Unlike login(), this path does not call afterLoginFailed.
                                LoginEventDelegate.logLoginError(Log.getStackTraceString(it))
                                mLoginHelper.doOnErrorForLogin(it)
                            }
                            .await(object : Tasker.StubAwait<ILoginService.UserInfo>() {
                                override fun onSuccess(userInfo: ILoginService.UserInfo) {
                                    LoginEventDelegate.logUserStateLoginListener("success")
                                    for (userStateListener in listeners) {
                                        userStateListener.onLogin(
                                            IUserStateListener.AccessToken(
                                                userInfo.uid, userInfo.token, null, null, serviceProvider, socialLoginService.isTourist
                                            )
                                        )
                                    }
                                }

                                override fun onError(e: Throwable) {
                                    LoginEventDelegate.logUserStateLoginListener("error : ${e.message}")
                                    // A failed re-login is handled as a logout of type 0, which
                                    // notifies the listeners.
                                    onLogout(0)
                                }

                            })
                }

                override fun onLogout(type: Int) {
                    // Set first so that the next SDK login is handled as an account switch.
                    currentLogout = true
                    userCenterLogout()
                    LoginEventDelegate.logUserStateLogoutListener()
                    for (userStateListener in listeners) {
                        userStateListener.onLogout(type)
                    }
                }
            })
        }
        listeners.add(listener)
        // Each call removes one occurrence of the listener; the SDK subscription is cancelled when
        // the list becomes empty.
        return Action0 {
            listeners.remove(listener)
            if (listeners.size == 0) {
                disposable?.call()
                disposable = null
            }
        }
    }
    /**
     * Hook for subclasses; it does nothing by default and runs before the error is logged.
     */
    protected open fun afterLoginFailed(throwable: Throwable) {

    }
}
