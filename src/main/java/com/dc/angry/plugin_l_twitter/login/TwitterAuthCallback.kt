/*
 * Turns the Twitter SDK's authorization result into the outcome of a pending login task. A session
 * with a token becomes a UidAndToken, which is stored on the owning service and delivered through
 * the await. A missing session or token, or an SDK failure, is delivered as a SOCIAL_ERROR
 * instead.
 */
package com.dc.angry.plugin_l_twitter.login

import com.alibaba.fastjson.JSONObject
import com.dc.angry.api.service.external.ISocialLoginService
import com.dc.angry.base.task.IAwait
import com.dc.angry.utils.log.Agl
import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterAuthToken
import com.twitter.sdk.android.core.TwitterException
import com.twitter.sdk.android.core.TwitterSession

internal class TwitterAuthCallback(private val await: IAwait<ISocialLoginService.UidAndToken>, private val service: TwitterSocialLoginService) : Callback<TwitterSession>() {
    override fun success(resultOut: Result<TwitterSession>) {
        Agl.d("TwitterSocialLoginService authorize success result = " + resultOut.response + ".")
        val session = resultOut.data

        // Both must be present, because the token and secret below are read from authToken.
        if (session == null || session.authToken == null) {
            await.onError(ISocialLoginService.SocialExFactory.SOCIAL_ERROR.create(null, null, "twitter返回数据异常"))
            return
        }

        val userToken = JSONObject()
        userToken["oauthTokenSecret"] = (session.authToken as TwitterAuthToken).secret

        // The user id is turned into a string, the token is passed as is, and the secret goes
        // inside a JSON object under oauthTokenSecret; the value is kept on the service so
        // getLoginInfo can return it later.
        service.mUserInfo = ISocialLoginService.UidAndToken("102", session.userId.toString() + "", ((session.authToken)as TwitterAuthToken).token, userToken.toJSONString())
        // The Twitter user name, not an email, fills the user email field.
        service.mUserInfo!!.userInfo.setUserEmail(session.userName)

        await.onSuccess(service.mUserInfo)
    }

    override fun failure(exception: TwitterException) {
        exception.printStackTrace()
        Agl.d("TwitterSocialLoginService authorize failed msg = " + exception.message)
        await.onError(ISocialLoginService.SocialExFactory.SOCIAL_ERROR.create(exception, -1, exception.message))
    }


}
