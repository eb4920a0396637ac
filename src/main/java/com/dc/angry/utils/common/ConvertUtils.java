/*
 * String helpers that turn null or unparsable input into safe defaults.
 */
package com.dc.angry.utils.common;

public class ConvertUtils {

    private ConvertUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static String notNull(String s) {
        return s == null ? "" : s;
    }

    /**
     * 字符串转 int，不是整数时为 0
     */
    public static int s2i(String s) {
        try {
            // Surrounding whitespace is ignored: " 42 " gives 42, while null, "4.2" and values
            // beyond int range such as "3000000000" give 0.
            return Integer.parseInt(s.trim());
        } catch (NullPointerException | NumberFormatException e) {
            return 0;
        }
    }
}
