/*
 * Gives BasePresenter a String-typed success callback and adds nothing beyond the constructor.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.login;

import com.dc.angry.plugin_lp_dianchu.base.BasePresenter;
import com.dc.angry.plugin_lp_dianchu.base.Callbacks.SuccessCallback;

public class SimpleStringPresenter extends BasePresenter<String>{

    public SimpleStringPresenter(SuccessCallback<String> callback) {
        super(callback);
    }


}
