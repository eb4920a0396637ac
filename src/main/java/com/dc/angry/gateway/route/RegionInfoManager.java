/*
 * Keeps three region records (current, IP-derived and game), each held in a field and mirrored as
 * JSON under its own key in the default preference store. Saves turn null or nameless input into a
 * placeholder with an empty name and id -1 before writing it. Reads fall back to the stored JSON:
 * an empty stored string yields a fresh placeholder, and unparseable JSON is replaced by the
 * placeholder in both the field and the store. The current-region id and name are both derived
 * through getRegionInfo.
 */
package com.dc.angry.gateway.route;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dc.angry.abstraction.gateway.manager.IGatewayRegionInfoManager;
import com.dc.angry.api.gateway.IBaseGatewayService.RegionInfo;
import com.dc.angry.utils.sp.PreferManager;

/**
 * 区域信息管理器
 */
public class RegionInfoManager implements IGatewayRegionInfoManager {

    /**
     * Created eagerly when the class loads.
     */
    public static RegionInfoManager instance = new RegionInfoManager();
    /**
     * 缓存区域信息
     */
    private RegionInfo regionInfo;

    /**
     * IP-derived region, persisted under "dcRegionInfoByIp".
     */
    private RegionInfo regionInfoByIp;

    /**
     * Game region read from "dcGameRegionName"; this class has no setter for it.
     */
    private RegionInfo gameRegionInfo;


    @Override
    public synchronized void saveRegionInfo(RegionInfo regionInfo) {
        if (regionInfo == null || TextUtils.isEmpty(regionInfo.regionName)) {
            // The placeholder is the same empty-name, id -1 value that the getters return when
            // nothing is stored.
            this.regionInfo = new RegionInfo("", -1);
        } else {
            this.regionInfo = regionInfo;
        }
        // Written after the field is assigned so memory and store hold the same value; for
        // example, a null argument stores the serialized placeholder.
        PreferManager.useDefault().set("dcRegionName", JSON.toJSONString(this.regionInfo));
    }


    @Override
    public synchronized RegionInfo getRegionInfo() {
        if (this.regionInfo != null && TextUtils.isEmpty(this.regionInfo.regionName)) {
            return this.regionInfo;
        }
        // The cast assumes the value stored under this key is a String.
        String regionStr = (String) PreferManager.useDefault().get("dcRegionName", "");
        if (TextUtils.isEmpty(regionStr)) {
            // This placeholder is not cached, so the next call reads the store again.
            return new RegionInfo("", -1);
        }
        try {
            this.regionInfo = JSON.parseObject(regionStr, RegionInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            // Corrupt JSON is overwritten with the placeholder so later reads parse instead of
            // failing every time.
            this.regionInfo = new RegionInfo("", -1);
            PreferManager.useDefault().set("dcRegionName", JSON.toJSONString(this.regionInfo));

        }
        return this.regionInfo;
    }

    public RegionInfo getRegionInfoByIp() {
        if (this.regionInfoByIp != null && TextUtils.isEmpty(this.regionInfoByIp.regionName)) {
            return this.regionInfoByIp;
        }
        String regionStr = (String) PreferManager.useDefault().get("dcRegionInfoByIp", "");
        if (TextUtils.isEmpty(regionStr)) {
            return new RegionInfo("", -1);
        }
        try {
            this.regionInfoByIp = JSON.parseObject(regionStr, RegionInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            this.regionInfoByIp = new RegionInfo("", -1);
            PreferManager.useDefault().set("dcRegionInfoByIp", JSON.toJSONString(this.regionInfoByIp));

        }
        return this.regionInfoByIp;
    }


    public RegionInfo getGameRegionInfo() {
        if (this.gameRegionInfo != null && TextUtils.isEmpty(this.gameRegionInfo.regionName)) {
            return this.gameRegionInfo;
        }
        String regionStr = (String) PreferManager.useDefault().get("dcGameRegionName", "");
        if (TextUtils.isEmpty(regionStr)) {
            return new RegionInfo("", -1);
        }
        try {
            this.gameRegionInfo = JSON.parseObject(regionStr, RegionInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            this.gameRegionInfo = new RegionInfo("", -1);
            PreferManager.useDefault().set("dcGameRegionName", JSON.toJSONString(this.gameRegionInfo));

        }
        return this.gameRegionInfo;
    }

    @Override
    public synchronized void removeRegionInfo() {
        // Clears both the field and the stored key; the next getRegionInfo then finds an empty
        // string and returns a placeholder.
        regionInfo = null;
        PreferManager.useDefault().remove("dcRegionName", "");
    }


    @Override
    public int getCurrentRegionId() {
        RegionInfo regionInfo = this.getRegionInfo();
        if (regionInfo == null) {
            return -1;
        }
        // This is -1 when nothing is stored or the stored JSON was unreadable, via the
        // placeholder.
        return regionInfo.regionId;
    }


    @Override
    public String getCurrentRegionName() {
        RegionInfo regionInfo = this.getRegionInfo();
        if (regionInfo == null) {
            return "";
        }
        return regionInfo.regionName;
    }


    /**
     * Same normalization as saveRegionInfo, applied to the IP record and its own key.
     */
    public void saveRegionInfoByIp(RegionInfo regionInfo) {
        if (regionInfo == null || TextUtils.isEmpty(regionInfo.regionName)) {
            this.regionInfoByIp = new RegionInfo("", -1);
        } else {
            this.regionInfoByIp = regionInfo;
        }
        PreferManager.useDefault().set("dcRegionInfoByIp", JSON.toJSONString(this.regionInfoByIp));
    }
}
