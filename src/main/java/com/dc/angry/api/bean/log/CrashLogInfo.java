/*
 * Crash log record with stack text, version strings, a level and a crash type that defaults to
 * java; getCrash_type returns the constant's name, for example so.
 */
package com.dc.angry.api.bean.log;

public class CrashLogInfo extends AbsLogInfo {

    public String stack_msg = ""; //堆栈信息
    public CrashType crash_type = CrashType.java; //奔溃类型
    public String crash_app_version_name = "";
    public String crash_app_version_code = "";
    public String crash_sdk_version = "";
    public String level = "";

    public String getCrash_type() {
        return crash_type.name();
    }

    public enum CrashType {
        java,
        so,
        engine
    }

}
