/*
 * Stand-in for Twitter Kit's authorisation screen (twitter-core, not on Maven Central). It plays the
 * user: the account the user signs in with is set by a run or a test in the static field; with none
 * set the user signs in with the run's own account, or as the setting standin.signin says ("cancel"
 * or "error": no account comes back). It answers the caller's startActivityForResult and closes.
 */
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterSession;

public class OAuthActivity extends Activity {
    static final String EXTRA_CONSUMER_KEY = "auth_config";
    static final String EXTRA_TOKEN = "tk";
    static final String EXTRA_TOKEN_SECRET = "ts";
    static final String EXTRA_USER_ID = "user_id";
    static final String EXTRA_SCREEN_NAME = "screen_name";

    /** The account the user signs in with; null: as standin.signin says. */
    public static volatile TwitterSession session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long run = ProcessHandle.current().pid();
        TwitterSession chosen = session != null || !"account".equals(System.getProperty("standin.signin", "account")) ? session
                : new TwitterSession(new TwitterAuthToken("t-token-" + run, "t-secret-" + run), run, "player" + run);
        if (chosen == null || getIntent().getStringExtra(EXTRA_CONSUMER_KEY) == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent()
                    .putExtra(EXTRA_TOKEN, chosen.getAuthToken().token)
                    .putExtra(EXTRA_TOKEN_SECRET, chosen.getAuthToken().secret)
                    .putExtra(EXTRA_USER_ID, chosen.getUserId())
                    .putExtra(EXTRA_SCREEN_NAME, chosen.getUserName()));
        }
        finish();
    }
}
