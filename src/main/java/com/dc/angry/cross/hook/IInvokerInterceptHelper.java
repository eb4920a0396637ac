/*
 * Hooks that run just before and just after a reflective call.
 */
package com.dc.angry.cross.hook;

public interface IInvokerInterceptHelper {
    void handleInfoBeforeInvoke(IInvokeHandler.InvokeContext info);

    void handleInfoAfterInvoke(IInvokeHandler.InvokeContext info);
}
