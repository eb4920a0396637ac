/*
 * Tests whether a value counts as empty across strings, arrays, collections and maps.
 */
package com.dc.angry.utils.common;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public class EmptyUtil {

    private EmptyUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * null、空字符串、空数组、空集合、空 Map 为空
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            // Only length counts, so " " is not empty.
            return ((CharSequence) obj).length() == 0;
        }
        if (obj.getClass().isArray()) {
            // Reflection covers primitive arrays such as int[] as well as object arrays.
            return Array.getLength(obj) == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        // Any other type, including the number 0, is never empty.
        return false;
    }
}
