/*
 * Stand-in for Google Sign-In's sign-in screen (play-services-auth, not on Maven Central). It plays the
 * user: the account the user picks, or a failure, is set by a run or a test in the static fields;
 * with none set the user signs in with the run's own account, or as the setting standin.signin says
 * ("cancel": the user backs out, "error": the sign-in fails). It answers the caller's
 * startActivityForResult and closes.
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

    /** The account the user picks; null: as standin.signin says. */
    public static volatile GoogleSignInAccount account;
    /** Non-zero: the sign-in fails with this status code. */
    public static volatile int failure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        String choice = System.getProperty("standin.signin", "account");
        long run = ProcessHandle.current().pid();
        GoogleSignInAccount chosen = account != null || !"account".equals(choice) ? account
                : new GoogleSignInAccount("g-" + run, "g-id-token-" + run, "player" + run + "@example.com");
        int failed = failure != 0 || !"error".equals(choice) ? failure : GoogleSignInStatusCodes.SIGN_IN_FAILED;
        Intent result = new Intent();
        if (failed != 0 || chosen == null) {
            result.putExtra(EXTRA_STATUS, failed != 0 ? failed : GoogleSignInStatusCodes.SIGN_IN_CANCELLED);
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
