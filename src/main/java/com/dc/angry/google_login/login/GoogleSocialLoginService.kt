/*
 * Google sign-in behind the social login interface. login stores the caller's await with push, so
 * an unfinished earlier login fails, and then launches the sign-in intent. onServiceStart routes
 * lifecycle activity results into onActivityResult. From there the result becomes a UidAndToken or
 * a cancel or error exception for every waiting await. onServiceLoad must run before login,
 * because the client is built from the loaded Config.
 */
package com.dc.angry.google_login.login

import android.app.Activity
import android.content.Intent
import com.alibaba.fastjson.annotation.JSONCreator
import com.alibaba.fastjson.annotation.JSONField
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
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task

/**
 * Google 登录：登录页由 startActivityForResult 拉起，结果经 onActivityResult 回来
 */
@ServiceProvider(extra = "google", value = ISocialLoginService::class)
internal class GoogleSocialLoginService
    : ISocialLifecycle, IServiceLifecycle<GoogleSocialLoginService.Config>, ISocialLoginService {
    // Last successful sign-in. getLoginInfo throws a NullPointerException if it is read before the
    // first success.
    internal var mUserInfo: ISocialLoginService.UidAndToken? = null
    lateinit var mAndroidService: IAndroidService

    private lateinit var mConfig: Config

    // Because login uses push, at most one login waits at a time; a replaced one fails with this
    // SOCIAL_ERROR.
    private val mLoginAwaitManager = object : AbstractAwaitManager<ISocialLoginService.UidAndToken>() {
        override fun makeException(): Throwable = ISocialLoginService.SocialExFactory.SOCIAL_ERROR.create(812001)
    }

    private fun client(activity: Activity): GoogleSignInClient {
        // Asks for the email and an ID token for the configured server client id, so
        // account.idToken can be filled on success.
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestIdToken(mConfig.serverClientId)
            .build()
        return GoogleSignIn.getClient(activity, options)
    }

    override fun login(activity: Activity): ITask<ISocialLoginService.UidAndToken> {
        return ITask { await ->
            Agl.d("GoogleSocialLoginService sign in start.")
            mLoginAwaitManager.push(await)
            // The await is stored before the activity starts, so a result that arrives quickly
            // still finds a waiter.
            activity.startActivityForResult(client(activity).signInIntent, RC_SIGN_IN)
        }
    }

    private fun onSignInResult(task: Task<GoogleSignInAccount>) {
        if (task.isSuccessful) {
            val account = task.result
            Agl.d("GoogleSocialLoginService sign in success id = " + account.id + ".")
            // Builds the login info from the account id and ID token, then adds the email.
            mUserInfo = ISocialLoginService.UidAndToken("105", account.id, account.idToken)
            mUserInfo!!.userInfo.userEmail = account.email
            mLoginAwaitManager.withSuccess(mUserInfo)
            return
        }
        val exception = task.exception
        // -1 stands for a failure whose exception is missing or is not an ApiException.
        val statusCode = (exception as? ApiException)?.statusCode ?: -1
        Agl.d("GoogleSocialLoginService sign in failed code = $statusCode")
        // A user cancel becomes SOCIAL_CANCEL; every other failure becomes SOCIAL_ERROR carrying
        // the status code and message.
        if (statusCode == GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
            mLoginAwaitManager.withError(ISocialLoginService.SocialExFactory.SOCIAL_CANCEL.create(exception, statusCode, exception?.message))
        } else {
            mLoginAwaitManager.withError(ISocialLoginService.SocialExFactory.SOCIAL_ERROR.create(exception, statusCode, exception?.message))
        }
    }

    override fun getLoginInfo(): ISocialLoginService.UidAndToken {
        return mUserInfo!!
    }

    override fun logout(activity: Activity) {
        // Signs out through a client built for this activity; mUserInfo keeps its last value.
        client(activity).signOut()
    }

    override fun isTourist(): Boolean {
        return false
    }

    // No listener is kept, and the returned action does nothing.
    override fun registerUserStateListener(listener: IUserStateListener): Action0 = Action0 {}

    override fun onServiceStart() {
        // The tuple carries request code, result code and data, handled against the service's
        // current activity.
        mAndroidService.lifeCycle.onActivityResult.subscribe {
            onActivityResult(mAndroidService.activity, it.item1, it.item2, it.item3)
        }
    }

    override fun onServiceLoad(t: Config) {
        mConfig = t
    }

    override fun onServiceUnload() {
    }

    override fun onActivityResult(activity: Activity?, requestCode: Int, respondCode: Int, data: Intent?) {
        // 结果可能经生命周期与 ISocialLifecycle 各来一次，只处理还有人等的那次
        if (requestCode != RC_SIGN_IN || mLoginAwaitManager.isEmpty) {
            return
        }
        // Reading the account completes asynchronously; onSignInResult then settles all waiting
        // awaits.
        GoogleSignIn.getSignedInAccountFromIntent(data).addOnCompleteListener { onSignInResult(it) }
    }

    /**
     * Google 登录配置：serverClientId 为换取 ID token 的服务端 client id
     */
    data class Config @JSONCreator constructor(
        @JSONField(name = "serverClientId")
        val serverClientId: String
    )

    companion object {
        /**
         * Request code marking the sign-in activity result; results with other codes are ignored.
         */
        private const val RC_SIGN_IN = 9001
    }
}
