/*
 * A dialog with no layout and no page id, whose setup hooks and accessSuccess are all empty. Its
 * only behavior is handing out a SetPasswordPresenter through createPresenter, so whatever the
 * base class does with that presenter runs with no content of its own.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.dialog;

import com.dc.angry.plugin_lp_dianchu.base.BaseDialog3;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter2;
import com.dc.angry.plugin_lp_dianchu.dc_plus.presenter.SetPasswordPresenter;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;

public class BlankDialog extends BaseDialog3 {
    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
    }

    @Override
    public int getContentView() {
        return 0;
    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    public BasePresenter2 createPresenter() {
        return createBlankPresenter();
    }

    /**
     * Builds a new presenter on every call, and createPresenter just delegates here.
     */
    public SetPasswordPresenter createBlankPresenter() {
        return new SetPasswordPresenter();
    }

    @Override
    public void accessSuccess(ResponseBean response) {
    }
}
