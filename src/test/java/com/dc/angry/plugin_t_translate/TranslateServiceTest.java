/*
 * Drives TranslateService from Lua scripts run by GameRun, and checks both the callback lines the
 * script prints and the requests the shared StandinServer recorded. PRELUDE is public and reused
 * by other tests. The tests wait on the printed "cb <ref> ..." lines with run.until, so the ref
 * numbers passed from Lua are what the assertions match on. The class-level handler wraps the
 * server's existing translate_a/single handler, so one input can fail while the others still get
 * the normal reply.
 */
package com.dc.angry.plugin_t_translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dc.app.GameRun;
import com.dc.standin.server.StandinServer;
import com.dc.standin.server.StandinServer.Reply;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;


/**
 * ITranslateService.translate as the game calls it (Lua through Native): the Google translator (the
 * stand-in server in its place), the cache, the gateway translator when Google fails, errors.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class TranslateServiceTest {

    /**
     * refOf pulls the integer out of a "__ref":N reply (negatives allowed), or gives nil when a
     * call returned nothing; findService is invoked on ref -1. The enterFrame loop drains
     * Native.consume each frame and prints callbacks of messageType 1 other than onSubscribe.
     * after[ref], when set, then lets a script chain its next step once that task has answered.
     */
    public static final String PRELUDE = ""
            + "local function refOf(a) return a and tonumber(a:match('\"__ref\":(%-?%d+)')) end\n"
            + "local function find(name) return refOf(Native.invoke(-1, 'findService', {'\"' .. name .. '\"', '\"\"'})) end\n"
            + "after = {}\n"
            + "Runtime:addEventListener('enterFrame', function()\n"
            + "  local m = Native.consume()\n"
            + "  while m do\n"
            + "    if m.messageType == 1 and m.funcName ~= 'onSubscribe' then print('cb ' .. m.ref .. ' ' .. m.funcName .. ' ' .. table.concat(m.params, ' ')); if after[m.ref] then after[m.ref](m) end end\n"
            + "    m = Native.consume()\n"
            + "  end\n"
            + "end)\n"
            + "local function translate(text, to, id)\n"
            + "  local task = refOf(Native.invoke(find('TranslateService'), 'translate', {'\"' .. text .. '\"', '\"en\"', '\"' .. to .. '\"'}))\n"
            + "  Native.invoke(task, 'await', {'{\"__ref\":' .. id .. '}'})\n"
            + "end\n";

    private static StandinServer server;
    private GameRun run;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandinServer.shared();
        // Google refuses a text with "fail" (its quota page)
        StandinServer.Handler google = server.handler("translate_a", "single");
        // Only bodies containing "fail" get the HTML quota page, so "please fail" must be answered
        // by the gateway translator. Every other text goes to the handler that was registered
        // before.
        server.register("translate_a", "single", request ->
                request.bodyText().contains("fail") ? Reply.body("<html>quota</html>") : google.handle(request));
    }

    @After
    public void tearDown() throws Exception {
        if (run != null) run.stop();
    }

    @Test
    public void googleTranslatesOnceThenTheCacheAnswers() throws Exception {
        // the same text to the same language a second time, once the first is done: from the cache
        run = GameRun.start(PRELUDE + "translate('Hello world', 'fr-FR', 1)\n"
                + "after[1] = function() translate('Hello world', 'fr-FR', 2) end\n");
        String out = run.until(o -> o.contains("cb 2 "), 30000);
        StringBuilder paths = new StringBuilder();
        for (StandinServer.Request r : server.received()) paths.append(r.protocol + " " + r.servicePath + "/" + r.httpPath + "\n");
        assertTrue(out + paths, out.contains("cb 1 onSuccess \"[fr] Hello world\""));
        assertTrue(server.received().stream().anyMatch(r -> r.bodyText().contains("q=Hello")
                && r.header("Content-Type").contains("form")));
        assertTrue(out, out.contains("cb 2 onSuccess \"[fr] Hello world\""));
        // Exactly one request carries q=Hello, which proves the second translate of the same text
        // and language was answered without a request.
        assertEquals(1, server.received().stream().filter(r -> r.bodyText().contains("q=Hello")).count());
    }

    @Test
    public void whenGoogleFailsTheGatewayTranslatesAndEmptyTextIsAnError() throws Exception {
        run = GameRun.start(PRELUDE + "translate('please fail', 'ja', 1)\ntranslate('', 'ja', 2)\n");
        // Both translates start back to back without after-chaining, so they may finish in either
        // order; the wait needs both refs.
        String out = run.until(o -> o.contains("cb 1 ") && o.contains("cb 2 "), 10000);
        assertTrue(out, out.contains("cb 1 onSuccess \"[ja] please fail\""));
        assertTrue(out, out.contains("cb 2 onError") && out.contains("911001"));
    }
}
