package com.dc.angry.plugin_lp_dianchu.dc_plus.contract;

/**
 * 登陆接口标记
 */
public interface QuickLoginMarker {
}
