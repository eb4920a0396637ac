/*
 * Defines the lifecycle of a self-run video ad handled through string refs: create returns a ref,
 * load fetches its video within a timeout and answers through a callback, getStatus tells whether
 * the ref can be shown now, show plays it and answers once with a flag and an AdShowStatus, and
 * destroy forgets the ref. Calls on one ref follow that order.
 */
package com.dc.angry.lib_ad_dc.api;

import com.dc.angry.lib_ad_dc.core.AdShowStatus;
import com.dc.angry.lib_ad_dc.core.DcAdType;
import com.dc.angry.lib_ad_dc.utils.Action1;
import com.dc.angry.lib_ad_dc.utils.Action2;

/**
 * @desc 自营ad接口
 */
public interface IDcAdService {
    /**
     * Immutable outcome passed to the load callback: flag is true on success, code and reason
     * describe the case, and DcAdService uses code -1 with reason "success" whenever flag is true.
     */
    class AdLoadResult {
        private final boolean flag;
        private final int code;
        private final String reason;

        public AdLoadResult(boolean flag, int code, String reason) {
            this.flag = flag;
            this.code = code;
            this.reason = reason;
        }

        public boolean isFlag() {
            return flag;
        }

        public int getCode() {
            return code;
        }

        public String getReason() {
            return reason;
        }
    }

    /**
     * 创建一个新的广告
     *
     * @param placementId 视频名称
     * @return 该广告的唯一标识
     */
    String create(String placementId);

    /**
     * 创建一个新的广告
     *
     * @param placementId 视频名称
     * @param jumpUrl     点击广告后的跳转
     * @return 该广告的唯一标识
     */
    String create(String placementId, String jumpUrl);

    /**
     * 创建一个新的广告
     *
     * @param placementId 视频名称
     * @param adType      广告类型
     * @param jumpUrl     点击广告后的跳转
     * @return 该广告的唯一标识
     */
    String create(String placementId, DcAdType adType, String jumpUrl);

    /**
     * 加载广告
     *
     * @param adRef    广告标识
     * @param timeout  超时时间
     * @param callback 回调
     */
    void load(String adRef, int timeout, Action1<AdLoadResult> callback);

    /**
     * 获取广告是否可以播放
     *
     * @param adRef 广告标识
     * @return true 可以播放 | false 不可以播放
     */
    boolean getStatus(String adRef);

    /**
     * @param adRef    广告标识
     * @param callBack 播放结果回调
     */
    void show(String adRef, Action2<Boolean, AdShowStatus> callBack);

    /**
     * 销毁该广告
     *
     * @param adRef 广告标识
     */
    void destroy(String adRef);
}
