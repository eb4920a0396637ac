/*
 * One logical region's route entry: a numeric id, a name and the protocol sources parsed from
 * JSON. getSourceItem picks the source whose protocol string equals a ProtocolType name and caches
 * that pick per type.
 */
package com.dc.angry.abstraction.gateway.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GatewayRouteRegionData {

    @JSONField(alternateNames = {"LogicalRegionId", "logical_region_id"})
    private int regionId;
    @JSONField(alternateNames = {"Region", "region"})
    private String regionName;
    @JSONField(alternateNames = {"sources", "Sources"})
    private List<GatewayProtocolWiringData> sources;

    /**
     * Filled lazily by getSourceItem; setSources does not clear it, so a type already looked up
     * keeps returning the earlier match.
     */
    private final Map<ProtocolType, GatewayProtocolWiringData> mSourceItemMap = new HashMap<>();

    public GatewayProtocolWiringData getSourceItem(ProtocolType protocolType) {

        GatewayProtocolWiringData sourceData = mSourceItemMap.get(protocolType);

        // With null or empty sources, or no match, the result is null and nothing is cached, so
        // the next call scans again.
        if (sourceData == null && sources != null && !sources.isEmpty()) {

            for (GatewayProtocolWiringData s : sources) {
                // Exact name comparison; if two sources share a protocol, the first one in list
                // order wins.
                if (protocolType.name().equals(s.getProtocol())) {
                    sourceData = s;

                    mSourceItemMap.put(protocolType, s);
                    break;
                }
            }
        }

        return sourceData;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public int getRegionId() {
        return regionId;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public List<GatewayProtocolWiringData> getSources() {
        return sources;
    }

    public void setSources(List<GatewayProtocolWiringData> sources) {
        this.sources = sources;
    }
}
