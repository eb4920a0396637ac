/*
 * Callback for a switched game account and for a newly selected tab index.
 */
package com.dc.angry.plugin_lp_dianchu.comm;

import com.dc.angry.plugin_lp_dianchu.db.GameAccountBean;

public interface GameAccountListener {

    /**
     * 账号切换
     */
    void onAccountChanged(final GameAccountBean bean);


    /**
     * 切换
     */
    void onTabSelected(final int position);
}
