/*
 * Base for log records that stamps each instance at creation with the pattern
 * yyyy-MM-dd'T'HH:mm:ssZ, keeping the preset value if DateUtil returns null or empty.
 */
package com.dc.angry.api.bean.log;

import android.text.TextUtils;

import com.dc.angry.utils.common.DateUtil;

public abstract class AbsLogInfo {
    public String time_stamp = "1970-01-01T00:00:00+0800";

    public AbsLogInfo() {
        String s = DateUtil.date("yyyy-MM-dd'T'HH:mm:ssZ");
        if (!TextUtils.isEmpty(s))
            time_stamp = s;
    }
}
