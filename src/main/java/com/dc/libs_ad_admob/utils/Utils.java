/*
 * Passes the host app's debuggable flag from AppUtils on to this ad module.
 */
package com.dc.libs_ad_admob.utils;

import com.dc.angry.utils.common.AppUtils;

public class Utils {

    /** 应用是否为可调试包（打开 AdMob 日志） */
    public static boolean isDebugMode() {
        return AppUtils.isAppDebug();
    }
}
