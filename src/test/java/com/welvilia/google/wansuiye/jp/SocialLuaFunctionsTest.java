/*
 * Checks that the sign-in, share and saveImage functions of base pass their outcome back to Lua
 * callbacks. Each test first sets static fields on FacebookActivity, OAuthActivity or
 * SignInHubActivity, or a system property, to fix what the sign-in or share gives, then starts a
 * GameRun with a script, waits for a printed marker and stops the run. tearDown clears those
 * static fields so one test's account or post id does not carry into the next.
 */
package com.welvilia.google.wansuiye.jp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.TextView;
import android.widget.Toast;

import com.dc.app.GameRun;
import com.facebook.AccessToken;
import com.facebook.FacebookActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.OAuthActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The sign-ins of base (Facebook, Twitter, Google): the account the user picks comes back to the game script; its shares and saveImage. */
@RunWith(RobolectricTestRunner.class)
public class SocialLuaFunctionsTest {

    @After
    public void tearDown() {
        FacebookActivity.accessToken = null;
        OAuthActivity.session = null;
        SignInHubActivity.account = null;
        FacebookActivity.postId = null;
    }

    @Test
    public void signInsReachTheScript() throws Exception {
        FacebookActivity.accessToken = new AccessToken("fb-token", "facebook-app-id", "fb-user-1");
        // Set before the first run but used only by the second, Twitter run; the static field
        // keeps it.
        OAuthActivity.session = new TwitterSession(new TwitterAuthToken("tw-token", "tw-secret"), 42L, "tw_user");
        GameRun run = GameRun.start(String.join("\n",
                "base.FBLogin(function(r) print('fb=' .. r.uid .. ' ' .. r.statusCode) end)"));
        try {
            String out = run.until(o -> o.contains("fb="), 3000);
            // statusCode 0 on success, with uid being the Facebook user id rather than the token.
            assertTrue(out, out.contains("fb=fb-user-1 0\n"));
        } finally {
            run.stop();
        }
        // A fresh GameRun for Twitter, started only after the first one is stopped.
        run = GameRun.start(String.join("\n",
                "base.twitterLogin(function(t) print('tw=' .. t.uid .. ' ' .. t.uname) end)"));
        try {
            String out = run.until(o -> o.contains("tw="), 3000);
            // uid is the numeric user id 42 printed as text, uname the screen name.
            assertTrue(out, out.contains("tw=42 tw_user\n"));
        } finally {
            run.stop();
        }
    }

    @Test
    public void googleSignInCancelledThenChosen() throws Exception {
        // The property makes the Google sign-in end as cancelled; it is cleared in finally so the
        // second run gets the chosen account.
        System.setProperty("standin.signin", "cancel");
        GameRun run = GameRun.start("base.googleLogin(function(g) print('cancelled=[' .. g.uid .. '] ' .. g.statusCode) end)");
        try {
            String out = run.until(o -> o.contains("cancelled="), 3000);
            // A cancelled sign-in gives an empty uid and statusCode 12501.
            assertTrue(out, out.contains("cancelled=[] 12501\n"));
        } finally {
            run.stop();
            System.clearProperty("standin.signin");
        }
        SignInHubActivity.account = new GoogleSignInAccount("g-1", "id-token", "player@example.com");
        run = GameRun.start("base.googleLogin(function(g2) print('google=' .. g2.uid .. ' ' .. g2.email .. ' ' .. g2.statusCode) end)");
        try {
            String out = run.until(o -> o.contains("google="), 3000);
            assertTrue(out, out.contains("google=g-1 player@example.com 0\n"));
        } finally {
            run.stop();
        }
    }

    @Test
    public void linkShared() throws Exception {
        // The post id the Facebook share will report; with it set, the link share gives statusCode
        // 0.
        FacebookActivity.postId = "post-1";
        GameRun run = GameRun.start(
                "base.FBShare('link', 'https://example.com/game', '', '', function(r) print('shared=' .. r.statusCode) end)");
        try {
            String out = run.until(o -> o.contains("shared="), 3000);
            assertTrue(out, out.contains("shared=0\n"));
        } finally {
            run.stop();
        }
    }

    @Test
    public void pictureSavedThenSharedWithoutTheApps() throws Exception {
        // Granted before the run, so the script's saveImage finds the write permission already
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "shot.png");
        Files.write(picture.toPath(), new byte[64]);
        GameRun run = GameRun.start(String.join("\n",
                "base.saveImage('" + picture + "', function(r)",
                "  print('saved=' .. r.statusCode)",
                "  base.TWShare('image', '" + picture + "', '', '', function() end)",
                "  base.FBShare('image', '" + picture + "', '', '', function(f)",
                "    print('fb=' .. f.statusCode)",
                "    local frames = 0",
                "    Runtime:addEventListener('enterFrame', function() frames = frames + 1 if frames == 10 then print('running') end end)",
                "  end)",
                "end)"));
        try {
            // running is printed ten frames after the Facebook share callback returns, so seeing
            // it shows the game loop still runs after both shares failed.
            String out = run.until(o -> o.contains("running"), 5000);
            // The Twitter share's callback prints nothing; the Facebook image share reports 907002
            // here, where no sharing app is installed.
            assertTrue(out, out.contains("saved=0\nfb=907002\n"));
            List<String> toasts = new ArrayList<>();
            for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
                // Each toast uses its own view, so its text is read from the s_view_toast
                // TextView.
                toasts.add(((TextView) toast.getView().findViewById(R.id.s_view_toast)).getText().toString());
            }
            String notInstalled = "The app to share with is not installed";
            // Toasts in order: one from saveImage, then one per share.
            assertEquals(Arrays.asList("Saved to the album", notInstalled, notInstalled), toasts);
        } finally {
            run.stop();
        }
    }
}
