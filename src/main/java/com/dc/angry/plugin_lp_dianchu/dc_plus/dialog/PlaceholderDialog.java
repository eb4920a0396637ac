/*
 * Defines a dialog with no layout (content view 0), no views, events or data, and a null page id.
 * It gives BaseDialog3 only window model 2 and a PlusCaptchaLoginPresenter, and it ignores every
 * presenter result because accessSuccess is empty.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.dialog;

import com.dc.angry.plugin_lp_dianchu.base.BaseDialog3;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter2;
import com.dc.angry.plugin_lp_dianchu.dc_plus.presenter.PlusCaptchaLoginPresenter;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;

public class PlaceholderDialog extends BaseDialog3 {

    @Override
    public int windowsModel() {
        return 2;
    }

    @Override
    public int getContentView() {
        return 0;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    @Override
    public BasePresenter2 createPresenter() {
        return newPresenter();
    }

    @Override
    public void accessSuccess(ResponseBean responseBean) {

    }

    @Override
    public String getPageId() {
        return null;
    }

    public PlusCaptchaLoginPresenter newPresenter() {
        return new PlusCaptchaLoginPresenter();
    }
}
