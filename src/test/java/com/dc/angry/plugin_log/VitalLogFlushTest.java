/*
 * Tests the vital and system loggers directly, without the game, against a fresh local server
 * started in each test. `LogUploader` is pointed at that server's https port. Vital logs are
 * written to a per-logger database through `ILogDao`, and the tests compare its rows, read through
 * `rows`, with the batches the server took. System logs are read from today's day file in the Log
 * cache folder when `SystemLogger.send` runs. `waitFor` polls a check until it yields a value, for
 * up to about 10 s.
 */
package com.dc.angry.plugin_log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dc.angry.plugin_log.db.ILogDao;
import com.dc.angry.plugin_log.db.LogDatabase;
import com.dc.angry.plugin_log.log.LogUploader;
import com.dc.angry.plugin_log.log.logger.SystemLogger;
import com.dc.angry.plugin_log.log.logger.VitalLogger;
import com.dc.angry.utils.common.CachePathUtils;
import com.dc.angry.utils.common.DateUtil;
import com.dc.angry.utils.common.Utils;
import com.dc.standin.server.StandinServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Vital logs: each goes into its database row and up to the log server; the row is dropped once the server
 * has taken it, and stays while the server can't be reached.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VitalLogFlushTest {

    @Test
    public void rowsStayUntilTheLogServerTakesThem() throws Exception {
        // Gives the utilities the application before any logger, database or cache path is made.
        Utils.init(RuntimeEnvironment.getApplication());
        // Try-with-resources stops each test's own server at the end, so its batches start empty.
        try (StandinServer server = new StandinServer().start()) {
            List<String> uploads = server.logBatches;
            LogUploader.setServerUrl("https://127.0.0.1:" + server.httpsPort() + "/adtrace.v2/client_event_multiple");
            VitalLogger logger = new VitalLogger(RuntimeEnvironment.getApplication(), false);
            ILogDao dao = LogDatabase.getInstance(RuntimeEnvironment.getApplication(), "angry_vital").getEventLogDao();

            logger.logVital("game", "taken", Collections.singletonMap("level", 3));
            // Returns the first batch, parsed, as soon as one arrives.
            JSONObject upload = waitFor(() -> uploads.isEmpty() ? null : JSON.parseObject(uploads.get(0)));
            assertEquals("angry_vital", upload.getString("msg_tag"));
            assertEquals("taken", upload.getJSONArray("data_array").getJSONObject(0).getString("vital_id"));
            // Yields a value only once no row holds "taken", so this waits for the row to be
            // deleted after the upload.
            waitFor(() -> rows(dao).contains("\"taken\"") ? null : "gone");

            // With https down, the next upload cannot reach the server.
            server.setDown(StandinServer.HTTPS, true);
            logger.logVital("game", "kept", Collections.singletonMap("level", 4));
            // Waits until the row is written, so the check after the pause is about the failed
            // upload and not the write.
            waitFor(() -> rows(dao).contains("\"kept\"") ? "written" : null);
            // A second of slack for the upload to fail. The row must still be there, and there
            // must still be only the one earlier batch.
            Thread.sleep(1000);
            assertTrue(rows(dao), rows(dao).contains("\"kept\""));
            assertEquals(1, uploads.size());
        }
    }

    @Test
    public void aBadRowDoesNotHoldBackTheOthers() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        try (StandinServer server = new StandinServer().start()) {
            LogUploader.setServerUrl("https://127.0.0.1:" + server.httpsPort() + "/adtrace.v2/client_event_multiple");
            ILogDao dao = LogDatabase.getInstance(RuntimeEnvironment.getApplication(), "angry_vital").getEventLogDao();
            // A row of truncated JSON goes in before the good log.
            dao.insert(new ILogDao.Element("{\"vital_id\":", System.currentTimeMillis()));

            new VitalLogger(RuntimeEnvironment.getApplication(), false).logVital("game", "taken", Collections.singletonMap("level", 5));
            JSONObject upload = waitFor(() -> server.logBatches.isEmpty() ? null : JSON.parseObject(server.logBatches.get(0)));
            assertEquals("taken", upload.getJSONArray("data_array").getJSONObject(0).getString("vital_id"));
            // Both rows must end up deleted; the bad one does not stay behind and block the rest.
            waitFor(() -> rows(dao).isEmpty() ? "all gone" : null);
        }
    }

    @Test
    public void linesWrittenToTheDayFileWhileItIsUploadedStay() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        try (StandinServer server = new StandinServer().start()) {
            LogUploader.setServerUrl("https://127.0.0.1:" + server.httpsPort() + "/adtrace.v2/client_event_multiple");
            // The day file name is the logger name, a dash, and today's date as yyyy_MM_dd.
            File day = new File(CachePathUtils.getCacheDirPath("Log", true), "angry_log-" + DateUtil.date(new Date(), "yyyy_MM_dd"));
            String during = "{\"log_time\":\"2026-01-01T00:00:01Z\",\"level\":\"INFO\",\"msg\":\"during\"}\n";
            Files.write(day.toPath(), "{\"log_time\":\"2026-01-01T00:00:00Z\",\"level\":\"INFO\",\"msg\":\"sent\"}\n".getBytes("UTF-8"));
            // Keeps the existing handler so the wrapper can pass the request on.
            StandinServer.Handler take = server.handler("adtrace.v2", "client_event_multiple");
            // Appends a line while the request is being handled, so one line arrives during the
            // upload.
            server.register("adtrace.v2", "client_event_multiple", request -> {
                Files.write(day.toPath(), during.getBytes("UTF-8"), java.nio.file.StandardOpenOption.APPEND);
                return take.handle(request);
            });

            new SystemLogger(false).send();
            waitFor(() -> server.logBatches.isEmpty() ? null : "sent");
            // Once acknowledged, only the line written during the upload remains: the file is
            // either gone or exactly that line's length.
            waitFor(() -> !day.exists() || day.length() == during.length() ? "acknowledged" : null);
            assertEquals(during, new String(Files.readAllBytes(day.toPath()), "UTF-8"));
        }
    }

    @Test
    public void aBadLineInTheSystemLogDayFileDoesNotHoldBackTheOthers() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        try (StandinServer server = new StandinServer().start()) {
            LogUploader.setServerUrl("https://127.0.0.1:" + server.httpsPort() + "/adtrace.v2/client_event_multiple");
            File day = new File(CachePathUtils.getCacheDirPath("Log", true), "angry_log-" + DateUtil.date(new Date(), "yyyy_MM_dd"));
            // The middle line is cut-off JSON, and the final empty string gives the file a
            // trailing newline.
            Files.write(day.toPath(), String.join("\n",
                    "{\"log_time\":\"2026-01-01T00:00:00Z\",\"level\":\"INFO\",\"msg\":\"before\"}",
                    "{\"log_time\":\"2026-01-0",
                    "{\"log_time\":\"2026-01-01T00:00:01Z\",\"level\":\"INFO\",\"msg\":\"after\"}", "").getBytes("UTF-8"));

            new SystemLogger(false).send();
            JSONObject upload = waitFor(() -> server.logBatches.stream().map(JSON::parseObject)
                    .filter(b -> "angry_log".equals(b.getString("msg_tag"))).findFirst().orElse(null));
            // Two elements: the bad line is skipped, and "before" and "after" are kept in order.
            assertEquals(2, upload.getJSONArray("data_array").size());
            assertEquals("before", upload.getJSONArray("data_array").getJSONObject(0).getString("msg"));
            assertEquals("after", upload.getJSONArray("data_array").getJSONObject(1).getString("msg"));
        }
    }

    /**
     * Joins the row contents with newlines, so a check can search for a quoted vital_id.
     */
    private static String rows(ILogDao dao) {
        StringBuilder all = new StringBuilder();
        for (ILogDao.Element e : dao.getElements()) all.append(e.content).append('\n');
        return all.toString();
    }

    private static <T> T waitFor(java.util.function.Supplier<T> check) throws InterruptedException {
        // 100 tries, 100 ms apart, allow about 10 s before the AssertionError.
        for (int i = 0; i < 100; i++) {
            T value = check.get();
            if (value != null) return value;
            Thread.sleep(100);
        }
        throw new AssertionError("timed out");
    }
}
