/*
 * Dialog whose getContentView returns 0, whose page id is null and whose view, event and data
 * hooks are empty. It only creates a PlusAccountRepeatTipPresenter through createModel, and
 * accessSuccess ignores any response.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.dialog;

import com.dc.angry.plugin_lp_dianchu.base.BaseDialog3;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter2;
import com.dc.angry.plugin_lp_dianchu.dc_plus.presenter.PlusAccountRepeatTipPresenter;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;

public class BlankDialog2 extends BaseDialog3 {

    @Override
    public BasePresenter2 createPresenter() {
        return createModel();
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public int getContentView() {
        return 0;
    }

    public PlusAccountRepeatTipPresenter createModel() {
        return new PlusAccountRepeatTipPresenter();
    }

    @Override
    public void accessSuccess(ResponseBean responseBean) {

    }

    @Override
    public boolean interceptBackPressed() {
        return false;
    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    public int windowsModel() {
        return 2;
    }
}
