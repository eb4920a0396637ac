/*
 * The server's IP-region answer places the player in Germany, and the ads are loaded from Lua with
 * consent "Auto". UserMessagingPlatform.userConsents set to false makes the consent form answer
 * with a refusal. The listener prints its second argument. The test then checks that the form was
 * shown once and that Firebase holds DENIED for ad personalisation.
 */
package com.dc.angry.plugin_ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dc.app.GameRun;
import com.dc.standin.server.StandinServer;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Consent in the EEA (the gateway places the player in Germany): loading the ads shows Google's consent
 * form; the user's answer reaches the game's consent listener and Firebase.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsentEeaTest {
    private GameRun run;

    @BeforeClass
    public static void server() throws Exception {
        StandinServer.shared();
    }

    @After
    public void stop() {
        if (run != null) run.stop();
    }

    @Test
    public void theConsentFormAsksAndTheAnswerIsPassedOn() throws Exception {
        // "DE-BE" is the province code that the region answer carries.
        AdGame.setUp("DE", "DE-BE");
        UserMessagingPlatform.userConsents = false;
        run = AdGame.start("ads = find('AdService')\n"
                + "call(ads, 'registerConsentListener', {object({call = function(p) print('consent ' .. tostring(p[2])) end})})\n"
                + "call(ads, 'load', {'{\"maxShowCount\":1,\"group\":\"NoGroup\",\"age\":\"Adult\",\"consent\":\"Auto\"}'})\n");
        // The load raises the form, so waiting for the "consent " print waits for the user's
        // answer.
        String out = run.until(o -> o.contains("consent "), 10000);

        assertTrue(out, out.contains("consent false"));
        assertEquals(1, UserMessagingPlatform.formsShown);
        // Firebase's consent map must hold the refusal for the AD_PERSONALIZATION type.
        assertEquals(FirebaseAnalytics.ConsentStatus.DENIED, FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication())
                .consent.get(FirebaseAnalytics.ConsentType.AD_PERSONALIZATION));
    }
}
