/*
 * Keeps a cache of loaded ads for one named slot and shows them on request, mixing in-house
 * PLATFORM_DIANCHU elements with third-party network elements. The constructor keeps only elements
 * whose platform has an injected manager. load or startPreload then pass consent flags to every
 * manager and start preloadDcAd and preloadThirdAd. Each successful load adds an (element, ref,
 * time) tuple to cachedAds, and every change is pushed to the status listener as a count per
 * platform. The counters currentDcAds, currentThirdAds and thirdAdFailures limit how many loads
 * run, and failed loads are retried on the UI handler after RETRY_DELAY_MS.
 */
package com.dc.angry.plugin_ad;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.dc.angry.abstraction.InjectSer;
import com.dc.angry.abstraction.InjectUtil;
import com.dc.angry.abstraction.impl.log.operator.AdEventDelegate;
import com.dc.angry.api.service.external.IAdManagerService;
import com.dc.angry.api.service.external.IAdService;
import com.dc.angry.base.arch.AngryVoid;
import com.dc.angry.base.arch.action.Action0;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.arch.action.Action2;
import com.dc.angry.base.arch.tuple.Tuple3;
import com.dc.angry.base.task.IAwait;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.utils.common.NetworkUtils;
import com.dc.angry.utils.common.UIHandler;
import com.dc.angry.utils.log.Agl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public class AdInnerService {

    /**
     * InjectUtil fills these fields in the constructor, matching on the extra string; any field
     * left null is skipped when platformServices is built.
     */
    @InjectSer(extra = "dianchu")
    public IAdManagerService dianchuManager;

    @InjectSer(extra = "google")
    public IAdManagerService googleManager;

    @InjectSer(extra = "facebook")
    public IAdManagerService facebookManager;

    @InjectSer(extra = "topon")
    public IAdManagerService toponManager;

    @InjectSer(extra = "tradplus")
    public IAdManagerService tradplusManager;
    
    @InjectSer(extra = "huawei")
    public IAdManagerService huaweiManager;

    @InjectSer(extra = "vivo")
    public IAdManagerService vivoManager;

    @InjectSer(extra = "oppo")
    public IAdManagerService oppoManager;
    
    @InjectSer(extra = "xiaomi")
    public IAdManagerService xiaomiManager;
    
    @InjectSer(extra = "moyu")
    public IAdManagerService moyuManager;

    @InjectSer(extra = "4399")
    public IAdManagerService manager4399;
    
    @InjectSer(extra = "233")
    public IAdManagerService manager233;

    @InjectSer(extra = "taptap")
    public IAdManagerService taptapManager;

    private static final String PLATFORM_DIANCHU = "dianchu";
    private static final String PLATFORM_GOOGLE = "google";
    private static final String PLATFORM_FACEBOOK = "facebook";
    private static final String PLATFORM_TOPON = "topon";
    private static final String PLATFORM_TRADPLUS = "tradplus";
    private static final String PLATFORM_HUAWEI = "huawei";
    private static final String PLATFORM_VIVO = "vivo";
    private static final String PLATFORM_OPPO = "oppo";
    private static final String PLATFORM_XIAOMI = "xiaomi";
    private static final String PLATFORM_MOYU = "moyu";
    private static final String PLATFORM_4399 = "4399";
    private static final String PLATFORM_TAPTAP = "taptap";


    private static final int CHECK_EXPIRE_INTERVAL_MS = 60_000;
    /**
     * Wait before a failed or errored load is retried, for both in-house and third-party ads.
     */
    private static final int RETRY_DELAY_MS = 20_000;

    private String name;

    private Action1<Map<String, Integer>> statusListener = null;

    /**
     * The cached tuple being shown, set in startShow and cleared on either show result; while its
     * ref is non-blank, show() refuses new requests and checkThirdAdExpire skips its platform.
     */
    private Tuple3<AdElementInfo, String, Long> showingAd = null;

    private final List<AdElementInfo> dcAdElements = new ArrayList<>();

    private final List<AdElementInfo> thirdAdElements = new ArrayList<>();

    /**
     * Tuples of (element, manager ref, time). In-house entries stay here after a show; third-party
     * entries are removed after a show or on expiry. CopyOnWriteArrayList lets checkThirdAdExpire
     * remove entries while it iterates.
     */
    private final List<Tuple3<AdElementInfo, String, Long>> cachedAds = new CopyOnWriteArrayList<>();

    /**
     * Holds only platforms whose manager was injected non-null, so containsKey in the constructor
     * doubles as an availability check.
     */
    private final Map<String, IAdManagerService> platformServices = new HashMap<>();

    /**
     * Number of ads requested, set by load or startPreload and decremented after each successful
     * show; it caps third-party preloads.
     */
    private int count = 0;

    /**
     * Third-party load chains that used up their retries; each one lowers the effective cap
     * maxThirdAds - thirdAdFailures. Only resetThirdAdFailures sets it back to zero.
     */
    private int thirdAdFailures = 0;

    /**
     * Incremented once per in-house load chain and never decremented in this class, so preloadDcAd
     * starts its loads only once; retries keep each chain going instead.
     */
    private int currentDcAds = 0;

    /**
     * Third-party loads in flight or cached. Incremented before each load, decremented when
     * retries run out, when a chain aborts, on expiry, or when the tuple is removed after a show.
     */
    private int currentThirdAds = 0;

    /**
     * Timeout in seconds passed to every manager's load; 30 by default, 60 when a PLATFORM_HUAWEI
     * element is configured.
     */
    private int loadTimeoutSec = 30;

    /**
     * Upper bound on concurrent third-party ads: 2 by default, 1 when a PLATFORM_HUAWEI or
     * PLATFORM_OPPO element is configured.
     */
    private int maxThirdAds = 2;

    /**
     * Attempts each third-party chain gets per configured element; a chain's total budget is
     * thirdAdElements.size() times this value.
     */
    private int retryBudgetPerAd = 10;

    private final AtomicBoolean expireCheckScheduled = new AtomicBoolean(false);

    /**
     * Injection runs first so the manager fields are set before they are copied into
     * platformServices. With null elements the constructor returns before filling
     * platformServices, which leaves the instance with no managers and no elements.
     */
    public AdInnerService(String name, List<IAdService.AdElement> elements) {
        InjectUtil.Companion.inject(this);
        this.name = name;
        if (elements == null) {
            return;
        }
        Action2<String, IAdManagerService> putPlatformService = this::putPlatformService;
        putPlatformService.call(PLATFORM_DIANCHU, dianchuManager);
        putPlatformService.call(PLATFORM_GOOGLE, googleManager);
        putPlatformService.call(PLATFORM_FACEBOOK, facebookManager);
        putPlatformService.call(PLATFORM_TOPON, toponManager);
        putPlatformService.call(PLATFORM_TRADPLUS, tradplusManager);
        putPlatformService.call(PLATFORM_HUAWEI, huaweiManager);
        putPlatformService.call(PLATFORM_VIVO, vivoManager);
        putPlatformService.call(PLATFORM_OPPO, oppoManager);
        putPlatformService.call(PLATFORM_XIAOMI, xiaomiManager);
        putPlatformService.call(PLATFORM_MOYU, moyuManager);
        putPlatformService.call(PLATFORM_4399, manager4399);
        putPlatformService.call("233", manager233);
        putPlatformService.call(PLATFORM_TAPTAP, taptapManager);
        // Configuration order is kept, so thirdAdElements stays in that order, and preloadThirdAd
        // relies on it by always starting at index 0.
        for (IAdService.AdElement ele : elements) {
            if (!platformServices.containsKey(ele.platform)) {
                continue;
            }
            if (PLATFORM_DIANCHU.equals(ele.platform)) {
                dcAdElements.add(new AdElementInfo(ele));
            } else {
                // These limits apply to the whole instance, not just this element. For example,
                // one PLATFORM_HUAWEI element among several sets loadTimeoutSec to 60, maxThirdAds
                // to 1 and retryBudgetPerAd to 2 for every third-party load.
                if (PLATFORM_HUAWEI.equals(ele.platform)) {
                    loadTimeoutSec = 60;
                    maxThirdAds = 1;
                    retryBudgetPerAd = 2;
                }
                if (PLATFORM_OPPO.equals(ele.platform)){
                    maxThirdAds = 1;
                }
                thirdAdElements.add(new AdElementInfo(ele));
            }
        }
    }

    private void putPlatformService(String platform, IAdManagerService service) {
        if (service != null) {
            platformServices.put(platform, service);
        }
    }

    /**
     * Held in a field so that the same Runnable is passed to the scheduler and is also run
     * directly after each third-party show.
     */
    private final Runnable checkExpiredTask = this::checkThirdAdExpire;

    /**
     * Drops third-party cached entries whose manager reports getStatus false for their ref, the
     * same check loadDcAd needs to pass before caching. In-house entries, and entries on the
     * platform now showing, are kept. Each dropped entry is logged, frees its currentThirdAds slot
     * and is removed. If any entry was dropped, status is reported once and preloadThirdAd refills
     * the freed slots.
     */
    private void checkThirdAdExpire() {
        Agl.d("AdInnerService.checkThirdAdExpire: name = " + name + ", cachedAds.size() = " + cachedAds.size());
        if (cachedAds.isEmpty()) {
            return;
        }
        // Used only as a flag, so the callback and the refill run once after the loop rather than
        // once per dropped entry.
        AtomicBoolean log = new AtomicBoolean(false);
        for (Tuple3<AdElementInfo, String, Long> item : cachedAds) {
            AdElementInfo ele = item.getItem1();
            if (PLATFORM_DIANCHU.equals(ele.platform)) {
                continue;
            }
            if (showingAd != null && showingAd.getItem1().platform.equals(ele.platform)) {
                continue; // 排除正在播放的第三方广告平台
            }
            IAdManagerService manager = platformServices.get(ele.platform);
            if (manager == null || manager.getStatus(item.getItem2())) {
                continue;
            }
            AdEventDelegate.logAdCheckExpired(name, item.getItem3(), ele.group, ele.type, ele.platform, ele.placementId, item.getItem2());
            log.set(true);
            currentThirdAds--;
            cachedAds.remove(item);
        }
        if (log.get()) {
            callbackStatus();
            preloadThirdAd();
        }
    }

    /**
     * The first consent flag comes from !isAdult and the other two from !isPersonal. Calling this
     * again rechecks the third-party caps against the new count, so more loads can start.
     */
    public void load(int count, boolean isAdult, boolean isPersonal) {
        AdEventDelegate.logAdLoad(name, count, isAdult, isPersonal);

        Agl.d("AdInnerService.load: name = " + name + ", count = " + count + ", isAdult = " + isAdult + ", isPersonalized = " + isPersonal);
        this.count = count;
        for (Map.Entry<String, IAdManagerService> item : this.platformServices.entrySet()) {
            item.getValue().setRegulationsStatus(!isAdult, !isPersonal, !isPersonal);
        }
        preloadDcAd();
        preloadThirdAd();
    }

    /**
     * Works like load, except that all three consent flags come from !isPersonal.
     */
    public void startPreload(int count, boolean isPersonal) {
        AdEventDelegate.logAdStartPreload(name, count, isPersonal);
        Agl.d("AdInnerService.startPreload: name = " + name + ", count = " + count + ", isPersonalized = " + isPersonal);
        this.count = count;

        for (Map.Entry<String, IAdManagerService> item : this.platformServices.entrySet()) {
            item.getValue().setRegulationsStatus(!isPersonal, !isPersonal, !isPersonal);
        }
        preloadDcAd();
        preloadThirdAd();
    }

    /**
     * Does nothing once currentDcAds is positive. On Wi-Fi every in-house element loads in
     * parallel with next=false, so each chain retries its own element. Otherwise one random
     * element loads with next=true, so its retries walk through the list.
     */
    private void preloadDcAd() {
        Agl.d("AdInnerService.preloadDcAd: name = " + name + ", dcAdElements.size() = " + dcAdElements.size() + ", currentDcAds = " + currentDcAds);
        if (dcAdElements.isEmpty() || currentDcAds > 0) {
            return;
        }
        boolean next = false;
        List<AdElementInfo> preloads;
        if (NetworkUtils.isWifiConnected()) {
            preloads = dcAdElements;
        } else {
            preloads = Collections.singletonList(dcAdElements.get(new Random().nextInt(dcAdElements.size())));
            next = true;
        }
        for (AdElementInfo element : preloads) {
            currentDcAds++;
            loadDcAd(element, next, System.currentTimeMillis());
        }
    }

    /**
     * Always loads through dianchuManager. For PLATFORM_DIANCHU elements the platform and jump_url
     * are appended to the type string. On failure or error the ref is destroyed and, after
     * RETRY_DELAY_MS, loading starts again with no retry limit. startTime stays that of the first
     * attempt, so logged durations cover every retry.
     */
    private void loadDcAd(AdElementInfo element, boolean next, long startTime) {
        Agl.d("AdInnerService.loadDcAd: name = " + name + ", element = " + element + ", next = " + next);
        if (element == null) {
            return;
        }
        Agl.d("AdInnerService.loadDcAd: name = " + name + ", element.platform = " + element.platform + ", element.placementId = " + element.placementId);
        String ref;
        if (PLATFORM_DIANCHU.equals(element.platform)) {
            ref = dianchuManager.createWithType(element.placementId, element.type + PLATFORM_DIANCHU + element.jump_url);
        } else {
            ref = dianchuManager.createWithType(element.placementId, element.type);
        }
        dianchuManager.load(ref, loadTimeoutSec).await(new Tasker.StubAwait<IAdManagerService.AdLoadResult>() {
            @Override
            public void onSuccess(IAdManagerService.AdLoadResult result) {
                // A load only counts when the result flag is set and the manager also reports the
                // ref ready; the same condition feeds both the log and the branch.
                AdEventDelegate.logAdCache(name, startTime, element.group, element.type, element.platform, element.placementId, result.flag && dianchuManager.getStatus(ref), result.code, result.msg);
                if (result.flag && dianchuManager.getStatus(ref)) {
                    // Cached with the load start time, while third-party entries use the
                    // completion time.
                    cachedAds.add(new Tuple3<>(element, ref, startTime));
                    callbackStatus();
                } else {
                    dianchuManager.destroy(ref);
                    UIHandler.INSTANCE.postDelay(this::retryDcAdAfterFailure, RETRY_DELAY_MS);
                }
            }

            private void retryDcAdAfterFailure() {
                // With next set, the retry moves to the following element and wraps at the end; if
                // findNextElement returns null, loadDcAd returns and the chain stops.
                loadDcAd(next ? findNextElement(dcAdElements, element) : element, next, startTime);
            }

            @Override
            public void onError(Throwable errMsg) {
                AdEventDelegate.logAdCache(name, startTime, element.group, element.type, element.platform, element.placementId, false, null, errMsg != null ? errMsg.getMessage() : null);
                dianchuManager.destroy(ref);
                UIHandler.INSTANCE.postDelay(this::retryDcAdAfterError, RETRY_DELAY_MS);
            }

            private void retryDcAdAfterError() {
                loadDcAd(next ? findNextElement(dcAdElements, element) : element, next, startTime);
            }
        });
    }

    // Returns the element after the given one, wrapping to the first; null if it is not in the list.
    private <T> T findNextElement(List<T> elements, T element) {
        if (elements == null || elements.isEmpty()) {
            return null;
        }
        int start = 0;
        for (int index = 0; index < elements.size(); index++) {
            // Compares by identity, so an equal but distinct object is not found.
            if (elements.get(index) == element) {
                int next = index + 1;
                // Example: size 3 and a match at index 2 give next = 3, which wraps to index 0.
                return elements.get(next < elements.size() ? next : start);
            }
        }
        return null;
    }

    /**
     * Skips when count is not positive, when active third-party ads reach either maxThirdAds minus
     * failures or count, or when no third-party elements exist. Otherwise it starts enough chains
     * to reach the lower cap. For example, count 3, maxThirdAds 2, one active and no failures give
     * min(3-1, 2-1-0) = 1 new chain.
     */
    private void preloadThirdAd() {
        Agl.d("AdInnerService.preloadThirdAd: name = " + name + ", count = " + count + ", currentThirdAds = " + currentThirdAds + ", thirdAdElements.size() = " + thirdAdElements.size());
        if ((count <= 0 || currentThirdAds >= (maxThirdAds - thirdAdFailures) || currentThirdAds >= count || thirdAdElements.isEmpty())) {
            Agl.d("AdInnerService.preloadThirdAd: name = " + name + ", 检查到不需要预加载真广告");
            return; // 当前真广告数量已足够
        }
        int size = Math.min(count - currentThirdAds, (maxThirdAds - currentThirdAds - thirdAdFailures)); // 保支持的最大真广告数量
        for (int index = 0; index < size; index++) {
            currentThirdAds++;
            // Each chain gets a budget of size × retryBudgetPerAd attempts; 3 elements with a
            // budget of 10 give 30.
            loadThirdAd(thirdAdElements.get(0), System.currentTimeMillis(), thirdAdElements.size() * retryBudgetPerAd); // 根据广告投放顺序加载
        }
    }

    /**
     * Makes one attempt of a third-party chain. The slot was already counted by the caller, so
     * every early exit must decrement currentThirdAds.
     */
    private void loadThirdAd(AdElementInfo element, long startTime, int maxRetryTime) {
        Agl.d("AdInnerService.loadThirdAd: name = " + name + ", count = " + count + ", currentThirdAds = " + currentThirdAds + ", element = " + element + ", leftRetries = " + maxRetryTime);
        // A used-up budget counts as a failure, which lowers the cap, so the preloadThirdAd call
        // that follows may start nothing.
        if (maxRetryTime <= 0) {
            thirdAdFailures++;
            currentThirdAds--;
            preloadThirdAd();
            return;
        }
        // Aborts when count has dropped below the active number, for example after shows.
        if (element == null || count < currentThirdAds) {
            currentThirdAds--;
            return;
        }
        Agl.d("AdInnerService.loadThirdAd: name = " + name + ", element.platform = " + element.platform + ", element.placementId = " + element.placementId);
        IAdManagerService manager = platformServices.get(element.platform);
        if (manager == null) {
            currentThirdAds--;
            return;
        }
        String ref = manager.createWithType(element.placementId, element.type);
        manager.load(ref, loadTimeoutSec).await(new Tasker.StubAwait<IAdManagerService.AdLoadResult>() {
            @Override
            public void onSuccess(IAdManagerService.AdLoadResult result) {
                AdEventDelegate.logAdCache(name, startTime, element.group, element.type, element.platform, element.placementId, result.flag, result.code, result.msg);
                if (result.flag) {
                    Agl.d("AdInnerService.loadThirdAd: name = " + name + ", 加载成功 ref:%s", ref);
                    // Stamped with the completion time, unlike in-house entries.
                    cachedAds.add(new Tuple3<>(element, ref, System.currentTimeMillis()));
                    callbackStatus();
                    // The expiry check is only scheduled after the first third-party success; the
                    // flag keeps it from being scheduled a second time.
                    if (!expireCheckScheduled.get()) {
                        expireCheckScheduled.set(true);
                        UIHandler.INSTANCE.scheduledWithFixDelay(checkExpiredTask, CHECK_EXPIRE_INTERVAL_MS, TimeUnit.MILLISECONDS);
                    }
                } else {
                    Agl.d("AdInnerService.loadThirdAd: name = " + name + ", 加载失败 ref:%s", ref);
                    manager.destroy(ref);
                    UIHandler.INSTANCE.postDelay(this::retryThirdAdAfterFailure, RETRY_DELAY_MS);
                }
            }

            private void retryThirdAdAfterFailure() {
                // Each retry moves to the next configured element and wraps, so a two-element list
                // alternates A, B, A and so on until the budget runs out.
                loadThirdAd(findNextElement(thirdAdElements, element), startTime, maxRetryTime - 1);
            }

            @Override
            public void onError(Throwable errMsg) {
                Agl.d("AdInnerService.loadThirdAd: name = " + name + ", 加载失败 ref:%s; errMsg: %s", ref, errMsg != null ? errMsg.getMessage() : null);
                AdEventDelegate.logAdCache(name, startTime, element.group, element.type, element.platform, element.placementId, false, null, errMsg != null ? errMsg.getMessage() : null);
                manager.destroy(ref);
                UIHandler.INSTANCE.postDelay(this::retryThirdAdAfterError, RETRY_DELAY_MS);
            }

            private void retryThirdAdAfterError() {
                loadThirdAd(findNextElement(thirdAdElements, element), startTime, maxRetryTime - 1);
            }
        });
    }

    /**
     * Clears the failure count and refills only when some third-party element is PLATFORM_HUAWEI;
     * in every other configuration thirdAdFailures is never reset.
     */
    private void resetThirdAdFailures() {
        for (AdElementInfo element : thirdAdElements) {
            if (PLATFORM_HUAWEI.equals(element.platform)) {
                thirdAdFailures = 0;
                preloadThirdAd();
                return;
            }
        }
    }

    /**
     * Keeps a single listener, replacing any earlier one, and pushes the current counts at once.
     * The returned action clears the field, whichever listener is set at that moment.
     */
    public Action0 registerStatusListener(Action1<Map<String, Integer>> statusListener) {
        Agl.d("AdInnerService.registerStatusListener: name = " + name + ", ");
        this.statusListener = statusListener;

        callbackStatus();

        return this::clearStatusListener;
    }

    private void clearStatusListener() {
        this.statusListener = null;
    }

    /**
     * The search order puts third-party elements first, in configuration order, then in-house
     * elements in random order, and the first cached match wins. An empty cache fails at once with
     * 813001 and an ad already showing with 899001; a cache with no matching element fails with
     * 813002. A successful task resolves to the platform of the ad shown.
     */
    public ITask<String> show() {
        Agl.d("AdInnerService.show: name = " + name + ", cachedAds.size() = " + cachedAds.size() + ", count = " + count);
        if (cachedAds.isEmpty()) {
            AdEventDelegate.logAdNoCached(name, count);

            return AdInnerService::notifyNoCache;
        }

        if (showingAd != null && !showingAd.getItem2().trim().isEmpty()) {
            return this::notifyPlaying;
        }

        List<AdElementInfo> elements = new ArrayList<>(dcAdElements);
        Collections.shuffle(elements);
        elements.addAll(0, thirdAdElements);
        for (AdElementInfo element : elements) {
            // Matches tuples to elements by identity, and only the first cached tuple of the first
            // matching element is used.
            for (Tuple3<AdElementInfo, String, Long> item : cachedAds) {
                IAdManagerService manager = this.platformServices.get(element.platform);
                if (manager == null || item.getItem1() != element) {
                    continue;
                }
                final boolean isThirdAd = !PLATFORM_DIANCHU.equals(element.platform);
                final AtomicLong showStart = new AtomicLong(System.currentTimeMillis());
                // Nothing starts until the task is awaited. startShow resets showStart, so timings
                // measure from the real start of the show, not from this call.
                return Tasker.empty()
                        .taskMap(s -> startShow(item, showStart, element, manager, s))
                        .map(v -> onShowSuccess(showStart, element, item, isThirdAd, manager, v))
                        .doOnError(e -> onShowError(showStart, element, item, isThirdAd, manager, e))
                        .toTask();
            }
        }
        AdEventDelegate.logAdNoCached(name, count);
        return AdInnerService::notifyNoMatch;
    }

    private static void notifyNoCache(IAwait<String> awaitable) {
        awaitable.onError(IAdManagerService.AdExFactory.AD_NOT_READY.create(null, 813001, "本地不存在缓存的广告"));
    }

    private void notifyPlaying(IAwait<String> awaitable) {
        awaitable.onError(IAdManagerService.AdExFactory.AD_PLAYBACK_FAILED.create(null, 899001, "正在播放其他广告: '" + showingAd.getItem2() + "'"));
    }

    /**
     * showingAd is set before manager.show, so an overlapping show() call sees it and fails
     * through notifyPlaying.
     */
    private ITask<AngryVoid> startShow(Tuple3<AdElementInfo, String, Long> item, AtomicLong showStart, AdElementInfo element, IAdManagerService manager, Object ignored) {
        showingAd = item;
        showStart.set(System.currentTimeMillis());
        AdEventDelegate.logAdShowStart(name, showStart.get(), count, element.group, element.type, element.platform, element.placementId, item.getItem2());
        return manager.show(item.getItem2());
    }

    /**
     * Decrements count after every success. For third-party ads it destroys the ref, frees the
     * slot only if remove() found the tuple, so the counter is not decremented twice, then refills
     * and reruns the expiry check. In-house tuples stay cached and can be shown again.
     */
    private String onShowSuccess(AtomicLong showStart, AdElementInfo element, Tuple3<AdElementInfo, String, Long> item, boolean isThirdAd, IAdManagerService manager, AngryVoid v) {
        showingAd = null;
        count--;
        AdEventDelegate.logAdShowResult(name, showStart.get(), count, element.group, element.type, element.platform, element.placementId, item.getItem2(), true, null);
        // Runs after every successful show, in-house or third-party.
        resetThirdAdFailures();
        if (isThirdAd) {
            Agl.d("AdInnerService.show: name = " + name + ", 展示第三方广告成功 开始销毁广告");
            manager.destroy(item.getItem2());
            if (cachedAds.remove(item)) {
                currentThirdAds--;
            }
            preloadThirdAd();
            checkExpiredTask.run();
            callbackStatus();
        }
        return element.platform;
    }

    /**
     * Does the same third-party cleanup as onShowSuccess but leaves count unchanged; the error is
     * returned through Tasker.error so the caller's task fails.
     */
    private ITask<String> onShowError(AtomicLong showStart, AdElementInfo element, Tuple3<AdElementInfo, String, Long> item, boolean isThirdAd, IAdManagerService manager, Throwable e) {
        showingAd = null;
        Agl.d("AdInnerService.show: name = " + name + ", 展示广告失败 errMsg: %s", e.getMessage());
        AdEventDelegate.logAdShowResult(name, showStart.get(), count, element.group, element.type, element.platform, element.placementId, item.getItem2(), false, Log.getStackTraceString(e));
        if (isThirdAd) {
            manager.destroy(item.getItem2());
            if (cachedAds.remove(item)) {
                currentThirdAds--;
            }
            preloadThirdAd();
            checkExpiredTask.run();
            callbackStatus();
        }
        return Tasker.error(e);
    }

    private static void notifyNoMatch(IAwait<String> awaitable) {
        awaitable.onError(IAdManagerService.AdExFactory.AD_NOT_READY.create(null, 813002, "不存在与本地缓存广告版位号相匹配的广告"));
    }

    /**
     * Counts cached tuples per platform; entries with platforms a, a, b give {a=2, b=1}. A fresh
     * map is built on each call and passed to the listener while the lock on cachedAds is held.
     */
    private void callbackStatus() {
        Agl.d("AdInnerService.callbackStatus: name = " + name + ", cachedAds.size() = " + cachedAds.size() + ", count = " + count + ", currentThirdAds = " + currentThirdAds);
        synchronized (cachedAds) {
            Map<String, Integer> map = new HashMap<>();
            for (Tuple3<AdElementInfo, String, Long> item : cachedAds) {
                String platform = item.getItem1().platform;
                Integer value = map.get(platform);
                value = value == null ? 1 : value + 1;
                map.put(platform, value);
            }

            // The message and its JSON are built only if the logger evaluates the supplier.
            Agl.dLazy(() -> buildStatusLog(map));
            AdEventDelegate.logAdChangeStatus(name, map);
            if (this.statusListener != null) {
                this.statusListener.call(map);
            }
        }
    }

    private String buildStatusLog(Map<String, Integer> map) {
        return "AdInnerService.callbackStatus: name = " + name + ", status = " + JSON.toJSONString(map);
    }

    /**
     * Forwards the event to every injected manager, including the in-house one.
     */
    public void setEvent(String event, Map<String, Object> params) {
        Collection<IAdManagerService> serviceList = platformServices.values();
        for (IAdManagerService service : serviceList) {
            service.setEvent(event, params);
        }
    }

}
