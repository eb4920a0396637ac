package com.dc.angry.gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.dc.angry.api.gateway.IBaseGatewayService.GatewayRequestInfo;
import com.dc.angry.api.gateway.IBaseGatewayService.GatewayRespondInfo;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.internal.IGameGatewayInnerService;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.app.GameRun;
import com.dc.standin.server.StandinServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/**
 * The gateways' jobs as the game reaches them: from Lua through Native, against the stand-in server.
 * The Lua steps run one after another: each call's await has the step's number as its ref, and two
 * seconds (60 frames) after its callback the next step starts.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class GatewayJobsTest {

    private static StandinServer server;

    /**
     * A Lua single-quoted literal holding the request JSON; its body is itself the JSON string
     * {"n":7}, so the quotes are escaped once for Java, once for Lua and once for the outer JSON.
     */
    private static final String REQUEST = "'{\"servicePath\":\"echo\",\"httpPath\":\"say\",\"body\":\"{\\\\\"n\\\\\":7}\"}'";

    /**
     * Runs the Lua steps (function bodies) in order and prints each callback; sdk and game are the two
     * gateway services.
     */
    private static String steps(String... steps) {
        // refOf reads the __ref number from an answer's JSON; await registers the step's number as
        // the ref, so each callback message carries the step that made the call.
        StringBuilder lua = new StringBuilder()
                .append("local function refOf(answer) return answer and tonumber(answer:match('\"__ref\":(%-?%d+)')) end\n")
                .append("local function await(task, id) Native.invoke(refOf(task), 'await', {'{\"__ref\":' .. id .. '}'}) end\n")
                .append("local sdk = refOf(Native.invoke(-1, 'findService', {'\"GatewayService\"', '\"\"'}))\n")
                .append("local game = refOf(Native.invoke(-1, 'findService', {'\"GameGatewayService\"', '\"\"'}))\n")
                .append("local steps = {\n");
        for (int i = 0; i < steps.length; i++) {
            // $ID becomes the 1-based step number: the second snippet awaits with ref 2.
            lua.append("  function() ").append(steps[i].replace("$ID", String.valueOf(i + 1))).append(" end,\n");
        }
        // The first step runs at once; each later one waits for the callback of the step before
        // it.
        lua.append("}\n")
                .append("steps[1]()\n")
                .append("local nextStep, wait = nil, 0\n")
                .append("Runtime:addEventListener('enterFrame', function()\n")
                .append("  if nextStep then wait = wait - 1 if wait <= 0 then local f = nextStep nextStep = nil f() end end\n")
                .append("  local m = Native.consume()\n")
                .append("  while m do\n")
                .append("    if m.messageType == 1 and m.funcName ~= 'onSubscribe' then\n")
                .append("      print('callback ' .. m.ref .. ' ' .. m.funcName .. ' ' .. tostring(m.params[1]))\n")
                .append("      if steps[m.ref + 1] then nextStep, wait = steps[m.ref + 1], 60 end\n")
                .append("    end\n")
                .append("    m = Native.consume()\n")
                .append("  end\n")
                .append("end)\n");
        return lua.toString();
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandinServer.shared();
        // Echoes the parsed body, the channel it came in on and the Logical-Region-Id header, so
        // tests can see how each call travelled.
        server.register("echo", "say", request -> StandinServer.Reply.data(0, "ok", new JSONObject()
                .fluentPut("heard", request.json())
                .fluentPut("via", request.protocol)
                .fluentPut("region", request.header("Logical-Region-Id"))));
    }

    @Before
    public void allChannelsUp() {
        // Tests that switch channels off leave the shared server changed, so every channel is
        // switched back on first.
        for (String protocol : new String[]{StandinServer.HTTPS, StandinServer.DCDN, StandinServer.DCRPC, StandinServer.WEBSOCKET}) {
            server.setDown(protocol, false);
        }
    }

    @Test
    public void distributeReachesTheSdkBackend() throws Exception {
        GameRun run = GameRun.start(steps(
                "await(Native.invoke(sdk, 'distribute', {" + REQUEST + "}), $ID)"));
        try {
            // Allows up to 300 s for the first callback.
            String out = run.until(o -> o.contains("callback 1 "), 300000);
            assertTrue(out, out.contains("callback 1 onSuccess"));
            // The reply is printed as an escaped JSON string, so {"n":7} appears with backslashed
            // quotes.
            assertTrue(out, out.contains("\\\"heard\\\":{\\\"n\\\":7}"));
        } finally {
            run.stop();
        }
    }

    /** On a Turkish device ("gzip" upper-cases to "GZİP" there) the gzipped HTTPS reply is still read. */
    @Test
    public void distributeReadsTheGzippedReplyUnderATurkishLocale() throws Exception {
        java.util.Locale before = java.util.Locale.getDefault();
        // Set before the run starts, so the whole run sees the Turkish locale; the finally block
        // restores the previous one.
        java.util.Locale.setDefault(new java.util.Locale("tr", "TR"));
        GameRun run = null;
        try {
            run = GameRun.start(steps(
                    "await(Native.invoke(sdk, 'distribute', {" + REQUEST + "}), $ID)"));
            String out = run.until(o -> o.contains("callback 1 "), 300000);
            assertTrue(out, out.contains("callback 1 onSuccess"));
            assertTrue(out, out.contains("\\\"heard\\\":{\\\"n\\\":7}"));
            // The reply came over HTTPS, the channel whose gzipped reply is being tested.
            assertTrue(out, out.contains("\\\"via\\\":\\\"HTTPS\\\""));
        } finally {
            if (run != null) {
                run.stop();
            }
            java.util.Locale.setDefault(before);
        }
    }

    /**
     * With HTTPS and DCDN refusing everything, a fresh connection (after cleanRegionCache) degrades
     * from HTTPS through DCDN to the TCP long link (key exchange, encrypted frames); after the server
     * drops the link (route bye/now), the next call connects again.
     */
    @Test
    public void sdkGatewayDegradesToTheLongLinkAndReconnects() throws Exception {
        server.setDown(StandinServer.HTTPS, true);
        server.setDown(StandinServer.DCDN, true);
        // Replies first and drops the long links 200 ms later, so step 1 still gets its answer
        // before the link goes down.
        server.register("bye", "now", request -> {
            new Thread(() -> {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException ignore) {
                }
                server.dropLongLinks();
            }).start();
            return new StandinServer.Reply();
        });
        GameRun run = GameRun.start(steps(
                "Native.invoke(sdk, 'cleanRegionCache', {}) await(Native.invoke(sdk, 'distribute', {'{\"servicePath\":\"bye\",\"httpPath\":\"now\"}'}), $ID)",
                "await(Native.invoke(sdk, 'distribute', {" + REQUEST + "}), $ID)"));
        try {
            String out = run.until(o -> o.contains("callback 1 "), 300000);
            assertTrue(out, out.contains("callback 1 onSuccess"));
            // The handshake count after step 1; only a new connection for step 2 can make it grow.
            int keyExchanges = server.handshakes();
            out = run.until(o -> o.contains("callback 2 "), 300000);
            assertTrue(out, out.contains("callback 2 onSuccess"));
            // With HTTPS and DCDN down, step 2 also travels over the DCRPC long link.
            assertTrue(out, out.contains("\\\"via\\\":\\\"DCRPC\\\""));
            assertTrue("key exchanges: " + server.handshakes(), server.handshakes() > keyExchanges);
        } finally {
            // Switches the channels back on even when an assertion fails.
            allChannelsUp();
            run.stop();
        }
    }

    /**
     * The game gateway: its region list and requests follow the route data that the SDK gateway
     * fetched; distributeTo and chooseRegion reach the other region; the HTTPS channel is
     * health-checked.
     */
    @Test
    public void gameGatewayRequestsAndRegions() throws Exception {
        GameRun run = GameRun.start(steps(
                "await(Native.invoke(sdk, 'getRegionList', {}), $ID)",
                "await(Native.invoke(game, 'getRegionList', {}), $ID)",
                "await(Native.invoke(game, 'chooseRegion', {'\\\"east\\\"'}), $ID)",
                "await(Native.invoke(game, 'distribute', {" + REQUEST + "}), $ID)",
                "await(Native.invoke(game, 'distributeTo', {" + REQUEST + ", '\\\"west\\\"'}), $ID)",
                "await(Native.invoke(game, 'chooseRegion', {'\\\"west\\\"'}), $ID)",
                "await(Native.invoke(game, 'distribute', {" + REQUEST + "}), $ID)"));
        try {
            String out = run.until(o -> o.contains("callback 7 "), 300000);
            // Step 2 returns the two regions from the route data.
            assertTrue(out, out.contains("callback 2 onSuccess [\"east\",\"west\"]"));
            assertTrue(out, out.contains("callback 3 onSuccess"));
            // Step 4, after choosing east, reaches region "1"; step 5's distributeTo west reaches
            // "2".
            assertTrue(out, regionOf(out, 4).equals("1"));
            assertTrue(out, regionOf(out, 5).equals("2"));
            assertTrue(out, out.contains("callback 6 onSuccess"));
            // After step 6 chooses west, a plain distribute also reaches "2".
            assertTrue(out, regionOf(out, 7).equals("2"));
            assertTrue("health checks: " + server.healthChecks(), server.healthChecks() > 0);
        } finally {
            run.stop();
        }
    }

    /**
     * The push channel (reached by the push service, not by Lua): the long-link connection goes over
     * TCP, keep-alives go down it, and the push requester is the one in use.
     */
    @Test
    public void pushChannelConnectsAndKeepsAlive() throws Exception {
        GameRun run = GameRun.start(steps("await(Native.invoke(sdk, 'getRegionList', {}), $ID)"));
        try {
            // Step 1 only makes sure the gateways have their route data before the Java calls
            // below.
            run.until(o -> o.contains("callback 1 "), 300000);
            // The push calls are made from Java on the inner service, because Lua does not reach
            // them.
            IGameGatewayInnerService game = ServiceFinderProxy.findService(IGameGatewayInnerService.class);
            GatewayRequestInfo connect = new GatewayRequestInfo();
            connect.servicePath = "echo";
            connect.httpPath = "say";
            connect.setBody("{\"n\":7}");
            Object reply = awaitIn(run, game.distributePushConnection(connect));
            assertTrue(String.valueOf(reply), reply instanceof GatewayRespondInfo
                    && ((GatewayRespondInfo) reply).body.contains("\"via\":\"DCRPC\""));
            // The push requester in use is DCRPC.
            assertEquals("DCRPC", game.getPushRequestInfo().requestType);

            GatewayRequestInfo keepAlive = new GatewayRequestInfo();
            keepAlive.servicePath = "healthcheck";
            assertTrue(awaitIn(run, game.pushKeepLive(keepAlive)) instanceof GatewayRespondInfo);
        } finally {
            run.stop();
        }
    }

    /**
     * Turns a task into a value: the callback puts the success or the error into a one-slot queue,
     * and run.until keeps the game running until it is filled.
     */
    private static Object awaitIn(GameRun run, ITask<GatewayRespondInfo> task) {
        BlockingQueue<Object> result = new ArrayBlockingQueue<>(1);
        task.await(new Tasker.StubAwait<GatewayRespondInfo>() {
            @Override
            public void onSuccess(GatewayRespondInfo info) {
                result.add(info);
            }

            @Override
            public void onError(Throwable e) {
                result.add(e);
            }
        });
        run.until(o -> !result.isEmpty(), 300000);
        // Returns either the GatewayRespondInfo or the Throwable, so callers check its type.
        return result.poll();
    }

    /** The Logical-Region-Id that the echo route saw for the step's successful call. */
    private static String regionOf(String out, int step) {
        // Matches the step's onSuccess line, then the escaped "region":"digits" within it; on no
        // match it returns "", which fails the caller's equals check.
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("callback " + step + " onSuccess [^\\n]*?\\\\\"region\\\\\":\\\\\"(\\d+)").matcher(out);
        return m.find() ? m.group(1) : "";
    }
}
