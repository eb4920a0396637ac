package com.dc.angry.plugin_push;

import static org.junit.Assert.assertTrue;

import com.dc.angry.plugin_t_translate.TranslateServiceTest;
import com.dc.app.GameRun;
import com.dc.standin.server.StandinServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.List;

/**
 * IPushService as the game calls it (Lua through Native): connect with the game's JWT through the game
 * gateway, confirmed by the push server, labels added and removed, and the 15 s connect timeout that tells the listener.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PushServiceTest {

    private static StandinServer server;
    private static StandinServer.Handler pushLine;
    private GameRun run;
    private int from;

    /** The game connects the push line with its JWT once in a region; at the connect it adds one label and removes another. */
    private static final String CONNECT = TranslateServiceTest.PRELUDE + ""
            + "local game = find('GameGatewayService')\n"
            + "local push = find('PushService')\n"
            + "Native.invoke(refOf(Native.invoke(find('GatewayService'), 'getRegionList', {})), 'await', {'{\"__ref\":0}'})\n"
            + "after[0] = function() Native.invoke(refOf(Native.invoke(game, 'getRegionList', {})), 'await', {'{\"__ref\":1}'}) end\n"
            + "after[1] = function() Native.invoke(refOf(Native.invoke(game, 'chooseRegion', {'\"east\"'})), 'await', {'{\"__ref\":2}'}) end\n"
            + "after[2] = function()\n"
            + "  Native.invoke(push, 'registerPushListener', {'{\"__ref\":6}'})\n"
            + "  Native.invoke(push, 'connectPush', {'{\"Jwt\":\"game-jwt-1\"}'})\n"
            + "  print('push connect at ' .. os.time())\n"
            + "end\n"
            + "after[6] = function(m)\n"
            + "  if m.funcName == 'onConnect' then\n"
            + "    Native.invoke(push, 'addPushLabel', {'\"guild-7\"'})\n"
            + "    Native.invoke(push, 'removePushLabel', {'\"world\"'})\n"
            + "  end\n"
            + "end\n";

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandinServer.shared();
        pushLine = server.handler("", "");
    }

    @Before
    public void mark() {
        from = server.received().size();
    }

    @After
    public void tearDown() {
        if (run != null) run.stop();
        server.register("", "", pushLine);
    }

    /** Whether a request of this test holds all the parts (headers and body). */
    private boolean sent(String... parts) {
        List<StandinServer.Request> received = server.received();
        for (StandinServer.Request r : received.subList(from, received.size())) {
            String text = r.headers + " " + r.bodyText();
            boolean all = true;
            for (String p : parts) all &= text.contains(p);
            if (all) return true;
        }
        return false;
    }

    @Test
    public void theServerConfirmsTheConnectAndTheLabelsGoOutOnTheLine() throws Exception {
        run = GameRun.start(CONNECT);
        String out = run.until(o -> o.contains("cb 6 onConnect"), 20000);
        assertTrue(out, out.contains("cb 2 onSuccess") && out.contains("cb 6 onConnect"));
        run.until(o -> sent("30006", "world"), 5000);
        assertTrue(sent("game-jwt-1", "30000", "push"));
        assertTrue(sent("30003", "guild-7"));
        assertTrue(sent("30006", "world"));
    }

    @Test
    public void anUnconfirmedConnectTimesOutAfter15sAndALateConfirmationConnects() throws Exception {
        server.register("", "", request -> null); // the push server keeps quiet
        run = GameRun.start(CONNECT);
        String out = run.until(o -> o.contains("cb 6 onDisconnect"), 60000);
        // no connect confirmation from the push server: after 15 s the listener hears of the timeout
        assertTrue(out, out.contains("cb 6 onDisconnect"));
        assertTrue(out, out.substring(out.indexOf("cb 6 onDisconnect")).contains("15s"));
        // the confirmation that comes late connects the push line
        assertTrue(server.push("push", "", "{\"code\":0,\"info\":{\"ActId\":30000}}") >= 1);
        out = run.until(o -> o.contains("cb 6 onConnect"), 5000);
        assertTrue(out, out.contains("cb 6 onConnect"));
    }
}
