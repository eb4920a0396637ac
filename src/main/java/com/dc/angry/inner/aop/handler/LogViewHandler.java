/*
 * Shows intercepted calls in the log view service. Before the call it displays the method name.
 * After the call it wraps the returned ITask so that, when the task finishes, it displays the
 * method name followed by the JSON result or the error message.
 */
package com.dc.angry.inner.aop.handler;

import com.alibaba.fastjson.JSON;
import com.dc.angry.api.aop.ano.Aop;
import com.dc.angry.api.aop.interfaces.IInvokeHandler;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.internal.ILogViewService;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.utils.log.Agl;

public class LogViewHandler implements IInvokeHandler {


    public static final String TAG = LogViewHandler.class.getSimpleName();
    /**
     * Looked up once when the class loads; every use checks for null, so the handler still runs
     * without a log view service.
     */
    private static ILogViewService logViewService = ServiceFinderProxy.findService(ILogViewService.class);

    @Override
    public boolean handleBefore(Aop aop, InvokeContext context) {

        Agl.d(TAG + " Before handleBefore context = %s", context.params);
        if (logViewService != null) {
            logViewService.showLogView(context.val.method::getName);
        }
        return false;
    }

    @Override
    public void handleAfter(Aop aop, InvokeContext context) {

        Agl.d(TAG + " After handleBefore context = %s", context.params);
        // Starts with the method name, so the displayed text reads as the name, a newline, then
        // onSuccess. result: with the JSON.
        StringBuilder stringBuilder = new StringBuilder(context.val.method.getName());
        // Requires the intercepted method to return an ITask; the failure branch re-raises the
        // throwable after displaying it.
        context.returnValue = Tasker.<Object>from((ITask<Object>) context.returnValue)
                .map(o -> {

                    stringBuilder.append("\n");
                    stringBuilder.append("onSuccess. ");
                    stringBuilder.append("result: ");
                    stringBuilder.append(JSON.toJSONString(o));
                    if (logViewService != null) {
                        logViewService.showLogView(stringBuilder::toString);
                    }
                    return o;
                })
                .doOnError(throwable -> {

                    stringBuilder.append("\n");
                    stringBuilder.append("onError.");
                    stringBuilder.append("errorMsg: ");
                    stringBuilder.append(throwable.getMessage());
                    if (logViewService != null) {
                        logViewService.showLogView(stringBuilder::toString);
                    }
                    return Tasker.error(throwable);
                })
                .toTask();
    }
}
