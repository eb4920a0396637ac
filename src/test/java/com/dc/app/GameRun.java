package com.dc.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.dc.standin.server.StandinServer;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Starts the program as the launcher does (StartupActivity, then the LuaActivity it starts) with a given
 * Lua script, runs the main looper and the script's frames, and keeps what the script prints. It does the
 * device's part: the manifest's content providers are created before the game runs, and while the run
 * lasts each screen of the app that is started runs, and one started for a result hands its result back
 * to the screen that asked, as the system does; an intent for another app goes to {@link #outside}.
 */
public final class GameRun {
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private PrintStream original;
    public Activity startup;
    public ActivityController<LuaActivity> game;
    /** The screens of the app that the run started, oldest first (the game among them), still open. */
    public final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    /** What the app started that no screen of it answers (another app, a browser, a store), oldest first. */
    public final List<Intent> outside = new ArrayList<>();
    /** For each screen started for a result: hands its result back to the screen that asked. */
    private final Map<Activity, Runnable> answers = new HashMap<>();

    /**
     * The stand-in server, up before the application is created and reads its config (call it from the test's
     * {@code @BeforeClass}); {@code dc.eea_url} points at it, though this build's start makes no EEA check
     * ({@code PackageService.isShowProtocolOversea()} answers false).
     */
    public static StandinServer server() {
        try {
            StandinServer server = StandinServer.shared();
            System.setProperty("dc.eea_url", "https://" + StandinServer.HOST + ":" + server.httpsPort() + "/getconfig/pubvendors");
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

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

    /** Starts the program with the Lua file, launched by a link (null: from the launcher). */
    public static GameRun startFile(String path, Uri link) {
        // the app's config points the gateways (and the log server) at the stand-in server
        server();
        createProviders();
        GameRun run = new GameRun();
        System.setProperty("corona.script", path == null ? "" : path);
        PrintStream out = run.original = System.out;
        System.setOut(new PrintStream(new Tee(out, run.printed), true));
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), StartupActivity.class).setData(link);
        run.screens.add(Robolectric.buildActivity(StartupActivity.class, launch).setup());
        run.startup = run.screens.get(0).get();
        for (int i = 0; run.game == null && i < 100; i++) {
            run.idle(50);
        }
        run.idle(100);
        return run;
    }

    /** Creates the content providers that the manifest declares, as the device does before the app runs. */
    private static void createProviders() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        try {
            for (ProviderInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the screens that were started (Robolectric hands them out last first) and hands finished ones' results back. */
    @SuppressWarnings("unchecked")
    private void runScreens() {
        List<ShadowActivity.IntentForResult> started = new ArrayList<>();
        for (ShadowActivity.IntentForResult next; (next = shadowOf(startup).getNextStartedActivityForResult()) != null; ) {
            shadowOf(startup).getNextStartedActivity();
            started.add(0, next);
        }
        for (ShadowActivity.IntentForResult next : started) {
            Activity caller = top();
            Intent intent = next.intent;
            ResolveInfo resolved = intent.getComponent() != null ? null : startup.getPackageManager().resolveActivity(intent, 0);
            String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                    : resolved != null && startup.getPackageName().equals(resolved.activityInfo.packageName) ? resolved.activityInfo.name : null;
            Class<? extends Activity> screen;
            try {
                screen = name == null ? null : Class.forName(name).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                screen = null;
            }
            if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction()) && caller != null) {
                answerPermissions(caller, intent);
                continue;
            }
            if (screen == null) {
                outside.add(intent);
                continue;
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
            screens.add(controller);
            if (screen == LuaActivity.class && game == null) {
                game = (ActivityController<LuaActivity>) controller;
            }
            Activity activity = controller.get();
            if (next.requestCode >= 0 && caller != null) {
                answers.put(activity, () -> shadowOf(caller).receiveResult(intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent()));
            }
        }
        for (ActivityController<? extends Activity> controller : new ArrayList<>(screens)) {
            Activity activity = controller.get();
            if (activity.isFinishing() && activity != startup) {
                Runnable answer = answers.remove(activity);
                if (answer != null) {
                    answer.run();
                }
                screens.remove(controller);
                controller.pause().stop().destroy();
            }
        }
    }

    /**
     * Answers a permission request as the system's screen does: the user grants the permissions that the setting
     * standin.permissions lists (comma-separated) and refuses the others.
     */
    private static void answerPermissions(Activity caller, Intent request) {
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        List<String> granted = java.util.Arrays.asList(System.getProperty("standin.permissions", "").split(","));
        int[] results = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            if (granted.contains(names[i])) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names[i]);
            }
            results[i] = caller.checkSelfPermission(names[i]);
        }
        shadowOf(caller).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    /** The screen on top: the last started that is still open. */
    private Activity top() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            if (!screens.get(i).get().isFinishing()) {
                return screens.get(i).get();
            }
        }
        return null;
    }

    /** The newest open screen of the class, waiting for it a while (null: none started). */
    public <T extends Activity> T screen(Class<T> type) {
        for (int i = 0; i < 50; i++) {
            for (int j = screens.size() - 1; j >= 0; j--) {
                if (type.isInstance(screens.get(j).get())) {
                    return type.cast(screens.get(j).get());
                }
            }
            idle(100);
        }
        return null;
    }

    /** Runs the main looper (frames, callbacks) for about the given time, letting other threads work. */
    public GameRun idle(long millis) {
        for (long t = 0; t < millis; t += 33) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33));
            runScreens();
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
        for (int i = screens.size() - 1; i >= 0; i--) {
            if (screens.get(i).get() != startup) {
                screens.get(i).pause().stop().destroy();
            }
        }
        System.setOut(original);
        // the providers' file roots, kept statically, name this test's data folder; the next test has another
        try {
            java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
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
