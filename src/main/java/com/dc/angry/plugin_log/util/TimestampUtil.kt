package com.dc.angry.plugin_log.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimestampUtil {

    /**
     * ISO 8601 时间戳，带毫秒与时区偏移，如 2024-01-02T03:04:05.678+08:00
     */
    @JvmStatic
    fun getISO8601Timestamp(date: Date): String {
        return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US).format(date)
    }
}
