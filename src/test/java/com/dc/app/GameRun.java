package com.dc.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.dc.standin.server.StandinServer;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.Predicate;

/**
 * Starts the program as the launcher does (StartupActivity, then the LuaActivity it starts) with a given
 * Lua script, runs the main looper and the script's frames, and keeps what the script prints.
 */
public final class GameRun {
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private PrintStream original;
    public Activity startup;
    public ActivityController<LuaActivity> game;

    /** Starts the program with the Lua source as the game script. */
    public static GameRun start(String lua) throws IOException {
        return start(lua, null);
    }

    /** Starts the program with the Lua source as the game script and the launch intent carrying the link (or none). */
    public static GameRun start(String lua, Uri link) throws IOException {
        File script = File.createTempFile("game", ".lua");
        script.deleteOnExit();
        Files.write(script.toPath(), lua.getBytes(StandardCharsets.UTF_8));
        return startFile(script.getPath(), link);
    }

    /** Starts the program with the Lua file (null or empty: the app's main.lua). */
    public static GameRun startFile(String path) {
        return startFile(path, null);
    }

    public static GameRun startFile(String path, Uri link) {
        try {
            // the app's config points the gateways (and the log server) at the stand-in server
            StandinServer.shared();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        GameRun run = new GameRun();
        System.setProperty("corona.script", path == null ? "" : path);
        PrintStream out = run.original = System.out;
        System.setOut(new PrintStream(new Tee(out, run.printed), true));
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), StartupActivity.class).setData(link);
        Activity startup = run.startup = Robolectric.buildActivity(StartupActivity.class, launch).setup().get();
        Intent next = shadowOf(startup).getNextStartedActivity();
        for (int i = 0; next == null && i < 100; i++) {
            run.idle(50);
            next = shadowOf(startup).getNextStartedActivity();
        }
        if (next != null) {
            run.game = Robolectric.buildActivity(LuaActivity.class, next).setup();
        }
        run.idle(100);
        return run;
    }

    /** Runs the main looper (frames, callbacks) for about the given time, letting other threads work. */
    public GameRun idle(long millis) {
        for (long t = 0; t < millis; t += 33) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return this;
    }

    /** Runs until what the script printed passes the check, or the time is up; returns what it printed. */
    public String until(Predicate<String> check, long millis) {
        for (long t = 0; t < millis && !check.test(output()); t += 100) {
            idle(100);
        }
        return output();
    }

    public String output() {
        return new String(printed.toByteArray(), StandardCharsets.UTF_8);
    }

    public static File picture(Activity activity, String name) throws IOException {
        return picture(activity.getWindow().getDecorView(), name);
    }

    /** Saves a picture of the view as target/windows/name.png. */
    public static File picture(View root, String name) throws IOException {
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        File file = new File("target/windows/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    public void stop() {
        if (game != null) {
            game.pause().stop().destroy();
        }
        System.setOut(original);
    }

    private static final class Tee extends java.io.OutputStream {
        private final PrintStream original;
        private final ByteArrayOutputStream copy;

        Tee(PrintStream original, ByteArrayOutputStream copy) {
            this.original = original;
            this.copy = copy;
        }

        @Override
        public void write(int b) {
            original.write(b);
            synchronized (copy) {
                copy.write(b);
            }
        }

        @Override
        public void write(byte[] b, int off, int len) {
            original.write(b, off, len);
            synchronized (copy) {
                copy.write(b, off, len);
            }
        }
    }
}
