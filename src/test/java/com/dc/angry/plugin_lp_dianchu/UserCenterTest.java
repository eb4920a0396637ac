/*
 * Drives ChannelService calls from Lua scripts and checks the user centre, the bindings, the float
 * ball and overseas account deletion on screen. Each test logs in through Centre, starts a GameRun
 * and stops it afterwards. Tests read the centre's RecyclerView rows as joined text through rows
 * and texts. Clicks go through nextClick, because pages ignore clicks that come too soon after the
 * previous one. Server state is changed directly through the shared StandinServer's user centre,
 * so assertions read the same account objects the handlers update.
 */
package com.dc.angry.plugin_lp_dianchu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dc.angry.plugin_lp_dianchu.base.FloatBallManager;
import com.dc.angry.plugin_lp_dianchu.db.GameAccountBean;
import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.BindSocialDialog;
import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.CancellationDialog;
import com.dc.angry.plugin_lp_dianchu.manager.DialogManager;
import com.dc.angry.plugin_lp_dianchu.ui.UserCenterActivity;
import com.dc.angry.plugin_lp_dianchu.widget.EditerIconView;
import com.dc.angry.utils.common.EncryptUtils;
import com.dc.app.GameRun;
import com.dc.standin.server.StandinServer;
import com.dc.standin.server.UserCentre;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** ChannelService as the game calls it: the user centre, the bindings and the float ball. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {
    private GameRun run;

    @BeforeClass
    public static void server() throws Exception {
        StandinServer.shared(); // before the app reads its config
    }

    @After
    public void stop() {
        if (run != null) {
            run.stop();
        }
    }

    /** The user centre the game asked for, as Android starts it. */
    private UserCenterActivity centre() {
        // Takes the UserCenterActivity the run has started, then idles 300 ms so its first page is
        // drawn before the caller reads it.
        UserCenterActivity centre = run.screen(UserCenterActivity.class);
        assertNotNull("the user centre is started", centre);
        run.idle(300);
        return centre;
    }

    /** The pages take a click only some time after the last one (by the wall clock). */
    private void nextClick() throws InterruptedException {
        // Both waits are needed: idle advances the run by 1100 ms, while the real 350 ms sleep
        // moves the wall clock the click gate measures.
        run.idle(1100);
        Thread.sleep(350);
    }

    /** The texts of each row of a list. */
    static List<String> rows(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // Width is exact; a height spec of 0 is unspecified, so rows take their natural height.
        // The layout's 5000-pixel height gives the rows their views.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 1000, 5000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(texts(list.getLayoutManager().findViewByPosition(i)));
        }
        return rows;
    }

    static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = texts(((ViewGroup) view).getChildAt(i));
            all.append(all.length() > 0 && !text.isEmpty() ? " " : "").append(text);
        }
        return all.toString().trim();
    }

    @Test
    public void theGameOpensTheUserCentreOnTheAccountPage() throws Exception {
        GameAccountBean account = Centre.loggedIn();
        // The server-side account for the logged-in uid; changing its fields changes what the
        // server answers.
        UserCentre.Account kept = StandinServer.shared().userCentre.account(account.getUid());
        kept.email = "p@mail.com";
        kept.socials.put("132", "g-1");
        run = Centre.start("call(service('ChannelService', ''), 'mainView', {})\nprint('centre asked')\n");
        run.until(o -> o.contains("centre asked"), 5000);
        run.idle(300);

        UserCenterActivity centre = centre();
        // The first row fills in only after the server's account reply, so the test waits for the
        // email to appear there.
        run.until(o -> rows(centre, R.id.act_usercenter_rv).get(0).contains("p@mail.com"), 15000);
        run.idle(300);

        assertEquals("player1", ((TextView) centre.findViewById(R.id.act_usercenter_phone)).getText().toString());
        assertEquals("ID: " + kept.uid, ((TextView) centre.findViewById(R.id.act_usercenter_uid)).getText().toString());
        List<String> rows = rows(centre, R.id.act_usercenter_rv);
        assertTrue(String.valueOf(rows), rows.get(0).startsWith("Bind email") && rows.get(0).contains("p@mail.com"));
        assertEquals(String.valueOf(rows), "Change password >", rows.get(2));
        assertTrue(String.valueOf(rows), rows.contains("Log out >"));

        RecyclerView list = centre.findViewById(R.id.act_usercenter_rv);
        nextClick();
        // Position 2 is the "Change password >" row asserted above.
        list.getLayoutManager().findViewByPosition(2).performClick();
        run.idle(300);
        // the password changes by the old one: new tokens kept, back on the account page
        String oldToken = kept.longeToken;
        ((EditerIconView) centre.findViewById(R.id.frag_update_psw_old_password)).setEditText("secret1");
        ((EditerIconView) centre.findViewById(R.id.frag_update_psw_new_password)).setEditText("secret22");
        ((EditerIconView) centre.findViewById(R.id.frag_update_password_again)).setEditText("secret22");
        nextClick();
        centre.findViewById(R.id.frag_update_password_btn).performClick();
        // The change is done once the server stores the MD5 of the new password.
        run.until(o -> EncryptUtils.encryptMD5ToString("secret22").equals(kept.password), 5000);
        run.idle(300);
        // The server issues a new token, and the SDK's kept account must hold that same token.
        assertTrue(!oldToken.equals(kept.longeToken));
        assertEquals(kept.longeToken, DianchuSdk.getInstance().getGameAccount().getLonge_token());
        assertNotNull("the account page again", centre.findViewById(R.id.act_usercenter_uid));
    }

    @Test
    public void theGameReadsTheBindingsShowsTheFloatBallAndTheBindingPage() throws Exception {
        Centre.loggedIn();
        // Local binding data: one social id and one email of type 1, which getBindSocialList
        // reports beside a phone.
        DianchuSdk.getInstance().getUserNricInfo().social_type_list = new ArrayList<>(List.of("132"));
        DianchuSdk.getInstance().getUserNricInfo().mail_info_list = JSON.parseArray("[{\"mail\":\"a@b.c\",\"mail_type\":\"1\"}]",
                com.dc.angry.plugin_lp_dianchu.response.UserNricInfoBean.EmailData.class);
        // Prints the bindings, shows the float ball, dismisses it at frame 30 and opens the
        // binding page at frame 40, awaiting it under the label "bind page".
        run = Centre.start("local channel = service('ChannelService', '')\n"
                + "print('bound ' .. call(channel, 'getBindSocialList', {}))\n"
                + "call(channel, 'showFloatBall', {})\n"
                + "local frames = 0\n"
                + "Runtime:addEventListener('enterFrame', function()\n"
                + "  frames = frames + 1\n"
                + "  if frames == 30 then call(channel, 'dismissFloatBall', {}) print('dismissed') end\n"
                + "  if frames == 40 then await(call(channel, 'jumpToSocialBindPage', {}), 'bind page') end\n"
                + "end)\n");
        String out = run.until(o -> o.contains("bound "), 5000);
        run.idle(100);

        // social 132 (Google), 123 an email of type 1, 122 a phone
        assertTrue(out, out.contains("bound [\"132\",\"123\",\"122\"]"));
        assertTrue("the float ball is shown", FloatBallManager.getInstance().isShowing());
        run.until(o -> o.contains("dismissed"), 5000);
        run.idle(100);
        assertFalse("the float ball is dismissed", FloatBallManager.getInstance().isShowing());

        // the social binding page: the sign-in modules of the config, closed by its back arrow
        run.idle(1000);
        // The binding page is read as the latest shown dialog, not from DialogManager.
        Dialog page = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(page), page instanceof BindSocialDialog && page.isShowing());
        assertEquals(3, ((RecyclerView) page.findViewById(R.id.dc_dialog_bind_social_rv)).getAdapter().getItemCount());
        nextClick();
        page.findViewById(R.id.dc_dialog_bind_social_back).performClick();
        // Closing the page by its back arrow resolves the await as "bind page ok".
        assertTrue(run.until(o -> o.contains("bind page "), 3000).contains("bind page ok"));
    }

    @Test
    public void anAccountIsDeletedOverseasAfterItsTwoDocuments() throws Exception {
        // Records each requested doc_type in order, in a list that can be added to while the test
        // reads it.
        List<String> docs = new CopyOnWriteArrayList<>();
        StandinServer server = StandinServer.shared();
        // The reply's content wraps the requested doc_type in a paragraph, so the WebView data
        // shows which document was loaded.
        server.register("dc-update", "sdk/GetDocumentUrl", r -> {
            docs.add(r.json().getString("doc_type"));
            return StandinServer.Reply.data(0, "ok", new JSONObject().fluentPut("content", "<p>" + r.json().getString("doc_type") + "</p>")
                    .fluentPut("new_language_code", "en").fluentPut("new_doc_type", r.json().getString("doc_type")).fluentPut("new_version", "2"));
        });
        GameAccountBean account = Centre.loggedIn();
        // Turns on account cancellation so the account page lists "Delete account >".
        DianchuSdk.getInstance().getLoginBean().advancedFunction.account_cancellation_function = true;
        run = Centre.start("call(service('ChannelService', ''), 'mainView', {})\n");
        run.idle(300);
        UserCenterActivity centre = centre();
        List<String> rows = rows(centre, R.id.act_usercenter_rv);
        nextClick();
        ((RecyclerView) centre.findViewById(R.id.act_usercenter_rv)).getLayoutManager()
                .findViewByPosition(rows.indexOf("Delete account >")).performClick();
        run.until(o -> !docs.isEmpty(), 5000);
        run.idle(11000); // the box can be ticked after ten seconds of reading

        WebView page = centre.findViewById(R.id.frag_cancel_webview);
        assertEquals("<p>account_cancellation_agreement</p>", shadowOf(page).getLastLoadDataWithBaseURL().data);
        // Ticks the reading box, which becomes clickable only after the wait above.
        centre.findViewById(R.id.bottom_container).performClick();
        nextClick();
        centre.findViewById(R.id.frag_cancel_btn).performClick();
        nextClick();
        centre.findViewById(R.id.frag_verify_cancellation_btn).performClick();
        // The confirm step requests a second document, which must be the confirmation.
        run.until(o -> docs.size() == 2, 5000);
        run.idle(11000);
        assertEquals("account_cancellation_confirmation", docs.get(1));
        centre.findViewById(R.id.bottom_container).performClick();
        nextClick();
        centre.findViewById(R.id.frag_cancel_again_overseas_confirm_btn).performClick();
        // The final confirm ends on a CancellationDialog with the countdown.
        run.until(o -> DialogManager.getInstance().getTopDialog() instanceof CancellationDialog, 5000);

        assertTrue(String.valueOf(DialogManager.getInstance().getTopDialog()), DialogManager.getInstance().getTopDialog() instanceof CancellationDialog);
        TextView countdown = DialogManager.getInstance().getTopDialog().findViewById(R.id.dc_dialog_cancellation_content);
        assertEquals("The account will be deleted in 7 days (168 hours).", countdown.getText().toString());
        assertTrue("marked deleted", account.isDelete());
        // The deletion is also kept on the server, as a non-zero deletingSince on the account.
        assertTrue("the deletion kept", StandinServer.shared().userCentre.account(account.getUid()).deletingSince > 0);
    }
}
