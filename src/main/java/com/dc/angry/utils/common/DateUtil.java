/*
 * Date formatting and timestamp helpers over SimpleDateFormat and the system clock.
 */
package com.dc.angry.utils.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil {

    private DateUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 按格式输出当前时间
     */
    public static String date(String format) {
        // Formats in the device's default time zone, unlike getISO8601Timestamp, which forces UTC.
        return date(new Date(), format);
    }

    public static String date(long millis, String format) {
        return date(new Date(millis), format);
    }

    public static String date(Date date, String format) {
        // A new formatter is built per call because SimpleDateFormat is not thread-safe; Locale.US
        // keeps digits and month names unlocalized.
        return new SimpleDateFormat(format, Locale.US).format(date);
    }

    /**
     * UTC 时间的 ISO 8601 表示，如 2024-01-02T03:04:05.678Z
     */
    public static String getISO8601Timestamp(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    /**
     * 当前时间戳
     *
     * @param inSeconds true 为秒，false 为毫秒
     */
    public static long timestamp(boolean inSeconds) {
        long millis = System.currentTimeMillis();
        // Integer division truncates: 12345 ms gives 12 s.
        return inSeconds ? millis / 1000 : millis;
    }

    public static String year() {
        // A four-digit year in the default time zone.
        return date("yyyy");
    }

    public static String year(Long millis) {
        return date(millis, "yyyy");
    }
}
