/*
 * Stand-in for xCrash (crash capture library, not served by a registry). On the JVM only Java
 * crashes can be caught: init installs an uncaught-exception handler that writes the crash to a
 * tombstone file in the log directory, calls the Java crash callback with its path and then hands
 * the crash on to the handler that was there before. Native crashes and ANRs are not detected here.
 */
package xcrash;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;

public final class XCrash {

    private static boolean initialized;

    private XCrash() {
    }

    public static synchronized int init(Context ctx, InitParameters params) {
        if (initialized) {
            return 0;
        }
        initialized = true;
        String logDir = params.logDir != null ? params.logDir : new File(ctx.getFilesDir(), "tombstones").getAbsolutePath();
        TombstoneManager.logDir = logDir;
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            try {
                // When writing the file fails, the callback is skipped, while xCrash still calls
                // it and passes the crash text as the emergency string in place of a log path.
                File file = writeTombstone(logDir, params.appVersion, thread, throwable);
                if (params.javaCallback != null) {
                    params.javaCallback.onCrash(file.getAbsolutePath(), null);
                }
            } catch (Throwable ignored) {
            }
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
        return 0;
    }

    private static File writeTombstone(String logDir, String appVersion, Thread thread, Throwable throwable) throws Exception {
        File dir = new File(logDir);
        dir.mkdirs();
        File file = new File(dir, "tombstone_" + System.currentTimeMillis() + "_" + appVersion + TombstoneManager.JAVA_SUFFIX);
        StringWriter stack = new StringWriter();
        throwable.printStackTrace(new PrintWriter(stack));
        String text = "Crash type: 'java'\nApp version: '" + appVersion + "'\nThread: '" + thread.getName() + "'\n\n" + stack;
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    public static class InitParameters {
        String appVersion;
        String logDir;
        ICrashCallback javaCallback;
        ICrashCallback nativeCallback;
        ICrashCallback anrCallback;

        public InitParameters setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public InitParameters setLogDir(String logDir) {
            this.logDir = logDir;
            return this;
        }

        /**
         * This is ignored, like every dump and logcat-lines setter below, while xCrash uses these
         * options to add logcat output, open file descriptors, network details and other threads
         * to its logs.
         */
        public InitParameters setJavaLogcatMainLines(int lines) {
            return this;
        }

        public InitParameters setJavaDumpFds(boolean dump) {
            return this;
        }

        public InitParameters setJavaDumpNetworkInfo(boolean dump) {
            return this;
        }

        public InitParameters setJavaDumpAllThreads(boolean dump) {
            return this;
        }

        public InitParameters setJavaCallback(ICrashCallback callback) {
            this.javaCallback = callback;
            return this;
        }

        public InitParameters setNativeLogcatMainLines(int lines) {
            return this;
        }

        public InitParameters setNativeDumpElfHash(boolean dump) {
            return this;
        }

        public InitParameters setNativeDumpFds(boolean dump) {
            return this;
        }

        public InitParameters setNativeDumpMap(boolean dump) {
            return this;
        }

        public InitParameters setNativeDumpNetwork(boolean dump) {
            return this;
        }

        public InitParameters setNativeDumpAllThreads(boolean dump) {
            return this;
        }

        public InitParameters setNativeCallback(ICrashCallback callback) {
            this.nativeCallback = callback;
            return this;
        }

        public InitParameters setAnrLogcatMainLines(int lines) {
            return this;
        }

        public InitParameters setAnrDumpFds(boolean dump) {
            return this;
        }

        public InitParameters setAnrDumpNetwork(boolean dump) {
            return this;
        }

        public InitParameters setAnrCallback(ICrashCallback callback) {
            this.anrCallback = callback;
            return this;
        }
    }
}
