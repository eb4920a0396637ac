package com.dc.angry.plugin_lp_dianchu.dc_plus.contract;

/**
 * 注册接口标记
 */
public interface RegisterMarker {
}
