/*
 * Runs the Facebook SDK login and turns its callback into an ITask result. On the onCreate
 * lifecycle event it builds a CallbackManager and registers mLoginCallback with LoginManager.
 * Activity results reach that manager through the onActivityResult event and the ISocialLifecycle
 * override, and the manager then calls onSuccess, onCancel or onError. login pushes the pending
 * await into mLoginAwaitManager before starting the SDK. The callback then completes that await
 * with a UidAndToken or an exception, caching a successful result in mUserInfo.
 */
package com.dc.angry.plugin_lsm_facebook.login

import android.app.Activity
import android.content.Intent
import com.dc.angry.api.interfaces.ISocialLifecycle
import com.dc.angry.api.service.IServiceLifecycle
import com.dc.angry.api.service.external.ISocialLoginService
import com.dc.angry.api.service.internal.IAndroidService
import com.dc.angry.base.apt.ano.ServiceProvider
import com.dc.angry.base.arch.action.Action0
import com.dc.angry.base.arch.manager.AbstractAwaitManager
import com.dc.angry.base.proxy.IUserStateListener
import com.dc.angry.base.task.ITask
import com.dc.angry.utils.log.Agl
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult

/**
 * Facebook 登录：结果经 onActivityResult 交给 CallbackManager，再回到 mLoginCallback
 */
@ServiceProvider(extra = "facebook", value = ISocialLoginService::class)
internal class FacebookSocialLoginService
    : ISocialLifecycle, IServiceLifecycle<Any?>, ISocialLoginService {
    // Set only on a successful login and null before that; logout leaves it as it is.
    internal var mUserInfo: ISocialLoginService.UidAndToken? = null
    lateinit var mAndroidService: IAndroidService
    private lateinit var mCallbackManager: CallbackManager

    private val mLoginAwaitManager = object : AbstractAwaitManager<ISocialLoginService.UidAndToken>() {
        override fun makeException(): Throwable = ISocialLoginService.SocialExFactory.SOCIAL_ERROR.create(812001)
    }

    private val mLoginCallback = object : FacebookCallback<LoginResult> {
        override fun onSuccess(result: LoginResult) {
            val token = result.accessToken
            Agl.d("FacebookSocialLoginService login success userId = " + token.userId + ".")
            mUserInfo = ISocialLoginService.UidAndToken("101", token.userId, token.token)
            mLoginAwaitManager.withSuccess(mUserInfo)
        }

        override fun onCancel() {
            Agl.d("FacebookSocialLoginService login cancel.")
            mLoginAwaitManager.withError(ISocialLoginService.SocialExFactory.SOCIAL_CANCEL.create())
        }

        override fun onError(error: FacebookException) {
            Agl.d("FacebookSocialLoginService login failed msg = " + error.message)
            mLoginAwaitManager.withError(ISocialLoginService.SocialExFactory.SOCIAL_ERROR.create(error, -1, error.message))
        }
    }

    override fun login(activity: Activity): ITask<ISocialLoginService.UidAndToken> {
        return ITask { await ->
            Agl.d("FacebookSocialLoginService login start.")
            // The await is pushed before logInWithReadPermissions, so a callback arriving through
            // the callback manager finds it waiting.
            mLoginAwaitManager.push(await)
            LoginManager.getInstance().logInWithReadPermissions(activity, listOf("public_profile"))
        }
    }

    override fun getLoginInfo(): ISocialLoginService.UidAndToken {
        // Throws NullPointerException if no login has succeeded yet.
        return mUserInfo!!
    }

    override fun logout(activity: Activity) {
        LoginManager.getInstance().logOut()
    }

    override fun isTourist(): Boolean {
        return false
    }

    override fun registerUserStateListener(listener: IUserStateListener): Action0 = Action0 {}

    override fun onServiceStart() {
        mAndroidService.lifeCycle.onCreate.subscribe {
            // Created inside the onCreate subscriber, so an activity result delivered before that
            // event throws UninitializedPropertyAccessException.
            mCallbackManager = CallbackManager.Factory.create()
            LoginManager.getInstance().registerCallback(mCallbackManager, mLoginCallback)
        }

        mAndroidService.lifeCycle.onActivityResult.subscribe {
            // item1, item2 and item3 are passed on as request code, result code and data, the same
            // order the override below uses.
            mCallbackManager.onActivityResult(it.item1, it.item2, it.item3)
        }
    }

    override fun onServiceLoad(t: Any?) {
    }

    override fun onServiceUnload() {
    }

    override fun onActivityResult(activity: Activity?, requestCode: Int, respondCode: Int, data: Intent?) {
        mCallbackManager.onActivityResult(requestCode, respondCode, data)
    }
}
