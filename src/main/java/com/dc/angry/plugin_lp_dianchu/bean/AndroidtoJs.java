/*
 * Holds a BaseFragment reference; the no-argument constructor leaves it null.
 */
package com.dc.angry.plugin_lp_dianchu.bean;

import com.dc.angry.plugin_lp_dianchu.base.BaseFragment;

public class AndroidtoJs {

    public BaseFragment fragment;

    public AndroidtoJs(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public AndroidtoJs() {
    }
}
