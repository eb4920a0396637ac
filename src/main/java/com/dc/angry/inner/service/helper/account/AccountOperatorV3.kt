/*
 * Runs account operations against the v3 user center backend: refreshing the login token, binding
 * and unbinding third-party accounts, and listing bound platforms. inject() must run before
 * anything else, because it fills the @InjectSer fields through InjectUtil and creates the remote
 * IUsercenterV3 proxy, and reading an unset lateinit field throws. Each network method builds a
 * request bean from the device, package and user services and sends it with taskMap. A nonzero
 * stat in the response becomes a UserCenterException, and failures are handed to
 * mLoginHelper.doOnErrorForAccount. Only tokenLogin writes back to mUserService, where it stores
 * the new session and refresh tokens.
 */
package com.dc.angry.inner.service.helper.account

import android.text.TextUtils
import android.util.Log
import com.dc.angry.abstraction.InjectSer
import com.dc.angry.abstraction.InjectUtil
import com.dc.angry.abstraction.impl.log.operator.LoginEventDelegate
import com.dc.angry.api.IUsercenterV3
import com.dc.angry.api.bean.service.login.UserInfoData
import com.dc.angry.api.gateway.DynamicBackend
import com.dc.angry.api.service.ServiceFinderProxy
import com.dc.angry.api.service.external.IAccountService.AccountExFactory.ACCOUNT_NOT_LOGIN
import com.dc.angry.api.service.external.IAccountService.AccountExFactory.ACCOUNT_PLATFORM_NOT_FOUND
import com.dc.angry.api.service.external.IAccountService.AccountExFactory.ACCOUNT_REFRESH_TOKEN_INVALID
import com.dc.angry.api.service.external.IDeviceService
import com.dc.angry.api.service.external.ILoginService
import com.dc.angry.api.service.external.IPushService
import com.dc.angry.api.service.external.ISocialLoginService
import com.dc.angry.api.service.helper.ILoginHelper
import com.dc.angry.api.service.internal.IAndroidService
import com.dc.angry.api.service.internal.IPackageInnerService
import com.dc.angry.api.service.internal.IUserService
import com.dc.angry.base.arch.AngryVoid
import com.dc.angry.base.arch.func.Func0
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker

/**
 * 账号服务v3
 */
class AccountOperatorV3 : AccountOperator {

    /**
     * Resolved from the "helper/login" path, and it receives the failures of every backend chain
     * below.
     */
    @InjectSer(path = "helper/login")
    lateinit var mLoginHelper: ILoginHelper

    /**
     * Unlike the other injected services this one is nullable, so tokenLogin calls it through ?.
     * and skips the push step when it is absent.
     */
    @InjectSer
    var mPushService: IPushService? = null

    /**
     * Supplies the login state, the gateway token and the stored user info, so most operations are
     * gated on it.
     */
    @InjectSer
    lateinit var mUserService: IUserService

    @InjectSer
    lateinit var mDeviceService: IDeviceService

    @InjectSer
    lateinit var mPackageInnerService: IPackageInnerService

    @InjectSer
    lateinit var mAndroidService: IAndroidService

    /**
     * Set only by inject(); every backend request goes through this proxy.
     */
    private lateinit var mV3UserCenterApi: IUsercenterV3

    override fun inject() {
        InjectUtil.inject(this)
        mV3UserCenterApi = DynamicBackend.getRemoteService(IUsercenterV3::class.java)
    }

    /**
     * Acts as a gate in front of tokenLogin and fails at once with ACCOUNT_NOT_LOGIN when no game
     * user is logged in.
     */
    override fun refreshUserToken(): ITask<ILoginService.UserInfo> {
        return if (mUserService.isGameUserLogin()) tokenLogin()
        else Tasker.error(ACCOUNT_NOT_LOGIN.create())
    }

    /**
     * Has no login check of its own and depends only on stored user info that holds a refresh
     * token.
     */
    override fun tokenLogin(): ITask<ILoginService.UserInfo> {
        val userInfo = mUserService.getGameUserInfo()
        // The start event is logged before validation, so a missing refresh token is still
        // recorded as a failed login attempt.
        LoginEventDelegate.logLoginStart("tokenLogin", false)

        // A null user and an empty refresh token fail the same way, and the null check lets
        // userInfo be used as non-null inside the lambdas below.
        if (userInfo == null || TextUtils.isEmpty(userInfo.refreshToken)) {
            val error = ACCOUNT_REFRESH_TOKEN_INVALID.create(null, 808005, "refresh token为空")
            LoginEventDelegate.logLoginError(Log.getStackTraceString(error))
            return Tasker.error(error)
        }
        // The request carries both device ids, the stored refresh token and the engine language.
        return Tasker.just{
                IUsercenterV3.TokenLoginReqBean(
                        10005,
                        mDeviceService.getDcDeviceId(),
                        mDeviceService.getEngineDeviceId(),
                        userInfo.refreshToken,
                        mPackageInnerService.getEngineLanguage()
                )
            }
                .taskMap { mV3UserCenterApi.tokenLogin(it) }
                .map { resp ->
                    if(resp.stat != 0) {
                        // Throwing here sends the server's info and stat into the error handlers
                        // below as a UserCenterException.
                        throw ILoginHelper.UserCenterException(resp.info, resp.stat)
                    } else {
                        // The uid, the session token and the rotated refresh token come from the
                        // response, while the tourist flag and the service provider are copied
                        // from the stored info.
                        val loginInfo = ILoginService.UserInfo(
                                resp.uid,
                                resp.sessionToken,
                                userInfo.isTourist,
                                userInfo.serviceProvider,
                                resp.refreshToken
                        )
                        // Storing this before returning means the next refresh sends
                        // resp.refreshToken and not the token just used.
                        mUserService.updateGameUserInfo(loginInfo)
                        mPushService?.disconnectPush()
                        LoginEventDelegate.logLoginSuccess()
                        return@map loginInfo
                    }

                }
                .doOnError { error ->

                    if (error is ILoginHelper.UserCenterException && 10010 == error.getCode()?.toInt()) {
                        // A UserCenterException with code 10010 is turned into
                        // ACCOUNT_REFRESH_TOKEN_INVALID, which keeps the original as its cause
                        // along with its code and user message. This branch returns before
                        // logLoginError, so it is not logged as a login error, and a null code
                        // never matches.
                        return@doOnError Tasker.error(ACCOUNT_REFRESH_TOKEN_INVALID.create(error, error.getCode(), error.getUserMessage()))
                    }
                    // Every other error is logged with its stack trace and returned unchanged.
                    LoginEventDelegate.logLoginError(Log.getStackTraceString(error))
                    return@doOnError Tasker.error(error)

                }
                .doOnError {error ->
                    mLoginHelper.doOnErrorForAccount(error)
                }.toTask()

    }

    /**
     * Clears the stored user data through cleanUserCache without contacting the backend.
     */
    override fun deleteToken() {
        mUserService.cleanUserCache()
    }

    /**
     * 绑定三方账号
     */
    override fun bind(platform: String): ITask<AngryVoid> {
        // The platform string selects the ISocialLoginService implementation through
        // ServiceFinderProxy.
        return if (mUserService.isGameUserLogin()) {
            val socialService = ServiceFinderProxy.findService(ISocialLoginService::class.java, platform)
            if (socialService == null) {
                // An unknown platform fails before any social login screen or network request.
                Tasker.error(ACCOUNT_PLATFORM_NOT_FOUND.create())
            } else {
                // The social login runs first on the current activity. Its token supplies the uid,
                // the token, the attach data and the login type in both getLoginType(true) and
                // getLoginType(false) forms, and these are sent with the logged-in user's gateway
                // token.
                Tasker.from(Func0 { socialService.login(mAndroidService.getActivity()) })
                        .map { socialToken ->
                            IUsercenterV3.SocialBindReqBean(
                                    10004,
                                    mDeviceService.getEngineDeviceId(),
                                    socialToken.getLoginType(true),
                                    socialToken.uid,
                                    mUserService.getGWToken(),
                                    socialToken.token,
                                    socialToken.attach,
                                    mDeviceService.getDcDeviceId(),
                                    socialToken.getLoginType(false),
                                    mPackageInnerService.getEngineLanguage()
                            )
                        }
                        .taskMap { body -> mV3UserCenterApi.socialBind(body) }
                        .map { resp ->
                            if (resp.stat != 0) {
                                throw ILoginHelper.UserCenterException(resp.info, resp.stat)
                            } else {
                                // Success carries no data; only stat decides the outcome.
                                return@map AngryVoid.instance
                            }
                        }
                        .doOnError {
                            // Bind failures go only to the login helper and are not logged through
                            // LoginEventDelegate.
                            mLoginHelper.doOnErrorForAccount(it)
                        }
                        .toTask()
            }
        } else {
            Tasker.error(ACCOUNT_NOT_LOGIN.create())
        }
    }

    /**
     * 解绑三方账号
     */
    override fun unBind(platform: String): ITask<AngryVoid> {
        // Requires a logged-in game user, like bind.
        return if (mUserService.isGameUserLogin()) {
            // The social service is looked up only to confirm that the platform exists; no social
            // login runs, and the raw platform string is what gets sent.
            val socialService = ServiceFinderProxy.findService(ISocialLoginService::class.java, platform)
            if (socialService == null) {
                Tasker.error(ACCOUNT_PLATFORM_NOT_FOUND.create())
            } else {
                // The unbind request is built inside map on a chain that starts from Tasker.empty,
                // and it carries the platform, the gateway token and the engine language.
                Tasker.empty<Any>()
                        .map { _ ->
                            IUsercenterV3.SocialUnbindReqBean(
                                    10012,
                                    platform,
                                    mUserService.getGWToken(),
                                    mPackageInnerService.getEngineLanguage()
                            )
                        }
                        .taskMap { body -> mV3UserCenterApi.socialUnbind(body) }
                        .map { resp ->
                            if (resp.stat != 0) {
                                // Same stat rule as bind: any nonzero value fails the task with
                                // the server's message.
                                throw ILoginHelper.UserCenterException(resp.info, resp.stat)
                            } else {
                                return@map AngryVoid.instance
                            }
                        }
                        .doOnError { mLoginHelper.doOnErrorForAccount(it) }
                        .toTask()
            }
        }else{
            Tasker.error(ACCOUNT_NOT_LOGIN.create())
        }
    }

    /**
     * 绑定列表
     */
    override fun getBindingList(): ITask<List<String>> {
        // Without a logged-in game user this fails immediately with ACCOUNT_NOT_LOGIN.
        if (mUserService.isGameUserLogin()) {
            return Tasker.just {
                IUsercenterV3.SocialBindListReqBean(
                        10006,
                        mUserService.getGWToken(),
                        mPackageInnerService.getEngineLanguage()
                )
            }
                    .taskMap { body -> mV3UserCenterApi.socialBindList(body) }
                    .map { resp ->
                        if (resp.stat != 0) {
                            throw ILoginHelper.UserCenterException(resp.info, resp.stat)
                        }
                        val bindList = mutableListOf<String>()
                        // Only each entry's uidType is kept, in server order and without removing
                        // duplicates. An empty thirdList gives an empty list, for example two
                        // entries give a two-element list of their uidType values.
                        resp.thirdList.forEach { data ->
                            bindList.add(data.uidType)
                        }
                        // toList returns a read-only copy, so callers cannot change the builder
                        // list.
                        return@map bindList.toList()
                    }
                    .doOnError { mLoginHelper.doOnErrorForAccount(it) }
                    .toTask()
        } else {
            // Same not-logged-in failure as bind and unBind.
            return Tasker.error(ACCOUNT_NOT_LOGIN.create())
        }
    }

    override fun registerAccountFromEmail(email: String, captcha: String, password: String, name: String, idCard: String): ITask<ILoginService.UserInfo> {
        return Tasker.success(null)
    }

    override fun emailLogin(email: String, password: String): ITask<ILoginService.UserInfo> {
        return Tasker.success(null)
    }

    override fun getCaptchaFromEmail(email: String, captchaType: Int): ITask<AngryVoid> {
        return Tasker.success(AngryVoid.instance)
    }

    override fun accountBindEmail(email: String, captcha: String): ITask<AngryVoid> {
        return Tasker.success(AngryVoid.instance)
    }

    override fun changeBindEmail(email: String, captcha: String, oldEmail: String, oldEmailCaptcha: String): ITask<AngryVoid> {
        return Tasker.success(AngryVoid.instance)
    }

    override fun resetPasswordByEmail(email: String, captcha: String, password: String, flag: Int): ITask<AngryVoid> {
        return Tasker.success(AngryVoid.instance)
    }

    override fun getEmailListByDeviceId(deviceId: String): ITask<List<String>> {
        return Tasker.success(null)
    }

    override fun checkEmailIsBind(email: String): ITask<Boolean> {
        return Tasker.success(false)
    }

    override fun queryUserInfo(): ITask<UserInfoData> {
        return Tasker.success(null)
    }

    override fun checkOldMailCaptcha(email: String, captcha: String): ITask<AngryVoid> {
        return Tasker.success(null)
    }

    override fun unregisterAccount(): ITask<AngryVoid> {
        return Tasker.success(null)

    }

    override fun revokeUnregisterAccount(): ITask<AngryVoid> {
        return Tasker.success(null)

    }


}
