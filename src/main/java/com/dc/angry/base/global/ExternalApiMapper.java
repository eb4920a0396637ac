/*
 * Keeps a static registry from engine type names to exported interface classes. Objects are
 * classed as internal or external by checking the first interface of their runtime class against
 * that registry.
 */
package com.dc.angry.base.global;

import java.util.HashMap;
import java.util.Map;

public class ExternalApiMapper {
    private final static Map<String, Class<?>> engineApiExports = new HashMap<>();

    public static void map(String engineType, Class<?> iface) {
        // A second call with the same engine type replaces the earlier class.
        engineApiExports.put(engineType, iface);
    }

    public static Class<?> get(String engineType) {
        return engineApiExports.get(engineType);
    }

    public static boolean isInternalType(Object interf) {
        try {
            // Any exception counts as internal. That covers a null argument and a class with no
            // interfaces, where index 0 is out of range.
            return !isExternalService(interf.getClass().getInterfaces()[0]);
        } catch (Exception e) {
            return true;
        }
    }

    public static boolean isExternalService(Class<?> clz) {
        // Searches the values rather than the keys, so the cost grows with the number of mappings.
        return engineApiExports.containsValue(clz);
    }
}
