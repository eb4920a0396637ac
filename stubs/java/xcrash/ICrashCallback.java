/*
 * Stand-in for xCrash (crash capture library, not served by a registry): the callback type that
 * XCrash.InitParameters takes.
 */
package xcrash;

public interface ICrashCallback {
    void onCrash(String logPath, String emergency) throws Exception;
}
