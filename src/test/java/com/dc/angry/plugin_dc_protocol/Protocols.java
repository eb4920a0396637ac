package com.dc.angry.plugin_dc_protocol;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.internal.IProtocolInnerService;
import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.internal.IDeviceInnerService;
import com.dc.angry.inner.service.external.DeviceService;
import com.dc.angry.plugin_dc_protocol.db.AppDatabase;
import com.dc.angry.utils.common.Utils;
import com.dc.angry.utils.sp.PreferManager;
import com.dc.plugin_extra_antiaddiction.AntiAddictionManager;
import com.dc.app.StartupActivity;
import com.dc.standin.server.StandinServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Test support: the app's config with one value changed, the launcher start, shown dialogs, listener codes. */
final class Protocols {
    private Protocols() {
    }

    /** The stand-in server the app's gateway config points at (one for the whole run, started before the app). */
    static StandinServer server() {
        try {
            return StandinServer.shared();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Tells the running program which package it is: the device service's package section
     * (is_chinese_mainland) reloaded through its own lifecycle, and the agreement SDK's flag that
     * ProtocolService set from it at start.
     */
    @SuppressWarnings("unchecked")
    static void mainland(boolean mainland) {
        Object device = ServiceFinderProxy.findService(IDeviceInnerService.class);
        ((IServiceLifecycle<DeviceService.Config>) device).onServiceLoad(new DeviceService.Config(mainland));
        AgreementSdk.getInstance().isChineseMainland = mainland;
    }

    /** Clears what a test leaves for the next: the agreement prefs, the document table, the dialog stacks, the anti-addiction polling. */
    static void reset() {
        for (String key : new String[]{ProtocolService.IS_AGREE_TO_THE_AGREEMENT, ProtocolService.IS_FIRST_SHOW_PROTOCOL,
                ProtocolService.AGREE_TO_THE_AGREEMENT_COUNT, ProtocolService.AGREE_PROTOCOL_LANGUAGE, "old_new_protocol_cache"}) {
            PreferManager.set(key, null);
        }
        try {
            Field f = AppDatabase.class.getDeclaredField("INSTANCE");
            f.setAccessible(true);
            AppDatabase db = (AppDatabase) f.get(null);
            if (db != null) {
                db.close();
                f.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Utils.getApp().deleteDatabase("dc_protocol.db");
        com.dc.angry.plugin_dc_protocol.dialog.DialogUtils.getInstance().exit();
        com.dc.plugin_protocol.tools.DialogUtils.getInstance().exit();
        try {
            Field f = AntiAddictionManager.class.getDeclaredField("mInstance");
            f.setAccessible(true);
            if (f.get(null) != null) {
                AntiAddictionManager.getInstance().release();
            }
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
