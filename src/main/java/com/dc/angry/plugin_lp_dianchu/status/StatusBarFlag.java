package com.dc.angry.plugin_lp_dianchu.status;

/**
 * 状态栏/导航栏的显示方式
 */
public enum StatusBarFlag {
    /** 隐藏状态栏和导航栏 */
    FLAG_HIDE_BAR
}
