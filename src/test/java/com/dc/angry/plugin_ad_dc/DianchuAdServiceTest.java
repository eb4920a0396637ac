package com.dc.angry.plugin_ad_dc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.dc.angry.lib_ad_dc.R;
import com.dc.angry.lib_ad_dc.core.DcAdActivity;
import com.dc.angry.plugin_ad.AdGame;
import com.dc.app.GameRun;
import com.dc.standin.server.StandinServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/**
 * IAdManagerService "dianchu" (DianchuAdService over DcAdService) as the game calls it through Native:
 * the video fetched from the configured address (the stand-in server), played in DcAdActivity with
 * mute and click-through; closing early asks again (AdSecondDialog), closing at the end rewards.
 */
@RunWith(RobolectricTestRunner.class)
public class DianchuAdServiceTest {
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
    public void theVideoIsFetchedAndPlayedAndRewardsAtTheEndOnly() throws Exception {
        AdGame.setUp("JP", "JP-13");
        // a jump address that holds "dianchu" still makes a rewarded ad
        run = AdGame.start("d = find('AdManagerService', 'dianchu')\n"
                + "function create() return call(d, 'createWithType', {'\"reward.mp4\"', '\"REWARDdianchuhttps://dianchu.example/game\"'}) end\n"
                + "a = create()\n"
                + "await(call(d, 'load', {a, '5'}), 'load', function() print('ready ' .. call(d, 'getStatus', {a}))\n"
                + "  await(call(d, 'show', {a}), 'showA', function() b = create()\n"
                + "    await(call(d, 'load', {b, '5'}), 'loadB', function() await(call(d, 'show', {b}), 'showB') end) end) end)\n");
        String out = run.until(o -> o.contains("ready "), 10000);
        assertTrue(out, out.contains("load ok {\"code\":-1,\"flag\":true") && out.contains("ready true"));
        assertTrue(AdGame.server.received().stream().anyMatch(r -> "ad_video".equals(r.servicePath) && "reward.mp4".equals(r.httpPath)));

        DcAdActivity activity = run.screen(DcAdActivity.class);
        assertEquals("stand-in video of reward.mp4", new String(Files.readAllBytes(new File(activity.getIntent().getData().getPath()).toPath())));
        assertEquals("Game", ((TextView) activity.findViewById(R.id.dc_ad_game_title_p)).getText().toString());
        // mute, then the click-through opens the game's page
        ImageView voice = activity.findViewById(R.id.dc_ad_video_voice_p);
        voice.performClick();
        assertEquals(R.drawable.dc_ad_voice_close, shadowOf(voice.getDrawable()).getCreatedFromResId());
        activity.findViewById(R.id.dc_ad_click_view).performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://dianchu.example/game", page.getDataString());
        // closing before the end asks again; continue keeps playing
        activity.findViewById(R.id.dc_ad_cancel_p).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        second.findViewById(R.id.dc_ad_second_dialog_continue_text).performClick();
        assertTrue(!second.isShowing() && !activity.isFinishing());
        // the video plays to its end, then close: rewarded
        VideoView video = activity.findViewById(R.id.dc_ad_surface_view_p);
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        activity.findViewById(R.id.dc_ad_cancel_p).performClick();
        out = run.until(o -> o.contains("loadB "), 5000);
        assertTrue(out, out.contains("showA ok") && activity.isFinishing());

        // the second ad (its video already kept) closed early and for good: no reward
        DcAdActivity next = run.screen(DcAdActivity.class);
        next.findViewById(R.id.dc_ad_cancel_p).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dc_ad_second_dialog_close).performClick();
        out = run.until(o -> o.contains("showB "), 5000);
        assertTrue(out, out.contains("showB error") && out.contains("903005"));
    }

}
