/*
 * Stand-in for xCrash (crash capture library, not served by a registry): lists, classifies and
 * deletes the tombstone files that XCrash writes to its log directory.
 */
package xcrash;

import java.io.File;
import java.util.Arrays;

public final class TombstoneManager {

    static final String JAVA_SUFFIX = ".java.xcrash";
    static final String NATIVE_SUFFIX = ".native.xcrash";
    static final String ANR_SUFFIX = ".anr.xcrash";

    static volatile String logDir;

    private TombstoneManager() {
    }

    public static File[] getAllTombstones() {
        if (logDir == null) {
            return new File[0];
        }
        File[] files = new File(logDir).listFiles((dir, name) -> name.startsWith("tombstone_")
                && (name.endsWith(JAVA_SUFFIX) || name.endsWith(NATIVE_SUFFIX) || name.endsWith(ANR_SUFFIX)));
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files);
        return files;
    }

    public static boolean isJavaCrash(File file) {
        return file.getName().endsWith(JAVA_SUFFIX);
    }

    public static boolean isNativeCrash(File file) {
        return file.getName().endsWith(NATIVE_SUFFIX);
    }

    public static boolean isAnr(File file) {
        return file.getName().endsWith(ANR_SUFFIX);
    }

    public static boolean deleteTombstone(File file) {
        return file.delete();
    }
}
