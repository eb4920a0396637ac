package com.welvilia.google.wansuiye.jp;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;

/**
 * What the game's activity shares with its Lua functions: the Google sign-in client of the last googleLogin.
 */
public class Constant {

    private static final Constant instance = new Constant();

    private GoogleSignInClient googleSignInClient;

    public static Constant getInstance() {
        return instance;
    }

    public void setGoogleSignInClient(GoogleSignInClient googleSignInClient) {
        this.googleSignInClient = googleSignInClient;
    }
}
