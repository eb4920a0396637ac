/*
 * Carries out account operations against the V4 user-center remote API: token refresh and token
 * login, social binding, email registration, login, binding and password reset, user info queries,
 * and account unregistration with its revocation. Most methods check a login flag on mUserService,
 * build a request bean, call mV4UserCenterApi, turn a nonzero response code into
 * ILoginHelper.UserCenterException and map the data to a result. Many of them also write new
 * tokens back to mUserService. Requests that carry the longe token send their errors through
 * checkIfShouldRefreshSDKToken inside retryWhen, so that code 342 refreshes that token. Failures
 * end in mLoginHelper, either in doOnErrorForAccount or in wrapperException followed by an
 * AKLogger event, and inject must run before any other method.
 */
package com.dc.angry.inner.service.helper.account

import android.text.TextUtils
import android.util.Log

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.dc.angry.abstraction.InjectSer
import com.dc.angry.abstraction.InjectUtil
import com.dc.angry.abstraction.impl.log.AKLogger
import com.dc.angry.abstraction.impl.log.operator.LoginEventDelegate
import com.dc.angry.api.IUsercenterV4
import com.dc.angry.api.bean.service.login.UserInfoData
import com.dc.angry.api.gateway.DynamicBackend
import com.dc.angry.api.service.ServiceFinderProxy
import com.dc.angry.api.service.external.IAccountService
import com.dc.angry.api.service.external.IBigDataMonitorService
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
import com.dc.angry.base.ex.DcEx
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.utils.common.EncryptUtils
import com.dc.angry.utils.common.MapUtils
import com.dc.angry.utils.common.RsaUtils

import java.util.Collections

/**
 * Keeps two stored identities apart in mUserService: the game user info, which only
 * refreshUserToken renews, and the longe user info, whose token and refresh token feed the
 * user-center calls and the third-channel login.
 */
internal class AccountOperatorV4 : AccountOperator{
    /**
     * Filled by InjectUtil.inject in inject(); a lateinit field read before that throws
     * UninitializedPropertyAccessException.
     */
    @InjectSer(path = "helper/login")
    lateinit var mLoginHelper: ILoginHelper
    @InjectSer
    lateinit var mPackageInnerService: IPackageInnerService
    @InjectSer
    lateinit var mAndroidService: IAndroidService
    @InjectSer
    lateinit var mUserService: IUserService
    @InjectSer
    lateinit var mDeviceService: IDeviceService
    @InjectSer
    lateinit var mBigDataMonitorService: IBigDataMonitorService
    /**
     * Nullable, unlike the other injected services; tokenLogin reaches it only through a safe
     * call, so when no push service is injected the disconnect step simply does nothing.
     */
    @InjectSer
    var mPushService: IPushService? = null

    /**
     * Remote proxy behind every user-center request in this class; assigned in inject, right after
     * the injected fields.
     */
    private lateinit var mV4UserCenterApi: IUsercenterV4;

    override fun inject() {
        InjectUtil.inject(this);
        // The account methods read these fields, so inject has to run before any of them.
        mV4UserCenterApi = DynamicBackend.getRemoteService(IUsercenterV4::class.java);
    }

    /**
     * Refreshes the game token, not the longe token, using the stored game refresh token; the
     * request bean is built eagerly from the user info read at call time.
     */
    override fun refreshUserToken(): ITask<ILoginService.UserInfo> {
        // Checked before gameUserInfo is read, so a logged-out caller gets ACCOUNT_NOT_LOGIN
        // without any network call.
        if (!mUserService.isGameUserLogin) {
            return Tasker.error(IAccountService.AccountExFactory.ACCOUNT_NOT_LOGIN.create())
        }
        val userInfo = mUserService.gameUserInfo
        return Tasker.from(mV4UserCenterApi.usercenterClientRefreshUserToken(
            IUsercenterV4.UsercenterClientRefreshUserTokenReqBean(userInfo.refreshToken)
        ))
            .map {
                if (it.code != 0) {
                    throw ILoginHelper.UserCenterException(it.info, it.code)
                }
                it.data
            }
            .map {
                // Only the user token changes: uid, tourist flag, provider and the old refresh
                // token are carried over from the info read at the start, and the new info is
                // saved before it is returned.
                val newUserInfo = ILoginService.UserInfo(
                    userInfo.uid,
                    it.userToken,
                    userInfo.isTourist,
                    userInfo.serviceProvider,
                    userInfo.refreshToken
                )
                mUserService.updateGameUserInfo(newUserInfo)
                newUserInfo
            }
            .doOnError {  mLoginHelper.doOnErrorForAccount(it) }
            .toTask()
    }

    override fun deleteToken() {
        mUserService.cleanUserCache()
    }

    /**
     * Logs in silently from the saved longe session: the longe token is refreshed first, and the
     * fresh uid and token are then exchanged for a game login through thirdChannelLogin.
     */
    override fun tokenLogin(): ITask<ILoginService.UserInfo> {
        return Tasker
            .just {
                LoginEventDelegate.logLoginStart("tokenLogin", false)
            }
            .taskMap {
                // Fails early with ACCOUNT_REFRESH_TOKEN_INVALID when no refresh token is stored,
                // which ends the chain before thirdChannelLogin is called.
                refreshLongeToken()
            }
            .taskMap{
                mLoginHelper.thirdChannelLogin(
                    ISocialLoginService.UidAndToken(
                        "100",
                        it.uid,
                        it.token
                    ), it.serviceProvider, it.isTourist
                )
            }
            .map {
                LoginEventDelegate.logLoginSuccess()
                // Push is disconnected after each successful token login.
                mPushService?.disconnectPush()
                ILoginService.UserInfo(
                    it.uid,
                    it.token,
                    it.isTourist,
                    it.serviceProvider,
                    it.refreshToken
                )
            }
            .doOnError {
                // The first error handler only records the stack trace for login analytics and
                // re-emits the same error, so the second handler still receives the original
                // throwable.
                val longeExStr = Log.getStackTraceString(it)
                LoginEventDelegate.logLoginError(longeExStr)
                return@doOnError Tasker.error<ILoginService.UserInfo>(it)
            }
            .doOnError { mLoginHelper.doOnErrorForAccount(it) }
            .toTask()
    }

    /**
     * Fast login with the stored longe refresh token and the device id; on code 0 both the longe
     * token and the refresh token are replaced, so the old refresh token is not kept.
     */
    private fun refreshLongeToken(): ITask<ILoginService.UserInfo> {
        val longeUserInfo = mUserService.getLongeUserInfo()
        // A null info and an empty refresh token are treated alike: they get a ready error task
        // carrying 808005, and no request is made.
        return if (longeUserInfo == null || TextUtils.isEmpty(longeUserInfo.refreshToken)) {
            Tasker.error(
                IAccountService.AccountExFactory.ACCOUNT_REFRESH_TOKEN_INVALID.create(
                    null, 808005, "refresh token为空"
                )
            )
        } else {
            Tasker.just {
                IUsercenterV4.UsercenterClientFastLoginReqBean(
                    longeUserInfo.refreshToken,
                    mDeviceService.dcDeviceId
                )
            }
                .taskMap {
                    mV4UserCenterApi.usercenterClientFastLogin(it)
                }
                .map {
                    if (it.code == 0) {
                        val longeUserInfo2 = ILoginService.UserInfo(
                            longeUserInfo.uid,
                            it.data.longeToken,
                            longeUserInfo.isTourist,
                            longeUserInfo.serviceProvider,
                            it.data.refreshToken
                        )
                        mUserService.updateLongeUserInfo(longeUserInfo2)
                        longeUserInfo2
                    } else {
                        // The failure carries the response data as JSON plus the stored provider
                        // and tourist flag, which gives the error handler context that the plain
                        // two-argument form lacks.
                        throw ILoginHelper.UserCenterException(
                            it.info,
                            it.code,
                            JSON.toJSONString(it.data),
                            JSONObject().apply {
                                put("longeProvider", longeUserInfo.serviceProvider)
                                put("longeTourist", longeUserInfo.isTourist)
                            }
                        )
                    }
                }.toTask()
        }
    }

    /**
     * Runs the platform's social login on the current activity, then binds the returned social uid
     * and token to the logged-in longe account.
     */
    override fun bind(platform: String): ITask<AngryVoid> {
        if (!mUserService.isLongeUserLogin) {
            //用户未登录
            return Tasker.error(IAccountService.AccountExFactory.ACCOUNT_NOT_LOGIN.create())
        }
        // The platform string selects the ISocialLoginService implementation; an unknown name
        // returns ACCOUNT_PLATFORM_NOT_FOUND before any login screen is shown.
        val loginService =
            ServiceFinderProxy.findService(ISocialLoginService::class.java, platform);
        if (loginService == null) {
            //平台不支持
            return Tasker.error(IAccountService.AccountExFactory.ACCOUNT_PLATFORM_NOT_FOUND.create())
        }
        return Tasker
            .from(Func0 { loginService.login(mAndroidService.activity) })
            .map {
                // The longe token is read when this step runs, not when bind is called;
                // getLoginType(false) supplies the type field sent with the social credentials.
                IUsercenterV4.UsercenterClientSocialBindReqBean(
                    mUserService.getLongeToken(),
                    it.token,
                    it.uid,
                    mDeviceService.dcDeviceId,
                    it.attach,
                    it.getLoginType(false)
                )

            }
            .taskMap {
                mV4UserCenterApi.usercenterClientSocialBind(it)
            }
            .map {
                if (it.code != 0) {
                    //用户中心返回 错误码
                    throw ILoginHelper.UserCenterException(it.info, it.code)
                }
                //返回成功
                AngryVoid.instance
            }
            .retryWhen { checkIfShouldRefreshSDKToken(it) }
            .doOnError { mLoginHelper.doOnErrorForAccount(it) }
            .toTask()


    }

    /**
     * Rejects every call with ACCOUNT_PLATFORM_NOT_FOUND, whatever the platform, without
     * contacting the user center.
     */
    override fun unBind(platform: String): ITask<AngryVoid> {
        return Tasker.error(IAccountService.AccountExFactory.ACCOUNT_PLATFORM_NOT_FOUND.create())
    }

    private fun unBindRequest(any: Any): IUsercenterV4.UsercenterAdminSocialUnBindReqBean {
        return IUsercenterV4.UsercenterAdminSocialUnBindReqBean(
            "-1", ""
        )
    }

    private fun unBindCall(req: IUsercenterV4.UsercenterAdminSocialUnBindReqBean): ITask<IUsercenterV4.UsercenterAdminSocialUnBindRespBean> {
        return mV4UserCenterApi.usercenterAdminSocialUnBind(
            req
        )
    }

    private fun unBindResult(result: IUsercenterV4.UsercenterAdminSocialUnBindRespBean): AngryVoid? {
        if (result.code != 0) {
            //用户中心返回 错误码
            throw ILoginHelper.UserCenterException(result.info, result.code)
        }
        //返回成功
        return AngryVoid.instance
    }

    private fun unBindRefresh(throwable: Throwable): ITask<*> {
        return checkIfShouldRefreshSDKToken(throwable)
    }

    private fun unBindError(throwable: Throwable): ITask<in Any?> {
        return mLoginHelper.doOnErrorForAccount(throwable)
    }


    /**
     * Returns the social login types bound to the longe account, converted to the old type ids by
     * MapUtils; a null list becomes an empty list rather than an error.
     */
    override fun getBindingList(): ITask<List<String>> {
        if (!mUserService.isLongeUserLogin) {
            return Tasker.error(IAccountService.AccountExFactory.ACCOUNT_NOT_LOGIN.create())
        }
        return Tasker.just {
            IUsercenterV4.UsercenterDcsdkGetUserInfoReqBean(mUserService.getLongeToken())
        }
            .taskMap {
                mV4UserCenterApi.usercenterDcsdkGetUserInfo(it)
            }
            .map {
                if (it.code != 0) {
                    //用户中心返回 错误码
                    throw ILoginHelper.UserCenterException(it.info, it.code)
                }
                it.data.socialTypeList?.map { socialType -> MapUtils.newLoginTypeIdConvertToOld(socialType) } ?: Collections.emptyList()
            }
            .retryWhen {
                checkIfShouldRefreshSDKToken(it)
            }
            .doOnError { mLoginHelper.doOnErrorForAccount(it) }
            .toTask()
    }

    // On an expired longe token, refreshes it so the caller retries; otherwise passes the original error on
    private fun checkIfShouldRefreshSDKToken(it: Throwable?): ITask<ILoginService.UserInfo> {
        // Example: a UserCenterException with code 342 starts refreshLongeToken; one with code 1,
        // or any other exception type, falls through to an immediate error carrying the same
        // throwable.
        if (it is ILoginHelper.UserCenterException && it.code == 342) {
            return Tasker.from(
                refreshLongeToken()
            ).doOnError { _ ->
                Tasker.error(it)
            }.toTask()
        }
        return Tasker.error(it)
    }


    /**
     * No login check is made, so this works before login; the email is RSA-encrypted and sent with
     * the captcha type and the engine language.
     */
    override fun getCaptchaFromEmail(email: String, captchaType: Int): ITask<AngryVoid> {
        val body =  IUsercenterV4.UsercenterClientGenerateEmailCaptchaReqBean(
            RsaUtils.encryptData(email),
            captchaType,
            mPackageInnerService.engineLanguage
        )
        return Tasker.from(mV4UserCenterApi.usercenterClientGenerateEmailCaptcha(body))
            .map {
                if (it.code != 0) {
                    //用户中心返回 错误码
                    throw ILoginHelper.UserCenterException(it.info, it.code)
                }
                //返回成功
                AngryVoid.instance
            }.doOnError {
                // The email methods wrap the error first, log it as an android_email event with an
                // id unique to each method, and then emit the wrapped error, so callers receive
                // the wrapped form.
                val ex = mLoginHelper.wrapperException(it)
                AKLogger.event("android_email", "email_3000", JSON.parseObject(DcEx.getDcExString(ex)))
                return@doOnError Tasker.error(ex)
            }.toTask()
    }

    /**
     * Needs a longe login; the email is encrypted, the longe token is read when the chain runs,
     * and the constant 1 fills the type field.
     */
    override fun checkOldMailCaptcha(email: String, captcha: String): ITask<AngryVoid> {
        if (!mUserService.isLongeUserLogin) {
            return Tasker.error(IAccountService.AccountExFactory.ACCOUNT_NOT_LOGIN.create())
        }
        return Tasker.just {
            IUsercenterV4.UsercenterDcsdkCheckOldMailCaptchaReqBean(
                mUserService.getLongeToken(),
                RsaUtils.encryptData(email),
                captcha,
                1
            )
        }.taskMap {
            mV4UserCenterApi.usercenterDcsdkCheckOldMailCaptcha(it)
        }.map {
            if (it.code != 0) {
                //用户中心返回 错误码
                throw ILoginHelper.UserCenterException(it.info, it.code)
            }
            AngryVoid.instance
        }.retryWhen {
            checkIfShouldRefreshSDKToken(it)
        }.doOnError {
            val ex = mLoginHelper.wrapperException(it)
            AKLogger.event("android_email", "email_3002", JSON.parseObject(DcEx.getDcExString(ex)))
            return@doOnError Tasker.error(ex)
        }.toTask()
    }

    /**
     * Registers an email account and logs straight into it: the password leaves the device only as
     * an MD5 string and the email only RSA-encrypted, and the new longe session is saved before
     * the game login.
     */
    override fun registerAccountFromEmail(
        email: String,
        captcha: String,
        password: String,
        name: String,
        idCard: String
    ): ITask<ILoginService.UserInfo> {
        val body = IUsercenterV4.UsercenterDcsdkRegisterEmailReqBean(
            RsaUtils.encryptData(email),
            EncryptUtils.encryptMD5ToString(password),
            mDeviceService.dcDeviceId,
            mDeviceService.deviceType,
            mDeviceService.deviceOs,
            captcha,
            name,
            idCard
        )
        return Tasker.just {
            LoginEventDelegate.logLoginStart("emailLogin", false)
        }.taskMap {
            mV4UserCenterApi.usercenterDcsdkRegisterEmail(body)
        }.map {
            if (it.code != 0) {
                //用户中心返回 错误码
                throw ILoginHelper.UserCenterException(it.info, it.code)
            }
            it.data
        }.map {
            // Stored as a non-tourist email account; this write happens before thirdChannelLogin,
            // so a failure in the game login still leaves the new longe session saved.
            val userInfo = ILoginService.UserInfo(it.uid, it.longeToken, false, "email", it.refreshToken)
            mUserService.updateLongeUserInfo(userInfo)
            userInfo
        }.taskMap {
            mLoginHelper.thirdChannelLogin(
                ISocialLoginService.UidAndToken(
                    "100",
                    it.uid,
                    it.token
                ), it.serviceProvider, true
            )
        }.map {
            LoginEventDelegate.logLoginSuccess()
            ILoginService.UserInfo(
                it.uid,
                it.token,
                true,
                "email",
                it.refreshToken
            )
        }.doOnError {
            // Unlike tokenLogin, the error is wrapped first and the wrapped one is both logged and
            // emitted; no doOnErrorForAccount step follows.
            val ex =  mLoginHelper.wrapperException(it)
            val longeExStr = Log.getStackTraceString(ex)
            LoginEventDelegate.logLoginError(longeExStr)
            return@doOnError Tasker.error(ex)
        }.toTask()
    }

    /**
     * Same flow as registerAccountFromEmail, but logs in to an existing email account; a failure
     * code puts the response data and the email provider into the exception.
     */
    override fun emailLogin(email: String, password: String): ITask<ILoginService.UserInfo> {
        val body = IUsercenterV4.UsercenterDcsdkLoginKowloonPavilionByMailReqBean(
            RsaUtils.encryptData(email),
            EncryptUtils.encryptMD5ToString(password),
            mDeviceService.dcDeviceId
        )
        return Tasker.just {
            LoginEventDelegate.logLoginStart("emailLogin", false)
        }.taskMap {
            mV4UserCenterApi.usercenterDcsdkLoginKowloonPavilionByMail(body)
        }.map {
            if (it.code == 0) {
                it.data
            } else {
                throw ILoginHelper.UserCenterException(
                    it.info,
                    it.code,
                    JSON.toJSONString(it.data),
                    JSONObject().apply {
                        put("longeProvider", "email")
                        put("longeTourist", false)
                    }
                )
            }
        }.map {
            // Saved before the game login; both the saved entry and the returned UserInfo use the
            // provider email.
            val userInfo = ILoginService.UserInfo(it.uid, it.longeToken, false, "email", it.refreshToken)
            mUserService.updateLongeUserInfo(userInfo)
            userInfo
        }.taskMap {
            mLoginHelper.thirdChannelLogin(
                ISocialLoginService.UidAndToken(
                    "100",
                    it.uid,
                    it.token
                ), it.serviceProvider, true
            )
        }.map {
            LoginEventDelegate.logLoginSuccess()
            ILoginService.UserInfo(
                it.uid,
                it.token,
                true,
                "email",
                it.refreshToken
            )
        }.doOnError {
            val ex =  mLoginHelper.wrapperException(it)
            val longeExStr = Log.getStackTraceString(ex)
            LoginEventDelegate.logLoginError(longeExStr)
            return@doOnError Tasker.error(ex)
        }.toTask()
    }

    /**
     * Binds an email to the logged-in longe account with the captcha; code 342 refreshes the token
     * through retryWhen before the error is reported.
     */
    override fun accountBindEmail(email: String, captcha: String): ITask<AngryVoid> {
        if (!mUserService.isLongeUserLogin) {
            return Tasker.error(IAccountService.AccountExFactory.ACCOUNT_NOT_LOGIN.create())
        }
        return Tasker.just {
            IUsercenterV4.UsercenterDcsdkBindMailAndTypeReqBean(
                mUserService.getLongeToken(),
                RsaUtils.encryptData(email),
                captcha,
                1
            )
        }.taskMap {
            mV4UserCenterApi.usercenterDcsdkBindMailAndType(it)
        }.map {
            if (it.code != 0) {
                //用户中心返回 错误码
                throw ILoginHelper.UserCenterException(it.info, it.code)
            }
            AngryVoid.instance
        }.retryWhen {
            checkIfShouldRefreshSDKToken(it)
        }.doOnError {
            val ex = mLoginHelper.wrapperException(it)
            AKLogger.event("android_email", "email_3001", JSON.parseObject(DcEx.getDcExString(ex)))
            return@doOnError Tasker.error(ex)
        }.toTask()
    }

    /**
     * Moves the binding from oldEmail to email; both addresses are encrypted, and each is sent
     * with its own captcha.
     */
    override fun changeBindEmail(
        email: String,
        captcha: String,
        oldEmail: String,
        oldEmailCaptcha: String
    ): ITask<AngryVoid> {
        if (!mUserService.isLongeUserLogin) {
            return Tasker.error(IAccountService.AccountExFactory.ACCOUNT_NOT_LOGIN.create())
        }
        return Tasker.just {
            IUsercenterV4.UsercenterDcsdkChangeBindEmailAndTypeReqBean(
                mUserService.getLongeToken(),
                RsaUtils.encryptData(email),
                captcha,
                1,
                RsaUtils.encryptData(oldEmail),
                oldEmailCaptcha
            )
        }.taskMap {
            mV4UserCenterApi.usercenterDcsdkChangeBindEmailAndType(it)
        }.map {
            if (it.code != 0) {
                //用户中心返回 错误码
                throw ILoginHelper.UserCenterException(it.info, it.code)
            }
            AngryVoid.instance
        }.retryWhen {
            checkIfShouldRefreshSDKToken(it)
        }.doOnError {
            val ex = mLoginHelper.wrapperException(it)
            AKLogger.event("android_email", "email_3003", JSON.parseObject(DcEx.getDcExString(ex)))
            return@doOnError Tasker.error(ex)
        }.toTask()
    }

    override fun resetPasswordByEmail(email: String, captcha: String, password: String, flag: Int): ITask<AngryVoid> {
        // flag 0 is the logged-in path, which requires a login and sends the longe token; any
        // other flag sends an empty token, so a logged-out user can reset by email and captcha
        // alone.
        if (flag == 0 && !mUserService.isLongeUserLogin) {
            return Tasker.error(IAccountService.AccountExFactory.ACCOUNT_NOT_LOGIN.create())
        }
        return Tasker.just {
            IUsercenterV4.UsercenterDcsdkResetPasswordByEmailAndTypeReqBean(
                if (flag == 0) mUserService.getLongeToken() else "",
                RsaUtils.encryptData(email),
                captcha,
                1,
                EncryptUtils.encryptMD5ToString(password)
            )
        }
            .taskMap {
                mV4UserCenterApi.usercenterDcsdkResetPasswordByEmailAndType(it)
            }
            .map {
                if (it.code != 0) {
                    //用户中心返回 错误码
                    throw ILoginHelper.UserCenterException(it.info, it.code)
                }

                // New tokens are saved only when a longe user is logged in and both tokens are
                // non-empty; otherwise the reset succeeds without touching the stored session, and
                // the uid comes from getUserId, not from the response.
                if (mUserService.isLongeUserLogin && !TextUtils.isEmpty(it.data.longeToken) && !TextUtils.isEmpty(it.data.refreshToken)) {
                    mUserService.updateLongeUserInfo(
                        ILoginService.UserInfo(
                            mUserService.getUserId(),
                            it.data.longeToken,
                            false,
                            "email",
                            it.data.refreshToken
                        )
                    )
                }
                AngryVoid.instance
            }
            .retryWhen {
                checkIfShouldRefreshSDKToken(it)
            }
            .doOnError {
                val ex = mLoginHelper.wrapperException(it)
                AKLogger.event("android_email", "email_3004", JSON.parseObject(DcEx.getDcExString(ex)))
                return@doOnError Tasker.error(ex)
            }
            .toTask()
    }

    /**
     * An empty deviceId falls back to this device's id: passing "" sends dcDeviceId. No login
     * check is made and no token refresh is tried, and the returned mail list is copied into a
     * List.
     */
    override fun getEmailListByDeviceId(deviceId: String): ITask<List<String>> {
        val body = IUsercenterV4.UsercenterDcsdkMailListByDeviceIdReqBean(
            if (TextUtils.isEmpty(deviceId)) mDeviceService.dcDeviceId else deviceId,
            1
        )
        return Tasker.from(mV4UserCenterApi.usercenterDcsdkMailListByDeviceId(body))
            .map {
                if (it.code != 0) {
                    //用户中心返回 错误码
                    throw ILoginHelper.UserCenterException(it.info, it.code)
                }
                it.data.mailList.toList()
            }
            .doOnError {
                val ex = mLoginHelper.wrapperException(it)
                AKLogger.event("android_email", "email_3005", JSON.parseObject(DcEx.getDcExString(ex)))
                return@doOnError Tasker.error(ex)
            }
            .toTask()
    }

    /**
     * Returns the registered flag from the response; no login is needed, and no token refresh is
     * tried on failure.
     */
    override fun checkEmailIsBind(email: String): ITask<Boolean> {
        val body = IUsercenterV4.UsercenterDcsdkCheckMailBindedReqBean(
            RsaUtils.encryptData(email),
            1
        )
        return Tasker.from(mV4UserCenterApi.usercenterDcsdkCheckMailBinded(body))
            .map {
                if (it.code != 0) {
                    //用户中心返回 错误码
                    throw ILoginHelper.UserCenterException(it.info, it.code)
                }
                it.data.registered
            }
            .doOnError {
                val ex = mLoginHelper.wrapperException(it)
                AKLogger.event("android_email", "email_3006", JSON.parseObject(DcEx.getDcExString(ex)))
                return@doOnError Tasker.error(ex)
            }
            .toTask()
    }

    /**
     * Builds a UserInfoData snapshot of the longe account; null mail and social lists become empty
     * ones, so callers need no null checks.
     */
    override fun queryUserInfo(): ITask<UserInfoData> {
        if (!mUserService.isLongeUserLogin) {
            return Tasker.error(IAccountService.AccountExFactory.ACCOUNT_NOT_LOGIN.create())
        }
        return Tasker.just {
            IUsercenterV4.UsercenterDcsdkGetUserInfoReqBean(mUserService.getLongeToken())
        }
            .taskMap {
                mV4UserCenterApi.usercenterDcsdkGetUserInfo(it)
            }
            .map {
                if (it.code != 0) {
                    //用户中心返回 错误码
                    throw ILoginHelper.UserCenterException(it.info, it.code)
                }

                val data = it.data
                // Each bound mail keeps its address and mail type; the list is turned into an
                // array because UserInfoData takes one.
                val bindMailList = data.mailInfoList?.map { bindMailItem ->
                    UserInfoData.MailInfo(bindMailItem.getMail(), bindMailItem.getMailType())
                }?.toTypedArray() ?: emptyArray()
                UserInfoData(
                    data.isExtraBonus,
                    data.isAdult,
                    data.phone,
                    data.email,
                    data.socialTypeList?.map { socialType -> MapUtils.newLoginTypeIdConvertToOld(socialType) } ?: Collections.emptyList(),
                    data.passwordSet,
                    bindMailList,
                    data.registryType
                )
            }
            .retryWhen {
                checkIfShouldRefreshSDKToken(it)
            }
            .doOnError {
                val ex = mLoginHelper.wrapperException(it)
                AKLogger.event("android_email", "email_3007", JSON.parseObject(DcEx.getDcExString(ex)))
                return@doOnError Tasker.error(ex)
            }
            .toTask()
    }

    override fun unregisterAccount(): ITask<AngryVoid>? {
        if (!mUserService.isLongeUserLogin) {
            return Tasker.error(IAccountService.AccountExFactory.ACCOUNT_NOT_LOGIN.create())
        }
        // When mLoginHelper asks for a device comparison, the registry device in the user info
        // must match this device's id before the unregister request is sent; otherwise the request
        // goes out directly.
        return if (!mLoginHelper.isNeedCompareDeviceIdWhenUnregister) {
            requestUserCenterUnregister()
        } else {
            Tasker.just {
                IUsercenterV4.UsercenterDcsdkGetUserInfoReqBean(mUserService.getLongeToken())
            }
                .taskMap {
                    mV4UserCenterApi.usercenterDcsdkGetUserInfo(it)
                }
                .map {
                    if (it.code != 0) {
                        //用户中心返回 错误码
                        throw ILoginHelper.UserCenterException(it.info, it.code)
                    }
                    // Example: an account whose registryDevice differs from dcDeviceId fails here
                    // with ACCOUNT_UNREGISTER_DEVICE_MISMATCH, and no unregister request is made.
                    if (!mDeviceService.dcDeviceId.equals(it.data.registryDevice)) {
                        throw IAccountService.AccountExFactory.ACCOUNT_UNREGISTER_DEVICE_MISMATCH.create()
                    }
                    AngryVoid.instance
                }
                .taskMap {
                    requestUserCenterUnregister()
                }
                .retryWhen {
                    checkIfShouldRefreshSDKToken(it)
                }
                .doOnError {
                    mLoginHelper.doOnErrorForAccount(it)
                }
                .toTask()
        }
    }

    /**
     * Undoes a pending unregistration with the token saved by requestUserCenterUnregister; the
     * isCurrentUnregisterUser check fails fast when nothing is pending.
     */
    override fun revokeUnregisterAccount(): ITask<AngryVoid> {
        if (!mUserService.isCurrentUnregisterUser) {
            return Tasker.error(IAccountService.AccountExFactory.ACCOUNT_NOT_UNREGISTER.create())
        }
        return Tasker.just {
            IUsercenterV4.UsercenterDcsdkGameCancelCancellationUserReqBean(
                mUserService.getUnregisterUserInfo().token,
                mDeviceService.dcDeviceId,
                mDeviceService.deviceType,
                mDeviceService.deviceOs
            )
        }
            .taskMap {
                mV4UserCenterApi.usercenterDcsdkGameCancelCancellationUser(it)
            }
            .map {
                if (it.code != 0) {
                    //用户中心返回 错误码
                    throw ILoginHelper.UserCenterException(it.info, it.code)
                }

                val longeUserInfo = mUserService.getLongeUserInfo()
                val report = HashMap<String, Any>()
                val jsonForReport = JSONObject()
                // With a longe session present, the response's uid and tokens replace it, provider
                // and tourist flag come from the saved unregister info, and user_id is reported;
                // with none, only the saved unregister info is cleared.
                if (longeUserInfo != null) {
                    mUserService.updateLongeUserInfo(
                        ILoginService.UserInfo(
                            it.data.uid,
                            it.data.longeToken,
                            mUserService.getUnregisterUserInfo().isTourist,
                            mUserService.getUnregisterUserInfo().provider,
                            it.data.refreshToken
                        )
                    )
                    jsonForReport.put("user_id", it.data.uid)
                } else {
                    mUserService.updateUnregisterUserInfo(null)
                }
                // The report always carries the event name and the device ip in its payload,
                // whether or not a longe session existed.
                report["event_name"] = "user_cancellation_cancel"
                jsonForReport["ip"] = mDeviceService.ipAddress
                report["event_payload"] = jsonForReport.toJSONString()
                mBigDataMonitorService.doMonitor("client_sdk_event", report)
                AngryVoid.instance
            }
            .doOnError { mLoginHelper.doOnErrorForAccount(it) }
            .toTask()
    }

    /**
     * Sends the unregister request with the longe token; on success it saves the current longe
     * token, provider and tourist flag as UnregisterUserInfo, then reports user_cancellation_start
     * with ip and user id.
     */
    private fun requestUserCenterUnregister(): ITask<AngryVoid> {
        return Tasker.just {
            IUsercenterV4.UsercenterDcsdkGameCancellationUserReqBean(mUserService.getLongeToken())
        }.taskMap {
            mV4UserCenterApi.usercenterDcsdkGameCancellationUser(it)
        }.map {
            if (it.code != 0) {
                //用户中心返回 错误码
                throw ILoginHelper.UserCenterException(it.info, it.code)
            }

            val report = HashMap<String, Any>()
            val jsonForReport = JSONObject()
            report["event_name"] = "user_cancellation_start"
            jsonForReport["ip"] = mDeviceService.ipAddress
            jsonForReport["user_id"] = mUserService.getUserId()
            report["event_payload"] = jsonForReport.toJSONString()
            // The token saved here is the one that revokeUnregisterAccount later sends to cancel
            // the cancellation.
            mUserService.updateUnregisterUserInfo(IUserService.UnregisterUserInfo(
                mUserService.getLongeUserInfo().token,
                mUserService.getLongeUserInfo().serviceProvider,
                mUserService.getLongeUserInfo().isTourist
            ))
            mBigDataMonitorService.doMonitor("client_sdk_event", report)
            AngryVoid.instance
        }
            .retryWhen {
                checkIfShouldRefreshSDKToken(it)
            }
            .doOnError {
                mLoginHelper.doOnErrorForAccount(it)
            }
            .toTask()
    }

}
