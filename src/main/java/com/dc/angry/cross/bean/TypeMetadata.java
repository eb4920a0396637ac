/*
 * Indexes a class's public methods by name, including inherited ones, so that a method can be
 * looked up from a string. The constructor is package-private, so only code in this package can
 * build one.
 */
package com.dc.angry.cross.bean;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class TypeMetadata {

    private String typeName;

    private Map<String, Method> methodMap = new HashMap<>();

    TypeMetadata(Class<?> type) {
        this.typeName = type.getCanonicalName();

        // Overloads share one key, and the one stored last wins. Because getMethods returns
        // methods in no set order, which overload is kept is not fixed.
        for (Method m : type.getMethods()) {
            this.methodMap.put(m.getName(), m);
        }
    }

    public Method getMethod(String name) throws NoSuchMethodException {
        if (!this.methodMap.containsKey(name)) {
            // The message is the class's canonical name and the method name joined by a colon.
            throw new NoSuchMethodException(typeName + ":" + name);
        } else {
            return this.methodMap.get(name);
        }
    }
}
