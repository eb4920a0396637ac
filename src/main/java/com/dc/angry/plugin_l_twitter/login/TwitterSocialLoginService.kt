/*
 * Runs Twitter login. login wraps an authorize call in a task, and TwitterAuthCallback completes
 * that task and saves the result in mUserInfo for getLoginInfo. The client is created only when
 * onCreate fires after onServiceStart subscribes. Activity results from either the lifecycle
 * stream or onActivityResult are forwarded to that client so it can finish authorization. Logout,
 * tourist mode and user-state listeners do nothing.
 */
package com.dc.angry.plugin_l_twitter.login

import android.app.Activity
import android.content.Intent
import com.dc.angry.api.interfaces.ISocialLifecycle
import com.dc.angry.api.service.IServiceLifecycle
import com.dc.angry.api.service.external.ISocialLoginService
import com.dc.angry.api.service.internal.IAndroidService
import com.dc.angry.base.apt.ano.ServiceProvider
import com.dc.angry.base.arch.action.Action0
import com.dc.angry.base.proxy.IUserStateListener
import com.dc.angry.base.task.ITask
import com.dc.angry.utils.log.Agl
import com.twitter.sdk.android.core.identity.TwitterAuthClient

@ServiceProvider(extra = "twitter", value = ISocialLoginService::class)
internal class TwitterSocialLoginService
    : ISocialLifecycle, IServiceLifecycle<Void?>, ISocialLoginService {
    internal var mUserInfo: ISocialLoginService.UidAndToken? = null
    lateinit var mTwitterClient: TwitterAuthClient
    lateinit var mAndroidService: IAndroidService

    override fun login(activity: Activity): ITask<ISocialLoginService.UidAndToken> {
        return ITask { await ->
            Agl.d("TwitterSocialLoginService authorize start.")
            mTwitterClient.authorize(activity, TwitterAuthCallback(await, this))
        }
    }

    override fun getLoginInfo(): ISocialLoginService.UidAndToken {
        // Throws if no login has succeeded yet, because mUserInfo stays null until the callback
        // sets it.
        return mUserInfo!!
    }

    override fun logout(activity: Activity) {

    }

    override fun isTourist(): Boolean {
        return false
    }

    // Returns a no-op Action0; the listener is never stored or called.
    override fun registerUserStateListener(listener: IUserStateListener): Action0 = Action0 {}

    override fun onServiceStart() {
        mAndroidService.lifeCycle.onCreate.subscribe {
            mTwitterClient = TwitterAuthClient()
        }

        mAndroidService.lifeCycle.onActivityResult.subscribe{
            // This and onActivityResult below both need onCreate to have run first, or the
            // lateinit client access throws.
            mTwitterClient.onActivityResult(it.item1,it.item2,it.item3)
        }
    }

    override fun onServiceLoad(t: Void?) {
    }

    override fun onServiceUnload() {
    }

    override fun onActivityResult(activity: Activity?, requestCode: Int, respondCode: Int, data: Intent?) {
        mTwitterClient.onActivityResult(requestCode,respondCode,data)
    }
}
