/*
 * Plain data row pairing a share channel id with its icon resource and label.
 */
package com.dc.plugin_s_dianchu.core;

public class ShareItem {

    public String shareType;
    public int iconRes;
    public String label;

    public ShareItem(String shareType, int iconRes, String label) {
        this.shareType = shareType;
        this.iconRes = iconRes;
        this.label = label;
    }
}
