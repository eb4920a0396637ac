/*
 * Stand-in for Twitter Kit's TwitterAuthClient (twitter-core, not on Maven Central): starts the
 * authorisation screen (the stand-in OAuthActivity) for a result and hands that result to the
 * caller's callback when the activity passes it on through onActivityResult.
 */
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthException;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {
    private final TwitterAuthConfig authConfig;
    private Callback<TwitterSession> pending;

    public TwitterAuthClient() {
        authConfig = Twitter.getInstance().getTwitterAuthConfig();
    }

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        if (activity == null) {
            throw new IllegalArgumentException("Activity must not be null.");
        }
        if (callback == null) {
            throw new IllegalArgumentException("Callback must not be null.");
        }
        if (activity.isFinishing()) {
            callback.failure(new TwitterAuthException("Cannot authorize, activity is finishing."));
            return;
        }
        if (pending != null) {
            callback.failure(new TwitterAuthException("Authorize already in progress"));
            return;
        }
        pending = callback;
        activity.startActivityForResult(new Intent(activity, OAuthActivity.class)
                .putExtra(OAuthActivity.EXTRA_CONSUMER_KEY, authConfig.getConsumerKey()),
                TwitterAuthConfig.DEFAULT_AUTH_REQUEST_CODE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (pending == null || requestCode != TwitterAuthConfig.DEFAULT_AUTH_REQUEST_CODE) {
            return;
        }
        Callback<TwitterSession> callback = pending;
        pending = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            TwitterSession session = new TwitterSession(
                    new TwitterAuthToken(data.getStringExtra(OAuthActivity.EXTRA_TOKEN), data.getStringExtra(OAuthActivity.EXTRA_TOKEN_SECRET)),
                    data.getLongExtra(OAuthActivity.EXTRA_USER_ID, 0L),
                    data.getStringExtra(OAuthActivity.EXTRA_SCREEN_NAME));
            // Nothing stores the session here, while Twitter Kit saves it as the active session
            // before calling back.
            callback.success(new Result<>(session, null));
        } else {
            callback.failure(new TwitterAuthException("Authorization failed, request was canceled."));
        }
    }
}
