/*
 * Process-wide logger backed by the mtaihang native library and reached through one eagerly
 * created instance. init must succeed first: it loads the library and runs nativeLogInit, and only
 * then sets the flag that write, writeln and flush check before touching native code. Those public
 * methods are synchronized on the instance, so log writes and flushes never overlap each other;
 * init itself is not synchronized.
 */
package com.dc.ee.mtaihang;

import android.util.Log;

public class TaiHangLog {
    private static final String TAG = "TaiHangLog";

    private static final TaiHangLog instance = new TaiHangLog();
    private boolean initNativeLibOk = false;

    public static TaiHangLog getInstance() {
        return instance;
    }

    private TaiHangLog() {

    }

    public boolean isInitNativeLibOk() {
        return initNativeLibOk;
    }

    /**
     * Returns 0 on success, -1 if the library fails to load, -2 if nativeLogInit returns nonzero
     * and -3 if it throws; the flag stays false on each failure.
     */
    public int init(String filepath, String timePrefix, long maxSize) {
        try {
                System.loadLibrary("mtaihang");
        } catch (Throwable e) {
            Log.e(TAG, "init: error while load library", e);
            return -1;
        }

        try {
            int ret = nativeLogInit(filepath, timePrefix, maxSize);
            if (ret != 0) {
                Log.e(TAG, "init: nativeLogInit failed");
                return -2;
            }
            initNativeLibOk = true;
        } catch (Throwable e) {
            Log.e(TAG, "init: nativeLogInit got a exception", e);
            return -3;
        }

        return 0;
    }

    public synchronized int write(String fileName, String logString) {
        return write(fileName, logString, 0);
    }

    /**
     * writeln passes enter 1 and write passes 0, the only difference between the two pairs.
     */
    public synchronized int writeln(String fileName, String logString) {
        return write(fileName, logString, 1);
    }

    public synchronized int write(String fileName, byte[] logData) {
        return write(fileName, logData, 0);
    }

    public synchronized int writeln(String fileName, byte[] logData) {
        return write(fileName, logData, 1);
    }

    private int write(String fileName, String logString, int enter) {
        // Returns -1 without calling native code when init has not succeeded.
        if (!initNativeLibOk) {
            Log.w(TAG, "write: initNativeLibOk is false");
            return -1;
        }
        return nativeLog(fileName, logString, enter);
    }

    private int write(String fileName, byte[] logData, int enter) {
        if (!initNativeLibOk) {
            Log.w(TAG, "write: initNativeLibOk is false");
            return -1;
        }
        return nativeLog(fileName, logData, enter);
    }



    public synchronized int flush() {
        if (!initNativeLibOk) {
            Log.w(TAG, "write: initNativeLibOk is false");
            return -1;
        }
        return nativeLogFlush();
    }

    private static native int nativeLogInit(String filepath, String timePrefix, long maxSize);
    private static native int nativeLog(String fileName, String logString, int enter);
    private static native int nativeLog(String fileName, byte[] logData, int enter);
    private static native int nativeLogFlush();
}
