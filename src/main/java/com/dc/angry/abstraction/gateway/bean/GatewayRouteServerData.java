/*
 * Server response wrapping GatewayRouteEntireData, where a code of 0 counts as success.
 */
package com.dc.angry.abstraction.gateway.bean;

import com.dc.angry.api.bean.service.OldCodeLikeDataBody;

public class GatewayRouteServerData extends OldCodeLikeDataBody<GatewayRouteEntireData> {

    public boolean isRespondSuccess() {
        return getCode() == 0;
    }
}
