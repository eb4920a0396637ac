/*
 * Keeps the last customer info and role info in memory; each getter returns what its cache method
 * stored.
 */
package com.dc.angry.api.service.internal;

import com.dc.angry.api.service.external.ICustomerService;
import com.dc.angry.api.service.external.IPayService;

public interface IGameInfoCacheService {

    void cacheCustomerInfo(ICustomerService.CustomerInfo customerInfo);

    ICustomerService.CustomerInfo getCachedCustomerInfo();

    void cacheRoleInfo(IPayService.Role roleJson);

    IPayService.Role getCachedRoleInfo();

}
