/*
 * Runs LoginService for google, twitter and facebook from Lua against a StandinServer started for
 * this class alone. It checks what each callback printed and what the user centre was asked. The
 * sign-in screens answer from static fields set before the run, and from the standin.signin system
 * property. stop clears all of them so that no test inherits another's answer. The agreement flag
 * is set before each test so the launcher goes straight to the game.
 */
package com.dc.angry.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.dc.app.GameRun;
import com.dc.standin.server.StandinServer;
import com.facebook.AccessToken;
import com.facebook.FacebookActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.OAuthActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;


/**
 * Google, Twitter and Facebook login as the game reaches it: LoginService from Lua through Native, the
 * SDK's sign-in screen answered as the user chooses, the platform's account handed to the user centre
 * (the stand-in server) under the platform's login type.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SocialLoginTest {

    /**
     * This prelude passes the platform as findService's second argument and prints only each
     * callback's first parameter, through tostring.
     */
    private static final String PRELUDE = ""
            + "local function refOf(a) return a and tonumber(a:match('\"__ref\":(%-?%d+)')) end\n"
            + "local function login(platform, id)\n"
            + "  local service = refOf(Native.invoke(-1, 'findService', {'\"LoginService\"', '\"' .. platform .. '\"'}))\n"
            + "  Native.invoke(refOf(Native.invoke(service, 'login', {})), 'await', {'{\"__ref\":' .. id .. '}'})\n"
            + "end\n"
            + "Runtime:addEventListener('enterFrame', function()\n"
            + "  local m = Native.consume()\n"
            + "  while m do\n"
            + "    if m.messageType == 1 and m.funcName ~= 'onSubscribe' then print('cb ' .. m.ref .. ' ' .. m.funcName .. ' ' .. tostring(m.params[1])) end\n"
            + "    m = Native.consume()\n"
            + "  end\n"
            + "end)\n";

    private static StandinServer server;
    private GameRun run;

    @BeforeClass
    public static void startServer() throws Exception {
        // A private server, closed after the class, so received() holds only requests from this
        // class's tests.
        server = new StandinServer().start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.close();
    }

    @Before
    public void agreed() {
        SdkScreens.agreedEarlier();
    }

    @After
    public void stop() {
        if (run != null) {
            run.stop();
        }
        SignInHubActivity.account = null;
        OAuthActivity.session = null;
        FacebookActivity.accessToken = null;
        FacebookActivity.error = null;
        System.clearProperty("standin.signin");
    }

    /**
     * Returns the JSON body of the first usercenter request whose ThirdUid matches, or throws an
     * AssertionError if none does. The uid is the platform's account id, for example "42" for
     * Twitter user id 42L.
     */
    private JSONObject askedFor(String thirdUid) {
        for (StandinServer.Request asked : server.received()) {
            if ("usercenter".equals(asked.servicePath) && thirdUid.equals(asked.json().getString("ThirdUid"))) {
                return asked.json();
            }
        }
        throw new AssertionError("the user centre was not asked for " + thirdUid);
    }

    @Test
    public void eachPlatformsAccountReachesTheUserCentreUnderItsLoginType() throws Exception {
        SignInHubActivity.account = new GoogleSignInAccount("g-1", "g-id-token", "g@example.com");
        OAuthActivity.session = new TwitterSession(new TwitterAuthToken("t-token", "t-secret"), 42L, "tw_user");
        FacebookActivity.accessToken = new AccessToken("f-token", null, "f-1");
        // The three logins start back to back, so the wait needs all three refs before any
        // assertion.
        run = GameRun.start(PRELUDE + "login('google', 1)\nlogin('twitter', 2)\nlogin('facebook', 3)\n");
        String out = run.until(o -> o.contains("cb 1 ") && o.contains("cb 2 ") && o.contains("cb 3 "), 20000);

        // The uid handed back to the game is the platform id with a dc- prefix; for example, g-1
        // becomes dc-g-1.
        assertTrue(out, out.contains("cb 1 onSuccess {\"isTourist\":false,") && out.contains("\"serviceProvider\":\"google\"")
                && out.contains("\"uid\":\"dc-g-1\"}"));
        assertTrue(out, out.contains("cb 2 onSuccess") && out.contains("\"uid\":\"dc-42\""));
        assertTrue(out, out.contains("cb 3 onSuccess") && out.contains("\"uid\":\"dc-f-1\""));
        JSONObject google = askedFor("g-1");
        assertEquals("google", google.getString("LoginTypeId"));
        assertEquals("g-id-token", google.getString("SocialToken"));
        JSONObject twitter = askedFor("42");
        assertEquals("twitter", twitter.getString("LoginTypeId"));
        assertEquals("t-token", twitter.getString("SocialToken"));
        // Twitter's token secret sits inside Attach, a JSON string nested in the request, so it is
        // parsed a second time.
        assertEquals("t-secret", JSONObject.parseObject(twitter.getString("Attach")).getString("oauthTokenSecret"));
        JSONObject facebook = askedFor("f-1");
        assertEquals("facebook", facebook.getString("LoginTypeId"));
        assertEquals("f-token", facebook.getString("SocialToken"));
    }

    @Test
    public void aCancelledOrFailedSignInEndsTheLoginWithTheMatchingError() throws Exception {
        // The property makes the Google screen cancel, and FacebookActivity.error makes the
        // Facebook screen fail. The two logins must then end with different codes, 901002 and
        // 901001.
        System.setProperty("standin.signin", "cancel");
        FacebookActivity.error = "network down";
        run = GameRun.start(PRELUDE + "login('google', 1)\nlogin('facebook', 2)\n");
        String out = run.until(o -> o.contains("cb 1 ") && o.contains("cb 2 "), 10000);

        // (?s) lets .* cross lines, while [^\n]* keeps the code on the same line as its cb entry.
        assertTrue(out, out.matches("(?s).*cb 1 onError [^\\n]*901002.*"));
        assertTrue(out, out.matches("(?s).*cb 2 onError [^\\n]*901001.*"));
        assertTrue(out, out.matches("(?s).*cb 2 onError [^\\n]*network down.*"));
    }
}
