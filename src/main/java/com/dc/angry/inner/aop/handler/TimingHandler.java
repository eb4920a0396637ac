/*
 * Logs how long an intercepted call took, timing from handleBefore to handleAfter.
 */
package com.dc.angry.inner.aop.handler;

import com.dc.angry.api.aop.ano.Aop;
import com.dc.angry.api.aop.interfaces.IInvokeHandler;
import com.dc.angry.utils.log.Agl;

public class TimingHandler implements IInvokeHandler {
    @Override
    public boolean handleBefore(Aop val, InvokeContext context) {
        context.extraMap.put(TimingHandler.class, System.currentTimeMillis());
        return false;
    }

    @Override
    public void handleAfter(Aop val, InvokeContext context) {
        // Reads the start time stored under this class as key; a call started at 1000 ms and
        // ending at 1250 ms logs time cost: 250.
        Agl.d("[" + val + "] time cost: " + (System.currentTimeMillis() - (Long) context.extraMap.get(TimingHandler.class)));
    }
}
