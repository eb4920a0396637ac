package com.dc.angry.plugin_lp_dianchu.dc_plus.contract;

/**
 * 社交登陆标记
 */
public interface SocialLoginMarker {
}
