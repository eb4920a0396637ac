/*
 * Stand-in for the Corona engine's activity. After onCreate it starts a CoronaRuntime: the runtime
 * listeners are told it is loaded, the game script runs (the file named by the system property
 * corona.script, else the asset main.lua), and then its frame listeners run every frame
 * (30 a second) on the main thread while the activity lives.
 */
package com.ansca.corona;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class CoronaActivity extends Activity {
    /**
     * Frames run at a fixed 30 a second here; in Corona the rate is the fps that config.lua sets
     * (30 or 60).
     */
    private static final long FRAME_MS = 1000 / 30;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private CoronaRuntime runtime;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (runtime != null) {
                runtime.frame();
                handler.postDelayed(this, FRAME_MS);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CoronaEnvironment.activity = this;
        handler.post(this::startRuntime);
    }

    private void startRuntime() {
        if (isFinishing() || runtime != null) {
            return;
        }
        runtime = new CoronaRuntime();
        CoronaRuntime.current = runtime;
        for (CoronaRuntimeListener listener : CoronaEnvironment.listeners) {
            listener.onLoaded(runtime);
        }
        String script = System.getProperty("corona.script");
        try {
            if (script != null && !script.isEmpty()) {
                runtime.run(new String(Files.readAllBytes(new File(script).toPath()), StandardCharsets.UTF_8), script);
            } else {
                try (InputStream in = getAssets().open("main.lua")) {
                    runtime.run(new String(in.readAllBytes(), StandardCharsets.UTF_8), "main.lua");
                }
            }
        } catch (IOException e) {
            System.err.println("Lua script not found: " + e.getMessage());
        }
        for (CoronaRuntimeListener listener : CoronaEnvironment.listeners) {
            listener.onStarted(runtime);
        }
        handler.postDelayed(frame, FRAME_MS);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CoronaEnvironment.activity = this;
        if (runtime != null) {
            for (CoronaRuntimeListener listener : CoronaEnvironment.listeners) {
                listener.onResumed(runtime);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (runtime != null) {
            for (CoronaRuntimeListener listener : CoronaEnvironment.listeners) {
                listener.onSuspended(runtime);
            }
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(frame);
        if (runtime != null) {
            for (CoronaRuntimeListener listener : CoronaEnvironment.listeners) {
                listener.onExiting(runtime);
            }
            if (CoronaRuntime.current == runtime) {
                CoronaRuntime.current = null;
            }
            runtime = null;
        }
        if (CoronaEnvironment.activity == this) {
            CoronaEnvironment.activity = null;
        }
        super.onDestroy();
    }
}
