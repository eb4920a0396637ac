package com.dc.angry.social;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import com.dc.app.GameRun;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Plays the system for the sign-in and share SDKs' screens: runs the screen the game started for a
 * result (a stand-in SDK screen, which answers as the user chose) and gives its answer back to the game.
 */
final class SdkScreens {
    private SdkScreens() {
    }

    /** The player agreed to the user agreement on an earlier start, so the launcher goes straight to the game. */
    static void agreedEarlier() {
        RuntimeEnvironment.getApplication().getSharedPreferences("dc_sdk_prefer", Context.MODE_PRIVATE)
                .edit().putBoolean("is_agree_to_the_agreement", true).commit();
    }

    /** Waits for the game to start a screen for a result, runs it, and returns its answer to the game. */
    static String answerNext(GameRun run) throws Exception {
        Activity game = run.game.get();
        ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
        for (int i = 0; started == null && i < 100; i++) {
            run.idle(50);
            started = shadowOf(game).getNextStartedActivityForResult();
        }
        if (started == null) {
            throw new AssertionError("the game started no screen for a result");
        }
        String name = started.intent.getComponent().getClassName();
        Activity screen = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), started.intent).setup().get();
        shadowOf(game).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        run.idle(200);
        return name;
    }
}
