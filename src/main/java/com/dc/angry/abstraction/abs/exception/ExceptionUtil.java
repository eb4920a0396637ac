/*
 * Tells from its plugin code whether a gateway error marks the token as no longer valid.
 */
package com.dc.angry.abstraction.abs.exception;

import com.dc.angry.api.gateway.IBaseGatewayService;

/**
 * <p>置token失效码</p>
 */

public class ExceptionUtil {


    /**
     * 根据网关异常码，判断token是否失效
     *
     * @param gatewayEx 内置的gatewayEx
     */
    public static boolean isGatewayTokenError(IBaseGatewayService.GatewayEx gatewayEx) {
        if (gatewayEx.getPluginCode() == null) {
            return false;
        }
        // Only plugin codes 230 through 233 inclusive count; 229, 234 or a missing code give
        // false.
        return gatewayEx.getPluginCode() >= 230
                && gatewayEx.getPluginCode() <= 233;
    }

}
