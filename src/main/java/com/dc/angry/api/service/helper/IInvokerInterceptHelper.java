/*
 * Hooks called around an intercepted invocation, once before and once after, each receiving its
 * InvokeContext.
 */
package com.dc.angry.api.service.helper;

import com.dc.angry.api.aop.interfaces.IInvokeHandler;

public interface IInvokerInterceptHelper {

    void handleInfoBeforeInvoke(IInvokeHandler.InvokeContext context);

    void handleInfoAfterInvoke(IInvokeHandler.InvokeContext context);

}
