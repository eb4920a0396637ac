package com.dc.angry.plugin_t_translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.dc.app.GameRun;
import com.dc.standin.server.StandinServer;
import com.dc.standin.server.StandinServer.Reply;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * ITranslateService.translate as the game calls it (Lua through Native): the Google translator (the
 * stand-in server in its place), the cache, the gateway translator when Google fails, errors.
 */
@RunWith(RobolectricTestRunner.class)
public class TranslateServiceTest {

    public static final String PRELUDE = ""
            + "local function refOf(a) return a and tonumber(a:match('\"__ref\":(%-?%d+)')) end\n"
            + "local function find(name) return refOf(Native.invoke(-1, 'findService', {'\"' .. name .. '\"', '\"\"'})) end\n"
            + "after = {}\n"
            + "Runtime:addEventListener('enterFrame', function()\n"
            + "  local m = Native.consume()\n"
            + "  while m do\n"
            + "    if m.messageType == 1 and m.funcName ~= 'onSubscribe' then print('cb ' .. m.ref .. ' ' .. m.funcName .. ' ' .. table.concat(m.params, ' ')); if after[m.ref] then after[m.ref]() end end\n"
            + "    m = Native.consume()\n"
            + "  end\n"
            + "end)\n"
            + "local function translate(text, to, id)\n"
            + "  local task = refOf(Native.invoke(find('TranslateService'), 'translate', {'\"' .. text .. '\"', '\"en\"', '\"' .. to .. '\"'}))\n"
            + "  Native.invoke(task, 'await', {'{\"__ref\":' .. id .. '}'})\n"
            + "end\n";

    private final StandinServer server = new StandinServer();
    private GameRun run;
    private int googleCalls;

    /** The app's config with the gateway and the Google translator pointed at the stand-in server. */
    public static void useConfig(StandinServer server) throws Exception {
        String text = new String(Files.readAllBytes(Paths.get("src/main/assets/dc_config.json")), StandardCharsets.UTF_8)
                .replace("${standin.server.port.https}", String.valueOf(server.httpsPort()))
                .replace("${standin.server.port.dcdn}", String.valueOf(server.dcdnPort()))
                .replace("${standin.server.port.tcp}", String.valueOf(server.tcpPort()));
        JSONObject config = JSON.parseObject(text, Feature.OrderedField);
        File file = File.createTempFile("dc_config", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), config.toJSONString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("dc.config", file.getPath());
    }

    @Before
    public void setUp() throws Exception {
        server.start();
        server.register("translate_a", "single", request -> {
            googleCalls++;
            String q = request.bodyText();
            return q.contains("fail") ? Reply.body("<html>quota</html>")
                    : Reply.body("[[[\"Bonjour \",\"Hello \",null],[\"le monde\",\"world\",null]],null,\"en\"]");
        });
        server.register("translate", "translate/Translate", request ->
                Reply.data(0, "ok", JSON.parseObject("{\"aim_content\":\"from the gateway: " + request.json().getString("aim_lang") + "\"}")));
        useConfig(server);
    }

    @After
    public void tearDown() throws Exception {
        if (run != null) run.stop();
        System.clearProperty("dc.config");
        server.close();
    }

    @Test
    public void googleTranslatesOnceThenTheCacheAnswers() throws Exception {
        // the same text to the same language a second time, once the first is done: from the cache
        run = GameRun.start(PRELUDE + "translate('Hello world', 'fr-FR', 1)\n"
                + "after[1] = function() translate('Hello world', 'fr-FR', 2) end\n");
        String out = run.until(o -> o.contains("cb 2 "), 10000);
        assertTrue(out, out.contains("cb 1 onSuccess \"Bonjour le monde\""));
        assertTrue(server.received().stream().anyMatch(r -> r.bodyText().contains("q=Hello")
                && r.header("Content-Type").contains("form")));
        assertTrue(out, out.contains("cb 2 onSuccess \"Bonjour le monde\""));
        assertEquals(1, googleCalls);
    }

    @Test
    public void whenGoogleFailsTheGatewayTranslatesAndEmptyTextIsAnError() throws Exception {
        run = GameRun.start(PRELUDE + "translate('please fail', 'ja', 1)\ntranslate('', 'ja', 2)\n");
        String out = run.until(o -> o.contains("cb 1 ") && o.contains("cb 2 "), 10000);
        assertTrue(out, out.contains("cb 1 onSuccess \"from the gateway: ja\""));
        assertTrue(out, out.contains("cb 2 onError") && out.contains("911001"));
    }
}
