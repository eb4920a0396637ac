package com.dc.angry.plugin_lp_dianchu.comm;

import com.dc.angry.base.ex.DcEx;
import com.dc.angry.base.task.IAwait;
import com.dc.angry.base.task.api.IDisposable;
import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.bean.ResultBean;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorBean;

public abstract class ApiCallback<T> implements IAwait<T> {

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
            int pluginCode = dcEx.getPluginCode() == null ? 0 : dcEx.getPluginCode();
            //返回拦截的错误
            if (998002 == dcEx.getCode() || (901002 == dcEx.getCode())) {
                final ErrorBean errorBean = new ErrorBean(dcEx.getCode(), dcEx.getPluginMessage(), R.string.sdk_backpress_exit);
                errorBean.throwable = e;
                errorBean.body = dcEx.getMessage();
                errorBean.pluginCode = pluginCode;
                onErrorResult(errorBean);
                if (errorHandler != null) errorHandler.accessError(errorBean);
            } else if (808006 == pluginCode) {
                final ErrorBean errorBean = new ErrorBean(pluginCode, dcEx.getPluginMessage(), R.string.sdk_app_is_uninstall);
                errorBean.throwable = e;
                onErrorResult(errorBean);
                if (errorHandler != null) errorHandler.accessError(errorBean);
            } else if (808006 == dcEx.getCode()) {
                final ErrorBean errorBean = new ErrorBean(dcEx.getCode(), dcEx.getPluginMessage(), R.string.sdk_app_is_uninstall);
                errorBean.throwable = e;
                onErrorResult(errorBean);
                if (errorHandler != null) errorHandler.accessError(new ErrorBean(dcEx.getCode(), dcEx.getPluginMessage(), R.string.sdk_app_is_uninstall));
            } else if (904001 == dcEx.getCode() || 904002 == dcEx.getCode() || 904003 == dcEx.getCode() || 904004 == dcEx.getCode() ||
                    906008 == dcEx.getCode() || 906009 == dcEx.getCode() ||
                    904004 == pluginCode || 904002 == pluginCode || 904003 == pluginCode || 904001 == pluginCode ||
                    906008 == pluginCode || 906009 == pluginCode) {
                final ErrorBean errorBean = new ErrorBean(dcEx.getCode(), dcEx.getPluginMessage(), -4);
                errorBean.throwable = e;
                errorBean.body = dcEx.getMessage();
                errorBean.pluginCode = pluginCode;
                onErrorResult(errorBean);
                if (errorHandler != null) errorHandler.accessError(errorBean);
            } else {
                final ErrorBean errorBean = new ErrorBean(dcEx.getCode(), dcEx.getPluginMessage(), 0);
                errorBean.throwable = e;
                errorBean.body = dcEx.getMessage();
                errorBean.pluginCode = pluginCode;
                onErrorResult(errorBean);
                if (errorHandler != null) errorHandler.accessError(errorBean);
            }
        } else {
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
