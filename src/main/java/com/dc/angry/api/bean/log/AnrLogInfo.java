/*
 * Log record holding stack text and app and SDK version strings, all empty by default.
 */
package com.dc.angry.api.bean.log;

public class AnrLogInfo extends AbsLogInfo {
    public String stack_msg = ""; //堆栈信息

    public String crash_app_version_name = "";

    public String crash_app_version_code = "";

    public String crash_sdk_version = "";

}
