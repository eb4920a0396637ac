/*
 * Page callbacks for errors, successful responses, and the start and end of loading.
 */
package com.dc.angry.plugin_lp_dianchu.mvvm;

public interface DataView<T> {
    void accessError(ErrorBean error);

    void accessSuccess(ResponseBean<T> response);

    void loading();

    void finishLoading();
}
