package com.dc.angry.plugin_dc_protocol;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.internal.IProtocolInnerService;
import com.dc.app.StartupActivity;
import com.dc.standin.server.StandinServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Test support: the app's config with one value changed, the launcher start, shown dialogs, listener codes. */
final class Protocols {
    private static StandinServer server;

    private Protocols() {
    }

    /** The stand-in server the app's gateway config points at (one for the whole run, started before the app). */
    static synchronized StandinServer server() {
        if (server == null) {
            try {
                server = new StandinServer().start();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        return server;
    }

    /** Makes the next app start read the app's config with section.key set to value (null: the asset as is). */
    static void useConfig(String section, String key, Object value) {
        if (section == null) {
            System.clearProperty("dc.config");
            return;
        }
        try {
            JSONObject config = JSON.parseObject(new String(Files.readAllBytes(Paths.get("src/main/assets/dc_config.json")), StandardCharsets.UTF_8), Feature.OrderedField);
            JSONObject part = config.getJSONObject(section);
            if (part == null) {
                config.put(section, part = new JSONObject());
            }
            part.put(key, value);
            File file = File.createTempFile("dc_config", ".json");
            file.deleteOnExit();
            Files.write(file.toPath(), JSON.toJSONString(config, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8));
            System.setProperty("dc.config", file.getPath());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Clears what one test leaves in static singletons for the next (the Room instance, the anti-addiction manager). */
    static void resetStatics() {
        set("com.dc.angry.plugin_dc_protocol.db.AppDatabase", "INSTANCE");
        set("com.dc.plugin_extra_antiaddiction.AntiAddictionManager", "mInstance");
        com.dc.angry.plugin_dc_protocol.dialog.DialogUtils.getInstance().exit();
        com.dc.plugin_protocol.tools.DialogUtils.getInstance().exit();
    }

    private static void set(String cls, String field) {
        try {
            Field f = Class.forName(cls).getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the launcher activity as the home screen does and runs the main looper a while. */
    static Activity start() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), StartupActivity.class);
        Activity startup = Robolectric.buildActivity(StartupActivity.class, launch).setup().get();
        idle(300);
        return startup;
    }

    static void idle(long millis) {
        for (long t = 0; t < millis; t += 33) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33));
            try {
                Thread.sleep(3);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The last shown dialog of the class that is still showing, or null. */
    static <T extends Dialog> T showing(Class<T> cls) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog d = dialogs.get(i);
            if (cls.isInstance(d) && d.isShowing()) {
                return cls.cast(d);
            }
        }
        return null;
    }

    /** The protocol listener codes the program sends from now on. */
    static List<Integer> listen() {
        List<Integer> codes = new ArrayList<>();
        ServiceFinderProxy.findService(IProtocolInnerService.class).registerProtocolListener(codes::add);
        return codes;
    }
}
