/*
 * Logs a line after an intercepted call, using the Aop annotation's extra text as a template.
 * handleFormat finds each {name(args)} placeholder, and getMethodNameAndParamsStr splits it into a
 * formatter name and argument keys. The formatter resolves each key through the map of extractors
 * against the call context, and its text replaces the placeholder. Nothing runs before the call.
 */
package com.dc.angry.inner.aop.handler;

import com.alibaba.fastjson.JSON;
import com.dc.angry.api.aop.ano.Aop;
import com.dc.angry.api.aop.interfaces.IInvokeHandler;
import com.dc.angry.base.arch.func.Func1;
import com.dc.angry.base.arch.func.Func2;
import com.dc.angry.base.arch.tuple.Tuple2;
import com.dc.angry.utils.log.Agl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LogAfterHandler implements IInvokeHandler {

    /**
     * Keys usable in templates: p0 to p6 pick call arguments, ret picks the return value and self
     * picks the target object; a pN past the argument count throws ArrayIndexOutOfBoundsException.
     */
    private static Map<String, Func1<Object, InvokeContext>> map = new HashMap<>();

    static {
        map.put("p0", invokeContext -> invokeContext.params[0]);
        map.put("p1", invokeContext -> invokeContext.params[1]);
        map.put("p2", invokeContext -> invokeContext.params[2]);
        map.put("p3", invokeContext -> invokeContext.params[3]);
        map.put("p4", invokeContext -> invokeContext.params[4]);
        map.put("p5", invokeContext -> invokeContext.params[5]);
        map.put("p6", invokeContext -> invokeContext.params[6]);
        map.put("ret", invokeContext -> invokeContext.returnValue);
        map.put("self", invokeContext -> invokeContext.object);
    }


    private static Map<String, Func2<String, String[], InvokeContext>> formatters = new HashMap<>();

    static {
        // Uses only its first key; for the template "id={toJson(p0)}" and a first argument "a",
        // the line reads id="a".
        formatters.put("toJson", (s, invokeContext) -> map.containsKey(s[0]) ? JSON.toJSONString(map.get(s[0]).call(invokeContext)) : "!!!");
        formatters.put("toString", (s, invokeContext) -> {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < s.length; i++) {
                if (i != 0) {
                    stringBuilder.append(",");
                }
                String key = s[i];
                if (map.containsKey(key)) {
                    stringBuilder.append(map.get(key).call(invokeContext));
                } else {
                    // An unknown key prints as !!! in place of a value instead of failing.
                    stringBuilder.append("!!!");
                }
            }
            return stringBuilder.toString();
        });
    }

    private static Tuple2<String, List<String>> getMethodNameAndParamsStr(String s) {
        // Group 1 is the formatter name and group 2 the comma-separated keys; a placeholder
        // without that shape throws RuntimeException, which propagates out of handleAfter.
        Pattern pattern = Pattern.compile("(\\w+)\\s*[(]\\s*([\\w|[,]]+)\\s*[)]");
        Matcher matcher = pattern.matcher(s);
        if (!matcher.find() || matcher.groupCount() != 2) {
            throw new RuntimeException("!!!!!!!!!!!!!!!");
        }
        String methodName = matcher.group(1);
        String params = matcher.group(2);
        List<String> list = new ArrayList<>();
        for (String s1 : params.split(",")) {
            list.add(s1.trim());
        }
        return new Tuple2<>(methodName, list);
    }


    private static String handleFormat(String format, InvokeContext invokeContext) {
        // 构造一个pattern的实例
        Pattern r = Pattern.compile("\\{([\\w|(|)|\\s]+)\\}");

        // A placeholder is braces around word characters, parentheses, bars and spaces; a comma is
        // not in that set, so only single-key placeholders such as {toString(ret)} are matched,
        // and others stay as literal text.
        Matcher matcher = r.matcher(format);
        StringBuffer stringBuffer = new StringBuffer();
        while (matcher.find()) {
            Tuple2<String, List<String>> methodNameAndParamsStr = getMethodNameAndParamsStr(matcher.group().replaceAll("%", ""));
            // A placeholder whose formatter name is unknown is not replaced, so the next
            // appendReplacement or appendTail copies it into the output unchanged.
            if (formatters.containsKey(methodNameAndParamsStr.getItem1())) {
                matcher.appendReplacement(stringBuffer, Matcher.quoteReplacement(formatters.get(methodNameAndParamsStr.getItem1()).call(methodNameAndParamsStr.getItem2().toArray(new String[0]), invokeContext)));
            }
        }
        matcher.appendTail(stringBuffer);
        return stringBuffer.toString();
    }

    private static Object[] mergedObjectArray(Object a, Object[] array) {
        Object[] objects = new Object[array.length + 1];
        objects[0] = a;
        System.arraycopy(array, 0, objects, 1, array.length);
        return objects;
    }

    @Override
    public void handleAfter(Aop aop, InvokeContext context) {
        // An empty extra means there is no template, so nothing is logged.
        if (!"".equals(aop.extra())) {
            Agl.d("[AFTER_INVOKE]\t\t" + handleFormat(aop.extra(), context));
        }
    }

    @Override
    public boolean handleBefore(Aop val, InvokeContext context) {
        return false;
    }
}
