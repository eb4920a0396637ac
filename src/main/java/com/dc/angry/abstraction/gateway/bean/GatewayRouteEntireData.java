/*
 * Fastjson-bound route payload with a gateway key, guide, region and a list of per-region route
 * entries. Each field accepts both a PascalCase and a snake_case JSON key through alternateNames.
 */
package com.dc.angry.abstraction.gateway.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class GatewayRouteEntireData {
    @JSONField(alternateNames = {"GwKey", "gw_key"})
    private String gwKey;
    @JSONField(alternateNames = {"Guide", "guide"})
    private String guide;
    @JSONField(alternateNames = {"Region", "region"})
    private String region;
    /**
     * JSON key RegionRouteData or region_route_data fills this list; the getter returns the stored
     * list itself, which is null when the key is absent.
     */
    @JSONField(alternateNames = {"RegionRouteData", "region_route_data"})
    private List<GatewayRouteRegionData> routeItemDataList;

    public List<GatewayRouteRegionData> getRouteItemDataList() {
        return routeItemDataList;
    }

    public void setRouteItemDataList(List<GatewayRouteRegionData> routeItemDataList) {
        this.routeItemDataList = routeItemDataList;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getGuide() {
        return guide;
    }

    public void setGuide(String guide) {
        this.guide = guide;
    }

    public String getGwKey() {
        return gwKey;
    }

    public void setGwKey(String gwKey) {
        this.gwKey = gwKey;
    }
}
