/*
 * Declares the contract for ad placements addressed by a ref string. load reports an AdLoadResult
 * through a callback, and show reports an integer status through a callback. destroy and getStatus
 * cover teardown and cache state. The constants hold the status values: positive values for show
 * events and negative values for load results and errors.
 */
package com.dc.angry.abstraction.ad;

import com.dc.angry.api.service.external.IAdManagerService;
import com.dc.angry.base.arch.action.Action1;

public interface IDCAdHelp {

    int SHOW_VIDEO_PLAY_CLOSE = 4; // 播放关闭
    int SHOW_REWARD_SUCCESS = 7; // 获得激励
    int SHOW_REWARD_INTERSTITIAL = 8; // 获得插屏

    int LOAD_AD_FAILED = -101; // 加载失败

    int LOAD_SUCCESS = -1; // 加载成功

    int REF_NOT_FIND = -501; // 表示配置中找不到对应的广告类型

    int SHOW_AD_IS_NOT_READY = -201; // 表示广告位未准备好，需要使用者重新加载
    int SHOW_AD_IS_THIRD_AD_ERROR = -202; // 表示广告平台错误

    // 加载广告
    void load(String ref, Action1<IAdManagerService.AdLoadResult> callback);

    // 显示广告
    void show(Action1<Integer> callback, String ref);

    // 销毁
    void destroy();

    // 广告缓存状态
    boolean getStatus();

}
