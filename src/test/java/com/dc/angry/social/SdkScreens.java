package com.dc.angry.social;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

/** What the player did on an earlier start, for the sign-in and share tests. */
final class SdkScreens {
    private SdkScreens() {
    }

    /** The player agreed to the user agreement on an earlier start, so the launcher goes straight to the game. */
    static void agreedEarlier() {
        RuntimeEnvironment.getApplication().getSharedPreferences("dc_sdk_prefer", Context.MODE_PRIVATE)
                .edit().putBoolean("is_agree_to_the_agreement", true).commit();
    }
}
