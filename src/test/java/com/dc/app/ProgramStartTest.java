package com.dc.app;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The program's start: the application loads the SDK, the launcher's StartupActivity starts LuaActivity,
 * whose Lua script finds a service through Native and gets a value back. Also the README's start command
 * (-Dcorona.script=file.lua runs that script instead, for -Dcorona.seconds, 10 unless given; -Dcorona.link=uri
 * launches it by that link); the stand-in
 * server is up before the application reads its config; a picture of each window goes to target/windows/
 * (native graphics: robolectric.graphicsMode in the pom, the same for every test, so that all share one
 * sandbox and its class loader, the one that loads the JNI libraries).
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramStartTest {

    @BeforeClass
    public static void server() {
        GameRun.server();
    }

    @Test
    public void luaGetsAServiceAndAValueBack() throws Exception {
        String script = System.getProperty("corona.script", "");
        String link = System.getProperty("corona.link", "");
        GameRun run = GameRun.startFile(script, link.isEmpty() ? null : android.net.Uri.parse(link));
        try {
            String out = script.isEmpty() ? run.until(o -> o.contains("getRetailId"), 5000)
                    : run.until(o -> false, 1000 * Long.getLong("corona.seconds", 10));
            GameRun.picture(run.startup, "StartupActivity");
            if (run.game != null) {
                GameRun.picture(run.game.get(), "LuaActivity");
            }
            int i = 0;
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                GameRun.picture(dialog.getWindow().getDecorView(), "dialog-" + i++);
            }
            if (script.isEmpty()) {
                assertTrue(out, out.contains("PackageService.getAppKey: \"app-key\""));
                assertTrue(out, out.contains("PackageService.getRetailId: \"1\""));
            }
        } finally {
            run.stop();
        }
    }
}
