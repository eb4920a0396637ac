/*
 * Turns the IAwait callbacks of an asynchronous request into a success path and an error path.
 * onSuccess passes the body to onResult, unless the body is a ResultBean with a nonzero code and
 * an ErrorHandler is set; then it builds an ErrorBean. onError sorts the throwable by its main and
 * plugin error codes into an ErrorBean with a matching message resource. Each ErrorBean goes to
 * the overridable onErrorResult and, if a handler is set, to the ErrorHandler.
 */
package com.dc.angry.plugin_lp_dianchu.comm;

import com.dc.angry.base.ex.DcEx;
import com.dc.angry.base.global.constants.CONST_ERROR;
import com.dc.angry.base.task.IAwait;
import com.dc.angry.base.task.api.IDisposable;
import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.bean.ResultBean;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorBean;

public abstract class ApiCallback<T> implements IAwait<T> {

    /**
     * Optional. When it is null, nonzero ResultBean codes reach onResult as ordinary results, and
     * errors reach only onErrorResult.
     */
    private ErrorHandler errorHandler;

    public ApiCallback(final ErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
    }

    public ApiCallback() {

    }

    @Override
    public void onSubscribe(IDisposable d) {

    }

    @Override
    public void onSuccess(T body) {
        if (body instanceof ResultBean) {
            ResultBean t = (ResultBean) body;
            // Code 0 counts as success. On this path the handler runs before onErrorResult and
            // onFinished follows; the onError paths call them in the opposite order and never call
            // onFinished.
            if (errorHandler != null && t.getCode() != 0) {
                ErrorBean errorBean = new ErrorBean(t);
                errorHandler.accessError(errorBean);
                onErrorResult(errorBean);
                onFinished();
            } else {
                onResult(body);
            }
        } else {
            onResult(body);
        }
    }

    protected abstract void onResult(T data);

    @Override
    public void onError(Throwable e) {
        if (e instanceof DcEx) {
            DcEx dcEx = (DcEx) e;
            // A missing plugin code is treated as 0 for the comparisons below.
            int pluginCode = dcEx.getPluginCode() == null ? 0 : dcEx.getPluginCode();
            //返回拦截的错误
            if (CONST_ERROR.code_special.social_cancel == dcEx.getCode() || (CONST_ERROR.code_main.login_social_cancel == dcEx.getCode())) {
                // Social-login cancellation, matched by the special or the main code, gets the
                // back-press exit message.
                final ErrorBean errorBean = new ErrorBean(dcEx.getCode(), dcEx.getPluginMessage(), R.string.sdk_backpress_exit);
                errorBean.throwable = e;
                errorBean.body = dcEx.getMessage();
                errorBean.pluginCode = pluginCode;
                onErrorResult(errorBean);
                if (errorHandler != null) errorHandler.accessError(errorBean);
            } else if (CONST_ERROR.code_sub.login_client_not_installed == pluginCode) {
                // The not-installed check tries the plugin code first and then the main code, so a
                // plugin-code match wins and that code goes into the ErrorBean.
                final ErrorBean errorBean = new ErrorBean(pluginCode, dcEx.getPluginMessage(), R.string.sdk_app_is_uninstall);
                errorBean.throwable = e;
                onErrorResult(errorBean);
                if (errorHandler != null) errorHandler.accessError(errorBean);
            } else if (CONST_ERROR.code_sub.login_client_not_installed == dcEx.getCode()) {
                final ErrorBean errorBean = new ErrorBean(dcEx.getCode(), dcEx.getPluginMessage(), R.string.sdk_app_is_uninstall);
                errorBean.throwable = e;
                onErrorResult(errorBean);
                // The handler gets a separate ErrorBean with the same code and message but without
                // the throwable.
                if (errorHandler != null) errorHandler.accessError(new ErrorBean(dcEx.getCode(), dcEx.getPluginMessage(), R.string.sdk_app_is_uninstall));
            } else if (CONST_ERROR.code_main.gateway_param_error == dcEx.getCode() || CONST_ERROR.code_main.gateway_connect_failed == dcEx.getCode() || CONST_ERROR.code_main.gateway_request_failed == dcEx.getCode() || CONST_ERROR.code_main.gateway_respond_error == dcEx.getCode() ||
                    CONST_ERROR.code_main.pay_create_order_token_error == dcEx.getCode() || CONST_ERROR.code_main.pay_create_order_gateway_error == dcEx.getCode() ||
                    CONST_ERROR.code_main.gateway_respond_error == pluginCode || CONST_ERROR.code_main.gateway_connect_failed == pluginCode || CONST_ERROR.code_main.gateway_request_failed == pluginCode || CONST_ERROR.code_main.gateway_param_error == pluginCode ||
                    CONST_ERROR.code_main.pay_create_order_token_error == pluginCode || CONST_ERROR.code_main.pay_create_order_gateway_error == pluginCode) {
                // Gateway and order-creation failures, matched on either code, use the literal -4
                // as the third argument.
                final ErrorBean errorBean = new ErrorBean(dcEx.getCode(), dcEx.getPluginMessage(), -4);
                errorBean.throwable = e;
                errorBean.body = dcEx.getMessage();
                errorBean.pluginCode = pluginCode;
                onErrorResult(errorBean);
                if (errorHandler != null) errorHandler.accessError(errorBean);
            } else {
                // Any other DcEx keeps its code, plugin code and raw message, with 0 as the third
                // argument.
                final ErrorBean errorBean = new ErrorBean(dcEx.getCode(), dcEx.getPluginMessage(), 0);
                errorBean.throwable = e;
                errorBean.body = dcEx.getMessage();
                errorBean.pluginCode = pluginCode;
                onErrorResult(errorBean);
                if (errorHandler != null) errorHandler.accessError(errorBean);
            }
        } else {
            // A throwable that is not a DcEx gets code -1 and its own message; no throwable or
            // body is attached.
            ErrorBean errorBean = new ErrorBean(-1, e.getMessage(), 0);
            onErrorResult(errorBean);
            if (errorHandler != null) errorHandler.accessError(errorBean);
        }
    }

    public void onErrorResult(ErrorBean e) {
    }

    public void onFinished() {

    }
}
