/*
 * Two callback shapes for request results: SuccessCallback covers only success and gets error
 * handling through ErrorHandler, while ResultCallback takes both outcomes.
 */
package com.dc.angry.plugin_lp_dianchu.base;

import com.dc.angry.plugin_lp_dianchu.comm.ErrorHandler;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorBean;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;

public class Callbacks {
    public interface SuccessCallback<T> extends ErrorHandler {
        void onSuccess(ResponseBean<T> response);
    }

    public interface ResultCallback<T> {
        void onSuccess(ResponseBean<T> response);

        void onError(ErrorBean error);
    }
}
