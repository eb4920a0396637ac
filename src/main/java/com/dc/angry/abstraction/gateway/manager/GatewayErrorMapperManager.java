/*
 * Static helpers that normalise errors for the gateway layer. mapToGatewayException turns any
 * throwable into a GatewayEx, and asGatewayRespondError builds one from response headers.
 * formatErrorMessage and fillWithSuppressedErrors turn errors into log text or a flat list, and
 * the newlog processors use formatErrorMessage for their error fields. None of the methods keep
 * state between calls.
 */
package com.dc.angry.abstraction.gateway.manager;

import static com.dc.angry.api.gateway.IBaseGatewayService.GatewayExFactory.COMMON_TRYING_TOO_OFTEN_ERROR;
import static com.dc.angry.api.gateway.IBaseGatewayService.GatewayExFactory.GATEWAY_CONNECT_FAILED;
import static com.dc.angry.api.gateway.IBaseGatewayService.GatewayExFactory.GATEWAY_REQUEST_FAILED;
import static com.dc.angry.api.gateway.IBaseGatewayService.GatewayExFactory.GATEWAY_RESPOND_ERROR;
import static com.dc.angry.api.gateway.IBaseGatewayService.GatewayExFactory.GATEWAY_SDK_ERROR;
import static com.dc.angry.api.gateway.IBaseGatewayService.GatewayExFactory.GATEWAY_UNKNOWN;

import android.util.Log;

import com.dc.angry.abstraction.abs.exception.AbsBusinessCodeException;
import com.dc.angry.abstraction.abs.exception.SDKCodeException;
import com.dc.angry.abstraction.gateway.exception.GatewayConnectException;
import com.dc.angry.api.gateway.IBaseGatewayService;
import com.dc.angry.base.ex.DcEx;
import com.dc.angry.base.ex.IBusinessCodeException;
import com.dc.angry.base.ex.IExDescriber;
import com.dc.angry.utils.common.ConvertUtils;

import java.util.List;
import java.util.Map;

public class GatewayErrorMapperManager {

    /**
     * Tests the throwable against each type in turn, and the earliest match wins, so a throwable
     * that is both an SDKCodeException and an IBusinessCodeException becomes GATEWAY_SDK_ERROR. An
     * existing GatewayEx is returned unchanged. The coded cases wrap t as the cause and carry over
     * its code and user message, or its describer for IExDescriber, and anything else becomes
     * GATEWAY_UNKNOWN built from t alone.
     */
    public static IBaseGatewayService.GatewayEx mapToGatewayException(Throwable t) {
        if (t instanceof IBaseGatewayService.GatewayEx) {
            return ((IBaseGatewayService.GatewayEx) t);
        }
        if ((t instanceof GatewayConnectException)) {
            GatewayConnectException ex = (GatewayConnectException) t;
            return GATEWAY_CONNECT_FAILED.create(t, ex.getCode(), ex.getUserMessage());
        }
        if ((t instanceof SDKCodeException)) {
            SDKCodeException ex = (SDKCodeException) t;
            return GATEWAY_SDK_ERROR.create(t, ex.getCode(), ex.getUserMessage());
        }

        if (t instanceof IBusinessCodeException) {
            IBusinessCodeException ex = (IBusinessCodeException) t;
            return GATEWAY_REQUEST_FAILED.create(t, ex.getCode(), ex.getUserMessage());
        }

        if ((t instanceof IExDescriber)) {
            IExDescriber ex = (IExDescriber) t;
            return GATEWAY_UNKNOWN.create(t, ex.getCode(), ex.getDescriber());
        }
        return GATEWAY_UNKNOWN.create(t);
    }

    /**
     * Header names are matched without regard to case. The info text is the trace id in brackets
     * followed by Gw-Info, so trace id abc and info busy give "[abc]busy". Only a Gw-Code of
     * exactly "104" selects COMMON_TRYING_TOO_OFTEN_ERROR; any other value, absent ones included,
     * gives GATEWAY_RESPOND_ERROR, and in both cases the code is converted to an int by
     * ConvertUtils.s2i.
     */
    public static IBaseGatewayService.GatewayEx asGatewayRespondError(Map<String, String> headers) {
        String code = GatewayAuxiliaryFunction.INSTANCE.readValueFromMapIgnoreCase(headers, "Gw-Code");
        String gwInfo = "[" + GatewayAuxiliaryFunction.INSTANCE.readValueFromMapIgnoreCase(headers, "Trace-Id") + "]" + GatewayAuxiliaryFunction.INSTANCE.readValueFromMapIgnoreCase(headers, "Gw-Info");
        if ("104".equals(code)) {
            return COMMON_TRYING_TOO_OFTEN_ERROR.create(null, ConvertUtils.s2i(code), gwInfo);
        }
        return GATEWAY_RESPOND_ERROR.create(null, ConvertUtils.s2i(code), gwInfo);
    }


    /**
     * Coded exceptions are written with the full class name plus code and info, with
     * AbsBusinessCodeException checked before DcEx. Others use the simple class name and message,
     * e.g. "IOException[timeout]". Only when that text equals the compression-method message
     * exactly is it replaced by the full stack trace.
     */
    public static String formatErrorMessage(Throwable e) {
        String errMsg;
        if (e instanceof AbsBusinessCodeException) {
            errMsg = e.getClass().getName() + "[code:" + ((AbsBusinessCodeException) e).getCode() + ", info: " + ((AbsBusinessCodeException) e).getUserMessage() + "]";
        } else if (e instanceof DcEx) {
            errMsg = e.getClass().getName() + "[code:" + ((DcEx) e).getCode() + ", info: " + e.getMessage() + "]";
        } else {
            errMsg = e.getClass().getSimpleName() + "[" + e.getMessage() + "]";
            if ("UnsupportedOperationException[Compression method not defined: null]".equals(errMsg)
            ) {
                errMsg = Log.getStackTraceString(e);
            }
        }
        return errMsg;
    }

    /**
     * Appends e after any suppressed errors taken from it. Only e itself is checked against the
     * list; suppressed errors are appended without that check, and a null from
     * takeSuppressedErrors adds nothing.
     */
    public static void fillWithSuppressedErrors(List<Throwable> errors, Throwable e) {
        // skip errors that are already collected
        if (errors.contains(e)) {
            return;
        }

        if (e instanceof AbsBusinessCodeException) {
            List<Throwable> suppressedErrors = ((AbsBusinessCodeException) e).takeSuppressedErrors();
            if (suppressedErrors != null) {
                errors.addAll(suppressedErrors);
            }
        }
        errors.add(e);
    }

    public static void printErrorChain(Throwable e) {

    }

}
