/*
 * A single-method callback that starts a payment through an ISocialPayService, with a product, a
 * role, a bundle id, an extra map and a sandbox flag.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.contract;

import com.dc.angry.api.service.external.IPayService;
import com.dc.angry.api.service.internal.ISocialPayService;

import java.util.Map;

public interface SocialPayCallback {

    void startSocialPay(ISocialPayService loginService, IPayService.ClientProduct product,
                        IPayService.Role role, String bundleId, Map<String, Object> payExtra, boolean isSandbox);
}
