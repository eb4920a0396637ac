/*
 * Tests fetching documents over the gateway path dc-update / sdk/document/query, keeping them and
 * showing them. The class wraps the handler already registered on the server: each request's JSON
 * is recorded in asked, and while down is set the request is answered with a gateway error. Before
 * each test, clean resets Protocols, the record and the flag. The tests show documents through Lua
 * or IProtocolService and check the dialogs, toasts, stored flags and outside intents that result.
 */
package com.dc.angry.plugin_dc_protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.IProtocolService;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.plugin_dc_protocol.dialog.PlusMainlandUserAgreementDialog;
import com.dc.angry.plugin_dc_protocol.dialog.PlusPrivacyPolicyDialog;
import com.dc.angry.plugin_dc_protocol.dialog.PlusProtocolHomeDialog;
import com.dc.angry.plugin_dc_protocol.dialog.PlusUserAgreementDialog;
import com.dc.angry.utils.sp.PreferManager;
import com.dc.app.GameRun;
import com.dc.standin.server.StandinServer;
import com.dc.standin.server.StandinServer.Reply;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The documents: fetched through the gateway (dc-update / sdk/document/query), kept in the Room table, shown. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DocumentsTest {

    /**
     * Filled by the server's handler and read by the tests, so it is a list that can be read while
     * entries are being added.
     */
    static final List<JSONObject> asked = new CopyOnWriteArrayList<>();
    /** The documents service is down. */
    static volatile boolean down;

    @BeforeClass
    public static void server() {
        // The existing handler is captured first so the wrapper can pass requests on to it.
        StandinServer.Handler documents = Protocols.server().handler("dc-update", "sdk/document/query");
        Protocols.server().register("dc-update", "sdk/document/query", request -> {
            asked.add(request.json());
            // While down is set, the documents handler is never reached and the fetch fails with a
            // gateway error.
            return down ? Reply.gatewayError("0", "service down") : documents.handle(request);
        });
    }

    @Before
    public void clean() {
        // asked and down are static, so they are cleared here along with Protocols' state.
        Protocols.reset();
        asked.clear();
        down = false;
    }

    /**
     * Reads the URL that the privacy-policy WebView last loaded. It then closes the dialog with
     * its back button and checks that it closed, so the next show starts with no dialog open.
     */
    static String shownPrivacyPolicy() {
        PlusPrivacyPolicyDialog dialog = Protocols.showing(PlusPrivacyPolicyDialog.class);
        assertNotNull(dialog);
        WebView web = dialog.findViewById(R.id.dc_dialog_privacy_webview);
        String page = shadowOf(web).getLastLoadedUrl();
        dialog.findViewById(R.id.dc_dialog_privacy_back).performClick();
        assertFalse(dialog.isShowing());
        return page;
    }

    @Test
    public void privacyPolicyIsFetchedKeptAndShownAgainWhenUnchanged() throws Exception {
        GameRun run = GameRun.start(ProtocolDialogsTest.LUA + "Native.invoke(protocol, 'showPrivacyPolicy', {})\n");
        try {
            run.until(o -> Protocols.showing(PlusPrivacyPolicyDialog.class) != null, 10000);
            String page = shownPrivacyPolicy();
            assertTrue(page, page.startsWith("https://127.0.0.1:" + Protocols.server().httpsPort() + "/dc-update/privacy_policy/"));
            // The first request sends an empty version_number because nothing has been kept yet.
            JSONObject first = asked.get(0);
            assertEquals("privacy_policy", first.getString("doc_type"));
            assertEquals("", first.getString("version_number"));
            assertEquals("dc", first.getString("publisher"));

            // the server answers 207 (no newer version): the kept copy is shown
            ServiceFinderProxy.findService(IProtocolService.class).showPrivacyPolicy();
            run.until(o -> Protocols.showing(PlusPrivacyPolicyDialog.class) != null, 10000);
            // The second request sends the kept version "1", and the page shown is the same.
            assertEquals("1", asked.get(1).getString("version_number"));
            assertEquals(page, shownPrivacyPolicy());
        } finally {
            run.stop();
        }
    }

    @Test
    public void failedFetchWithNothingKeptTellsTheUser() throws Exception {
        // Set before the start so that the first fetch fails.
        down = true;
        GameRun run = GameRun.start("");
        try {
            ServiceFinderProxy.findService(IProtocolService.class).showUserAgreement();
            run.until(o -> ShadowToast.getLatestToast() != null, 10000);
            assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("The document could not be loaded."));
            // With the fetch failed and nothing kept, only the toast appears and no agreement
            // dialog opens.
            assertNull(Protocols.showing(PlusUserAgreementDialog.class));
        } finally {
            run.stop();
        }
    }

    @Test
    public void aChangedAgreementIsAskedAgain() throws Exception {
        GameRun run = GameRun.start("");
        try {
            IProtocolService protocol = ServiceFinderProxy.findService(IProtocolService.class);
            protocol.showUserAgreement();
            run.until(o -> Protocols.showing(PlusUserAgreementDialog.class) != null, 10000);
            // Marks the agreement as accepted, so the later checks can see whether a home-page
            // fetch clears it.
            PreferManager.set(ProtocolService.IS_AGREE_TO_THE_AGREEMENT, true);

            // unchanged (207): still agreed
            protocol.showHomePage();
            // One request came from showUserAgreement and each showHomePage adds two, so asked
            // reaches 3 here and 5 after the next call. The idle then lets the answers be handled.
            run.until(o -> asked.size() >= 3, 10000);
            run.idle(300);
            assertTrue(PreferManager.get(ProtocolService.IS_AGREE_TO_THE_AGREEMENT, false));

            // a newer user agreement: the agreement is asked again at the next start
            Protocols.server().publishDocument("user_agreement");
            protocol.showHomePage();
            run.until(o -> asked.size() >= 5, 10000);
            run.idle(300);
            // A newer user agreement clears the stored agreement flag.
            assertFalse(PreferManager.get(ProtocolService.IS_AGREE_TO_THE_AGREEMENT, false));
        } finally {
            run.stop();
        }
    }

    @Test
    public void theAgreementLinkShowsTheUserAgreementAfterTheThirdPartyList() throws Exception {
        GameRun run = GameRun.start("");
        try {
            // a mainland package asked again (shown before): the home page links fetch the documents
            Protocols.mainland(true);
            // Setting IS_FIRST_SHOW_PROTOCOL to false makes this a repeat showing of the home
            // page.
            PreferManager.set(ProtocolService.IS_FIRST_SHOW_PROTOCOL, false);
            // Awaiting with an empty callback subscribes, so the home-page task runs.
            Tasker.from(ServiceFinderProxy.findService(IProtocolService.class).showHomePage()).await(r -> { });
            run.until(o -> Protocols.showing(PlusProtocolHomeDialog.class) != null, 10000);
            TextView content = Protocols.showing(PlusProtocolHomeDialog.class).findViewById(R.id.dc_dialog_protocol_home_content);
            // The links are the text's ClickableSpans in order: index 2 is the third-party list
            // and index 0 is the user agreement.
            ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);

            links[2].onClick(content); // the third-party list: fetched, opened in the browser
            // run.outside collects the intents sent out of the app; its first entry is the browser
            // opening the list.
            run.until(o -> !run.outside.isEmpty(), 10000);
            assertTrue(run.outside.toString(), run.outside.get(0).getDataString().contains("/dc-update/third_party_checklist/"));

            links[0].onClick(content); // the user agreement
            run.until(o -> Protocols.showing(PlusMainlandUserAgreementDialog.class) != null, 10000);
            TextView shown = Protocols.showing(PlusMainlandUserAgreementDialog.class).findViewById(R.id.dc_dialog_base_protocol_content);
            // The dialog's text is filled in after the fetch, so the test waits for it to be
            // non-empty.
            run.until(o -> shown.length() > 0, 10000);
            assertTrue(shown.getText().toString(), shown.getText().toString().contains("user_agreement"));
        } finally {
            // Reset in finally so that later tests start as non-mainland even if this one fails.
            Protocols.mainland(false);
            run.stop();
        }
    }
}
