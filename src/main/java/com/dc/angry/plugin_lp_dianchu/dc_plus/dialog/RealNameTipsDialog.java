/*
 * Reuses every message and button behavior of AddictionTipsDialog2 for the given type, changing
 * only the layout and the page id.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.dialog;

import com.dc.angry.plugin_lp_dianchu.R;

public class RealNameTipsDialog extends AddictionTipsDialog2 {

    public RealNameTipsDialog(int type) {
        super(type);
    }

    @Override
    public int getContentView() {
        return R.layout.dc_dialog_addiction_realname_tips;
    }

    @Override
    public String getPageId() {
        return "page_049";
    }

    @Override
    public int windowsModel() {
        return 2;
    }
}
