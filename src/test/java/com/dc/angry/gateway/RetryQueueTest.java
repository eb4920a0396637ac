/*
 * Checks that RetryQueue turns away requests to the service paths "adtrace.v2" and "sdkerr": for
 * each, insertRetry must hand a RetryFailedException to the request's awaiter.
 */
package com.dc.angry.gateway;

import static org.junit.Assert.assertTrue;

import com.dc.angry.abstraction.gateway.exception.RetryFailedException;
import com.dc.angry.api.gateway.IBaseGatewayService.GatewayRequestInfo;
import com.dc.angry.api.gateway.IBaseGatewayService.GatewayRespondInfo;
import com.dc.angry.base.task.Tasker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The retry queue keeps log and error-report calls out. */
@RunWith(RobolectricTestRunner.class)
public class RetryQueueTest {

    @Test
    public void logAndErrorReportCallsAreNotRetried() {
        RetryQueue queue = new RetryQueue(new GatewayServiceImpl());
        // Errors are collected with no waiting, because the assertion runs straight after the
        // loop, so each rejection must reach onError before insertRetry returns.
        List<Throwable> errors = new ArrayList<>();
        for (String path : new String[]{"adtrace.v2", "sdkerr"}) {
            GatewayRequestInfo info = new GatewayRequestInfo();
            info.servicePath = path;
            queue.insertRetry(info, new Tasker.StubAwait<GatewayRespondInfo>() {
                @Override
                public void onError(Throwable e) {
                    errors.add(e);
                }
            });
        }
        // The list's text is the failure message, so an unexpected error type or count shows up in
        // the report.
        assertTrue(String.valueOf(errors), errors.size() == 2
                && errors.get(0) instanceof RetryFailedException && errors.get(1) instanceof RetryFailedException);
    }
}
