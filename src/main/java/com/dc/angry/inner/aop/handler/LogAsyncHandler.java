/*
 * Logs the outcome of an intercepted call that returns an ITask. handleAfter swaps the return
 * value for a task that logs onSuccess with the formatted template and passes the result on, or
 * logs onError and re-raises the same throwable. Templates use {toJson(key)} placeholders resolved
 * against a map built for each match.
 */
package com.dc.angry.inner.aop.handler;

import com.alibaba.fastjson.JSON;
import com.dc.angry.api.aop.ano.Aop;
import com.dc.angry.api.aop.interfaces.IInvokeHandler;
import com.dc.angry.base.arch.func.Func2;
import com.dc.angry.base.arch.tuple.Tuple2;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.utils.log.Agl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LogAsyncHandler implements IInvokeHandler {

    private static Map<String, Func2<String, String[], Map<String, Object>>> formatters = new HashMap<>();

    static {
        // toJson is the only formatter, and it uses only its first key.
        formatters.put("toJson", (s, invokeContext) -> JSON.toJSONString(invokeContext.get(s[0])));
    }

    private Tuple2<String, List<String>> getMethodNameAndParamsStr(String s) {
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



    private String handleFormat(String format, IInvokeHandler.InvokeContext invokeContext, Object o) {
        Pattern r = Pattern.compile("\\{([\\w|(|)|\\s]+)\\}");

        Matcher matcher = r.matcher(format);
        StringBuffer stringBuffer = new StringBuffer();
        while (matcher.find()) {
            String group = matcher.group();
            // The braces are swapped for spaces and trimmed so the pattern sees just name(keys).
            Tuple2<String, List<String>> methodNameAndParamsStr = getMethodNameAndParamsStr(group.replace('{', ' ').replace('}', ' ').trim());
            if (formatters.get(methodNameAndParamsStr.getItem1()) == null) {
                matcher.appendReplacement(stringBuffer, Matcher.quoteReplacement(group));
                continue;
            }
            matcher.appendReplacement(
                    stringBuffer,
                    Matcher.quoteReplacement(formatters.get(methodNameAndParamsStr.getItem1()).call(
                            methodNameAndParamsStr.getItem2().toArray(new String[0]),
                            new HashMap<String, Object>() {{
                                // Keys: obj is the task result or the throwable, 0 is the
                                // context's return value, and 1 to n are the call arguments in
                                // order; for the template "{toJson(1)}" and a first argument 7,
                                // the log shows 7.
                                put("obj", o);
                                Object[] params = invokeContext.params;
                                put("0", invokeContext.returnValue);
                                for (int i = 0; i < params.length; i++) {
                                    put(String.valueOf(i + 1), params[i]);
                                }
                            }}
                    ))
            );
        }
        matcher.appendTail(stringBuffer);
        return stringBuffer.toString();
    }


    @Override
    public void handleAfter(Aop aop, InvokeContext invokeContext) {
        // The cast needs the intercepted method to return an ITask, otherwise ClassCastException
        // is thrown here.
        invokeContext.returnValue = Tasker.<Object>from((ITask<Object>) invokeContext.returnValue)
                .map(o -> {
                    Agl.d("onSuccess " + handleFormat(aop.extra(), invokeContext, o));
                    return o;
                })
                .doOnError(throwable -> {
                    Agl.e("onError " + handleFormat(aop.extra(), invokeContext, throwable));
                    // Returning Tasker.error keeps the failure reaching the caller after it is
                    // logged.
                    return Tasker.error(throwable);
                })
                .toTask();
    }

    @Override
    public boolean handleBefore(Aop aop, InvokeContext invokeContext) {
        return false;
    }
}
