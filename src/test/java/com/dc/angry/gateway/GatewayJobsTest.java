package com.dc.angry.gateway;

import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.dc.app.GameRun;
import com.dc.standin.server.StandinServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/**
 * The gateways' jobs as the game reaches them: from Lua through Native, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class GatewayJobsTest {

    private static StandinServer server;

    private static final String LUA_HELPERS = ""
            + "local function refOf(answer) return answer and tonumber(answer:match('\"__ref\":(%-?%d+)')) end\n"
            + "local function await(task, id) Native.invoke(refOf(task), 'await', {'{\"__ref\":' .. id .. '}'}) end\n"
            + "Runtime:addEventListener('enterFrame', function()\n"
            + "  local m = Native.consume()\n"
            + "  while m do\n"
            + "    if m.messageType == 1 and m.funcName ~= 'onSubscribe' then print('callback ' .. m.ref .. ' ' .. m.funcName .. ' ' .. tostring(m.params[1])) end\n"
            + "    m = Native.consume()\n"
            + "  end\n"
            + "end)\n";

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StandinServer().start();
        server.register("echo", "say", request -> StandinServer.Reply.data(0, "ok", new JSONObject()
                .fluentPut("heard", request.json())
                .fluentPut("via", request.protocol)
                .fluentPut("region", request.header("Logical-Region-Id"))));
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.close();
    }

    @Test
    public void distributeReachesTheSdkBackend() throws Exception {
        GameRun run = GameRun.start(LUA_HELPERS
                + "local gw = refOf(Native.invoke(-1, 'findService', {'\"GatewayService\"', '\"\"'}))\n"
                + "await(Native.invoke(gw, 'distribute', {'{\"servicePath\":\"echo\",\"httpPath\":\"say\",\"body\":\"{\\\\\"n\\\\\":7}\"}'}), 1)\n");
        try {
            String out = run.until(o -> o.contains("callback 1 "), 150000);
            assertTrue(out, out.contains("callback 1 onSuccess"));
            assertTrue(out, out.contains("\\\"heard\\\":{\\\"n\\\":7}"));
        } finally {
            run.stop();
        }
    }
}
