/*
 * A single shared ad controller keeps a map from refs to VideoBean state, finds or downloads each
 * placement's video file, and launches DcAdActivity to play it. init builds the instance, and
 * onCreate must then bind the host activity and file manager before load or show run. DcAdActivity
 * or AdSecondDialog report the end through onComplete. The static showRef marks one ad as playing:
 * while it is set, getStatus returns false and show answers AD_BUSY, and only onComplete clears
 * it.
 */
package com.dc.angry.lib_ad_dc.core;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;

import com.dc.angry.lib_ad_dc.api.IDcAdService;
import com.dc.angry.lib_ad_dc.utils.Action1;
import com.dc.angry.lib_ad_dc.utils.Action2;
import com.dc.angry.lib_ad_dc.utils.Downloader;
import com.dc.angry.lib_ad_dc.utils.VideoFileManager;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 游戏内展示的自营广告
 *
 * @desc 广告的加载，播放一体化
 */
public class DcAdService implements IDcAdService {
    public static final String TAG = "DcAdService";
    private static final String DEFAULT_STR = "";

    //下载地址
    private final String[] urls;
    //视频名称
    private final String adTitle;
    //视频的解释说明
    private final String adDetail;
    //广告详情
    private final String adDescribe;

    //当前播放的广告ref
    private static String showRef;
    //app是否在中国内
    private boolean isChinaMainland;
    //视频bean ref
    private final Map<String, VideoBean> videoBeanMap = new HashMap<>();
    //上下文
    private Activity activity;
    //横竖屏方式
    private int orientation;
    //强制横竖屏
    private int requestedOrientation;
    //播放回调
    private Action2<Boolean, AdShowStatus> showCallBack;
    //文件管理
    private VideoFileManager videoFileManager;

    private static DcAdService sInstance;

    private DcAdService(String[] urls, String adTitle, String adDetail, String adDescribe, boolean isChinaMainland) {
        this.urls = urls;
        this.adTitle = adTitle;
        this.adDetail = adDetail;
        this.adDescribe = adDescribe;
        this.isChinaMainland = isChinaMainland;
    }

    public boolean isChinaMainland() {
        return isChinaMainland;
    }

    /**
     * Replaces any earlier instance; null or empty texts become the empty default, while urls is
     * kept as given and checked in load.
     */
    public static void init(String[] urls, String adTitle, String adDetail, String adDescribe, boolean isChinaMainland) {
        sInstance = new DcAdService(urls, TextUtils.isEmpty(adTitle) ? DEFAULT_STR : adTitle, TextUtils.isEmpty(adDetail) ? DEFAULT_STR : adDetail, TextUtils.isEmpty(adDescribe) ? DEFAULT_STR : adDescribe, isChinaMainland);
    }

    /**
     * Returns null until init has run.
     */
    public static DcAdService getInstance() {
        return sInstance;
    }

    @Override
    public String create(String placementId) {
        return create(placementId, DcAdType.REWARD, DEFAULT_STR);
    }

    @Override
    public String create(String placementId, String jumpUrl) {
        return create(placementId, DcAdType.REWARD, jumpUrl);
    }

    @Override
    public String create(String placementId, DcAdType adType, String jumpUrl) {
        // A random UUID per call, so creating twice for one placement gives two independent refs
        // that share one cached file.
        String ref = UUID.randomUUID().toString();
        videoBeanMap.put(ref, new VideoBean(placementId, adType, false, jumpUrl));
        return ref;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getRequestedOrientation() {
        return requestedOrientation;
    }

    @Override
    public void load(String ref, int timeout, Action1<AdLoadResult> callback) {
        // The checks run in this order, each answering the callback at once with its own code: 105
        // for no urls, 106 for an unknown ref, 107 for a non-positive timeout, 102 for no file
        // path. For example, load(ref, 0, cb) on a known ref yields 107.
        if (urls == null) {
            callback.call(new AdLoadResult(false, 105, "prefixUrl error"));
            return;
        }
        VideoBean videoBean = videoBeanMap.get(ref);
        if (videoBean == null) {
            callback.call(new AdLoadResult(false, 106, "adRef error"));
            return;
        }
        if (timeout <= 0) {
            callback.call(new AdLoadResult(false, 107, "timeout params error"));
            return;
        }
        File file = videoFileManager.getFile(videoBean.placementId);
        if (file == null) {
            callback.call(new AdLoadResult(false, 102, "unknown error"));
            return;
        }
        // A file already on disk counts as loaded without any download, so the callback fires
        // synchronously with success.
        if (file.exists()) {
            videoBean.isPrepared = true;
            callback.call(new AdLoadResult(true, -1, "success"));
            return;
        }
        // Downloader gets the urls in order, the placement id, the target file and the timeout;
        // every failure is reported as code 100 "timeout", whatever the exception.
        Downloader.download(activity, Arrays.asList(urls).iterator(), videoBean.placementId, file, timeout, new Downloader.DownloadListener() {
            @Override
            public void onSuccess() {
                videoBean.isPrepared = true;
                callback.call(new AdLoadResult(true, -1, "success"));
            }

            @Override
            public void onError(Exception e) {
                callback.call(new AdLoadResult(false, 100, "timeout"));
            }
        });
    }

    @Override
    public boolean getStatus(String ref) {
        // Any ad in progress blocks readiness for all refs.
        if (!TextUtils.isEmpty(showRef)) return false;
        VideoBean videoBean = videoBeanMap.get(ref);
        if (videoBean == null) {
            return false;
        }
        return videoBean.isPrepared;
    }

    @Override
    public void show(String ref, Action2<Boolean, AdShowStatus> callBack) {
        if (!TextUtils.isEmpty(showRef)) {
            callBack.call(false, AdShowStatus.AD_BUSY);
            return;
        }
        VideoBean videoBean = videoBeanMap.get(ref);
        if (videoBean == null) {
            callBack.call(false, AdShowStatus.AD_SHOW_FAIL);
            return;
        }
        File file = videoFileManager.getFile(videoBean.placementId);
        if (file == null || !file.exists()) {
            callBack.call(false, AdShowStatus.AD_SHOW_FAIL);
            return;
        }
        // The busy ref and callback are stored before the activity starts, so its later onComplete
        // reaches this callback.
        showRef = ref;
        this.showCallBack = callBack;
        Intent intent = new Intent(activity, DcAdActivity.class);
        intent.setData(Uri.fromFile(file));
        intent.putExtra("dc_ad_game_title", adTitle);
        intent.putExtra("dc_ad_game_detail", adDetail);
        intent.putExtra("dc_ad_game_describe", adDescribe);
        // Only REWARD ads ask before an early close; INTERSTITIAL ones close at once without
        // reward.
        intent.putExtra("dc_ad_need_second_dialog", videoBean.dcAdType == DcAdType.REWARD);
        intent.putExtra("dc_ad_jump_url", videoBean.jumpUrl);
        activity.startActivity(intent);
    }

    @Override
    public void destroy(String ref) {
        // After removal, load and show treat the ref as unknown; an ad that is already playing
        // keeps running.
        videoBeanMap.remove(ref);
    }

    public void onCreate(Activity activity) {
        // Takes the orientation from the activity's current configuration.
        onCreate(activity, activity.getResources().getConfiguration().orientation);
    }

    public void onCreate(Activity activity, int orientation) {
        videoFileManager = new VideoFileManager(activity);
        this.activity = activity;
        //设置方向
        this.orientation = orientation;
        // Landscape locks the player to sensor landscape; portrait and any other value lock it to
        // portrait.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
    }

    void onComplete(boolean result, AdShowStatus status) {
        // Cleared before the callback, so the caller may show the next ad from inside it; the
        // callback itself is kept for later calls.
        showRef = null;
        if (showCallBack != null) {
            showCallBack.call(result, status);
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

}
