/*
 * Mutable row model for a payment option: an icon resource, a display name, a type string and a
 * selection flag changed through setSelect.
 */
package com.dc.angry.plugin_lp_dianchu.bean;

public class PayItemBean {

    private int iconRes;
    private String payName;
    private String payType;
    private boolean isSelect;

    /**
     * This constructor takes isSelect before payType, unlike the field order, so check the
     * argument order at call sites.
     */
    public PayItemBean(int iconRes, String payName, boolean isSelect,String payType) {
        this.iconRes = iconRes;
        this.payName = payName;
        this.isSelect = isSelect;
        this.payType = payType;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getPayName() {
        return payName;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

}
