package com.dc.angry.plugin_lp_dianchu.dc_plus.contract;

/**
 * 绑定接口标记
 */
public interface BindMarker {
}
