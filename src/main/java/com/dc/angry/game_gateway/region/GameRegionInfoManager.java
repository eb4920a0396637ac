/*
 * Keeps the selected game region in memory and mirrors it into the default shared preferences. The
 * id and a JSON copy of the whole RegionInfo are stored under separate keys, and the id is also
 * pushed to DeviceUtil. Saving, reading and removing are synchronized on the instance, so the
 * field and the stored copies change together. Reads fall back to parsing the stored JSON, and a
 * copy that fails to parse is overwritten with an empty region.
 */
package com.dc.angry.game_gateway.region;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dc.angry.abstraction.gateway.manager.IGatewayRegionInfoManager;
import com.dc.angry.api.gateway.IBaseGatewayService.RegionInfo;
import com.dc.angry.utils.common.DeviceUtil;
import com.dc.angry.utils.log.Agl;
import com.dc.angry.utils.sp.PreferManager;

/**
 * 游戏区信息缓存，保存在内存与本地 SP 中
 */
public class GameRegionInfoManager implements IGatewayRegionInfoManager {
    /**
     * Shared instance used by callers; only the preference storage is shared if further instances
     * are created.
     */
    public static GameRegionInfoManager INSTANCE = new GameRegionInfoManager();

    private RegionInfo regionInfo;

    @Override
    synchronized public void saveRegionInfo(RegionInfo regionInfo) {
        // A null input, or one with an empty region name, is replaced by a placeholder region with
        // an empty name and id -1, so the stored values are never null.
        if (regionInfo != null && !TextUtils.isEmpty(regionInfo.regionName)) {
            this.regionInfo =  regionInfo;
        } else {
            this.regionInfo = new RegionInfo("", -1);
        }
        PreferManager.useDefault().set("dcGameRegionId", this.regionInfo.regionId);
        DeviceUtil.putGameRegionId(this.regionInfo.regionId);
        PreferManager.useDefault().set("dcGameRegionName", JSON.toJSONString(this.regionInfo));
    }

    @Override
    synchronized public RegionInfo getRegionInfo() {
        if (regionInfo != null && TextUtils.isEmpty(regionInfo.regionName)) {
            return regionInfo;
        }
        // Only the JSON under the name key is read back here; the separate id key is not
        // consulted.
        String json = (String) PreferManager.useDefault().get("dcGameRegionName", "");
        if (TextUtils.isEmpty(json)) {
            // The placeholder returned here is not cached, so each later call reads the
            // preferences again.
            return new RegionInfo("", -1);
        }

        try {
            this.regionInfo = JSON.parseObject(json, RegionInfo.class);
        } catch (Exception e) {
            e.printStackTrace();

            // Corrupt JSON is replaced in both memory and preferences by the placeholder, so the
            // next read parses cleanly.
            this.regionInfo = new RegionInfo("", -1);
            PreferManager.useDefault().set("dcGameRegionName", JSON.toJSONString(this.regionInfo));
        }
        return this.regionInfo;
    }

    @Override
    synchronized public void removeRegionInfo() {
        this.regionInfo = null;
        PreferManager.useDefault().remove("dcGameRegionName", "");
        // -1 is the same id the placeholder region uses to mean no region.
        DeviceUtil.putGameRegionId(-1);
        PreferManager.useDefault().remove("dcGameRegionId", -1);
    }

    @Override
    public int getCurrentRegionId() {
        final RegionInfo info = getRegionInfo();
        if (info == null) {
            Agl.d("BaseRouteManager Game regionId is: -1");
            return -1;
        } else {
            Agl.d("BaseRouteManager Game regionId is: %s", info.regionId);
            return info.regionId;
        }
    }

    @Override
    public String getCurrentRegionName() {
        final RegionInfo info = getRegionInfo();
        if (info == null) {
            Agl.d("BaseRouteManager Game regionName is empty");
            return "";
        } else {
            Agl.d("BaseRouteManager Game regionName is: %s", info.regionName);
            return info.regionName;
        }
    }
}
