/*
 * Contract for reading, saving and removing the stored gateway region info and for reporting the
 * current region's id and name.
 */
package com.dc.angry.abstraction.gateway.manager;

import com.dc.angry.api.gateway.IBaseGatewayService;

public interface IGatewayRegionInfoManager {

    IBaseGatewayService.RegionInfo getRegionInfo();

    void removeRegionInfo();

    void saveRegionInfo(IBaseGatewayService.RegionInfo regionInfo);

    int getCurrentRegionId();

    String getCurrentRegionName();
}
