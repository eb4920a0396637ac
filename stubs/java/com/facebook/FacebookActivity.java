/*
 * Stand-in for the Facebook SDK's login and share screen (the SDK's login and sharing are not rebuilt
 * here). It plays the user: what the user does is set by a run or a test in the static fields (the
 * account to log in with, the post to publish, or a failure); with none set the user backs out of a
 * share and logs in with the run's own account, or as the setting standin.signin says ("cancel": the
 * user backs out, "error": the login fails). It answers the caller's startActivityForResult and closes.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class FacebookActivity extends Activity {
    public static final String EXTRA_ACTION = "fb.action";
    public static final String ACTION_LOGIN = "login";
    public static final String ACTION_SHARE = "share";
    public static final String EXTRA_TOKEN = "fb.token";
    public static final String EXTRA_APP_ID = "fb.appId";
    public static final String EXTRA_USER_ID = "fb.userId";
    public static final String EXTRA_POST_ID = "fb.postId";
    public static final String EXTRA_ERROR = "fb.error";

    /** The account the user logs in with; null: as standin.signin says. */
    public static volatile AccessToken accessToken;
    /** The id of the post the user publishes; null: the user backs out of the share. */
    public static volatile String postId;
    /** Set: the screen fails with this message. */
    public static volatile String error;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean login = ACTION_LOGIN.equals(getIntent().getStringExtra(EXTRA_ACTION));
        String choice = System.getProperty("standin.signin", "account");
        long run = ProcessHandle.current().pid();
        AccessToken account = accessToken != null || !"account".equals(choice) ? accessToken
                : new AccessToken("f-token-" + run, FacebookSdk.getApplicationId(), "f-" + run);
        String post = postId;
        String failed = error != null || !login || !"error".equals(choice) ? error : "the login failed";
        if (failed != null) {
            setResult(RESULT_CANCELED, new Intent().putExtra(EXTRA_ERROR, failed));
        } else if (login && account != null) {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_TOKEN, account.getToken())
                    .putExtra(EXTRA_APP_ID, FacebookSdk.getApplicationId())
                    .putExtra(EXTRA_USER_ID, account.getUserId()));
        } else if (!login && post != null) {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_POST_ID, post));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
