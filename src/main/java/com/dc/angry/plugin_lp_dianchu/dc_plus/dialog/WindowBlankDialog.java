/*
 * An empty shell like BlankDialog, with no layout and no page id, and with all setup hooks and
 * accessSuccess empty. It differs in supplying a SocialQuickLoginPresenter and returning 3 from
 * windowsModel.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.dialog;

import com.dc.angry.plugin_lp_dianchu.base.BaseDialog3;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter2;
import com.dc.angry.plugin_lp_dianchu.dc_plus.presenter.SocialQuickLoginPresenter;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;

public class WindowBlankDialog extends BaseDialog3 {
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
        return createWindowPresenter();
    }

    /**
     * Builds a new presenter on every call, reached through createPresenter.
     */
    public SocialQuickLoginPresenter createWindowPresenter() {
        return new SocialQuickLoginPresenter();
    }

    @Override
    public void accessSuccess(ResponseBean response) {
    }

    @Override
    public int windowsModel() {
        return 3;
    }
}
