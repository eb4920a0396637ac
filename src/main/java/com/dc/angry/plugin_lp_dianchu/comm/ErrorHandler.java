/*
 * Receives each ErrorBean that ApiCallback builds for a failed request.
 */
package com.dc.angry.plugin_lp_dianchu.comm;

import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorBean;

public interface ErrorHandler {

    void accessError(final ErrorBean code);

}
