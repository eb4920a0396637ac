/*
 * Stand-in for Google Sign-In's sign-in screen (play-services-auth, not on Maven Central). It plays the
 * user: the account the user picks, or a failure, is set by a run or a test in the static fields;
 * with none set the user backs out. It answers the caller's startActivityForResult and closes.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;

public class SignInHubActivity extends Activity {
    public static final String EXTRA_REQUEST_EMAIL = "signin.requestEmail";
    public static final String EXTRA_SERVER_CLIENT_ID = "signin.serverClientId";
    public static final String EXTRA_ID = "signin.id";
    public static final String EXTRA_ID_TOKEN = "signin.idToken";
    public static final String EXTRA_EMAIL = "signin.email";
    public static final String EXTRA_STATUS = "signin.status";

    /** The account the user picks; null: the user backs out. */
    public static volatile GoogleSignInAccount account;
    /** Non-zero: the sign-in fails with this status code. */
    public static volatile int failure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        GoogleSignInAccount chosen = account;
        Intent result = new Intent();
        if (failure != 0 || chosen == null) {
            result.putExtra(EXTRA_STATUS, failure != 0 ? failure : GoogleSignInStatusCodes.SIGN_IN_CANCELLED);
            setResult(RESULT_CANCELED, result);
        } else {
            result.putExtra(EXTRA_ID, chosen.getId());
            // an ID token is issued only for a server client id that asked for one
            if (request.getStringExtra(EXTRA_SERVER_CLIENT_ID) != null) {
                result.putExtra(EXTRA_ID_TOKEN, chosen.getIdToken());
            }
            if (request.getBooleanExtra(EXTRA_REQUEST_EMAIL, false)) {
                result.putExtra(EXTRA_EMAIL, chosen.getEmail());
            }
            setResult(RESULT_OK, result);
        }
        finish();
    }
}
