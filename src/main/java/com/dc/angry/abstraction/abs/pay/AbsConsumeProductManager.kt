/*
 * Keeps a per-provider map of remote, platform-priced products next to the configured products,
 * and controls how that map is refreshed. On prepare it subscribes to activity lifecycle events
 * and to gateway connection, then restores a cached map on a background thread. A runnable retries
 * the platform fetch every 30 s until updateProductFromRemote records a platform result. Coming
 * back to the foreground after more than 30 minutes resets the level and restarts the retries.
 * Each accepted update is pushed to the pay helper, or held until the gateway connects. Two
 * continuation helpers give subclass fetches a single resume with a 15 s timeout.
 */
package com.dc.angry.abstraction.abs.pay

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.dc.angry.abstraction.InjectSer
import com.dc.angry.abstraction.impl.log.operator.PayEventDelegate
import com.dc.angry.api.bean.pay.ProductItem
import com.dc.angry.api.bean.pay.RemoteProductItem
import com.dc.angry.api.interfaces.gateway.IGatewayNetworkChangeListener
import com.dc.angry.api.interfaces.pay.IConsumeProductManager
import com.dc.angry.api.service.helper.IPayHelper
import com.dc.angry.api.service.internal.IAndroidService
import com.dc.angry.api.service.internal.IGatewayInnerService
import com.dc.angry.utils.common.MapUtils
import com.dc.angry.utils.common.PriceUtil
import com.dc.angry.utils.common.TypeUtil
import com.dc.angry.utils.common.UIHandler
import com.dc.angry.utils.log.Agl
import com.dc.angry.utils.sp.PreferManager
import com.dc.angry.utils.time.SingleThread
import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

abstract class AbsConsumeProductManager(
    productMap: Map<String, ProductItem>
) : AbsProductManager(productMap), IConsumeProductManager {

    // Update levels: not updated < restored from local cache < fetched from the platform
    private val noUpdateFlag: Int = 0
    private val updateFromLocalFlag: Int = noUpdateFlag + 1
    private val updateFromRemoteFlag: Int = updateFromLocalFlag + 1

    @InjectSer
    lateinit var mAndroidService: IAndroidService

    @InjectSer
    lateinit var mGatewayInnerService: IGatewayInnerService

    @InjectSer(path = "helper/pay")
    lateinit var mPayHelper: IPayHelper

    /**
     * Returns a copy, so callers can iterate it while an update clears and refills
     * remoteProductMap.
     */
    protected val remoteProducts: Map<String, RemoteProductItem>
        get() = HashMap(remoteProductMap)

    /**
     * Only logs the fetch outcome; it changes neither the product map nor the update level.
     */
    protected fun updateProductFormPlatformStatus(
        platform: String,
        status: Boolean,
        remoteProductItem: ArrayList<RemoteProductItem>
    ) {
        if (status) {
            PayEventDelegate.logProductFormPlatformSuccess(platform, remoteProductItem)
        } else {
            PayEventDelegate.logProductFormPlatformFailed(platform)
        }
    }

    /**
     * Nothing in this class sets isProductUpdating, so the subclass fetch must set and clear it
     * for this guard to skip overlapping fetches.
     */
    private fun startUpdateProduct() {
        if (isProductUpdatedFromPlatform()) {
            return
        }
        if (isProductUpdating.get()) {
            return
        }
        startUpdateProductFromPlatform()
    }

    protected abstract fun startUpdateProductFromPlatform()

    /**
     * True for both cached and platform data; isProductUpdatedFromPlatform tells the two apart.
     */
    override val isProductUpdated: Boolean
        get() = productUpdateFlag > noUpdateFlag

    private fun isProductUpdatedFromPlatform(): Boolean {
        return productUpdateFlag == updateFromRemoteFlag
    }

    /**
     * Only updateProductFromRemote raises this level, and only the onStart handler resets it.
     */
    private var productUpdateFlag: Int = noUpdateFlag

    protected abstract val serviceProvider: String

    /**
     * Starts at construction, so the first onStart measures from then.
     */
    private var lastActivityOnStopTime: Long = System.currentTimeMillis()
    /**
     * 1000 * 60 * 30 = 1,800,000 ms, that is 30 minutes.
     */
    private val productExpiredTime: Int = 1000 * 60 * 30

    protected override fun onChildPrepare() {
        mAndroidService.lifeCycle.onStart.subscribe {
            // Products are considered stale after a long stay in the background
            if (System.currentTimeMillis() - lastActivityOnStopTime > productExpiredTime) {
                // Dropping to noUpdateFlag makes isProductUpdatedFromPlatform false, so the runner
                // fetches again instead of stopping at once.
                productUpdateFlag = noUpdateFlag
                remoteProductsRetrieverRunner.run()
            }
        }
        mAndroidService.lifeCycle.onCreate.subscribe {
            // Runs on every activity creation; run cancels any pending post first, so loops do not
            // stack.
            remoteProductsRetrieverRunner.run()
        }
        mAndroidService.lifeCycle.onStop.subscribe {
            lastActivityOnStopTime = System.currentTimeMillis()
        }
        // Flushes an update that arrived while the gateway was not yet prepared.
        mGatewayInnerService.registerGatewayMonitor(object: IGatewayNetworkChangeListener.DefaultGatewayTcpMonitor(){
            override fun onConnected() {
                if (waitSendDirtyData) {
                    sendDirtyOrderData()
                }
            }
        })
        // The cache read is asynchronous, so a platform update can land first; the cached map is
        // then not applied, because the level is no longer noUpdateFlag.
        readProductsFromCache()
    }

    /**
     * Set when an update arrives before the gateway is prepared, and cleared once sent.
     */
    private var waitSendDirtyData = false

    private fun sendDirtyOrderData() {
        // Sends a read-only view of the live map, not a copy.
        mPayHelper.sendLocalizationPriceDirtyDatum(serviceProvider, Collections.unmodifiableMap(remoteProductMap))
        waitSendDirtyData = false
    }

    protected val isProductUpdating = AtomicBoolean(false)

    private val productRetrieveTime = 30 * 1000L
    // Retries the platform update periodically until products come from the platform
    private val remoteProductsRetrieverRunner: Runnable = object: Runnable {
            override fun run() {
                // Cancelling first means repeated run calls leave at most one pending retry.
                UIHandler.cancelPost(this)
                if (!isProductUpdatedFromPlatform()) {
                    Agl.d("%s, update localize product info start", "trace_1000")
                    startUpdateProduct()

                    // Reposts only while platform data is missing; once the remote level is set,
                    // the next run stops the loop.
                    UIHandler.postDelay(this, productRetrieveTime)
                }
            }
        }

    /**
     * One cache entry per service provider.
     */
    private val remoteProductItemsCacheKey: String get() = "REMOTE_PRODUCT_$serviceProvider";

    private fun saveRemoteProductsToCache() {
        // An empty map is never written, so an earlier cache entry stays.
        if (this.remoteProductMap.size > 0) {
            UIHandler.runOnSubThread {
                PreferManager.set(remoteProductItemsCacheKey, MapUtils.toJsonString(remoteProductMap))
            }
        }
    }

    private fun readProductsFromCache() {
        UIHandler.runOnSubThread {
            val cached = PreferManager.get(remoteProductItemsCacheKey, "")
            if (TextUtils.isEmpty(cached)) {
                return@runOnSubThread
            }
            var map: LinkedHashMap<String, RemoteProductItem>? = null
            try {
                map = JSON.parseObject(cached, TypeUtil.createPType(LinkedHashMap::class.java, String::class.java, RemoteProductItem::class.java))
            } catch (e: Exception) {
                // A cache that fails to parse is overwritten with an empty string, so later reads
                // return early.
                PreferManager.set(remoteProductItemsCacheKey, "")
                e.printStackTrace()
            }
            if (map == null || map.isEmpty()) {
                return@runOnSubThread
            }
            // The cache is only usable if it holds no pay ids unknown to the current configuration
            val productIds = HashSet(map.keys)
            // Example: cache keys {a, d} against current keys {a, b} leave {d}, and the cache is
            // cleared. Cache {a, b} against current {a, b, c} passes here but fails the size check
            // in updateProductFromRemote.
            productIds.removeAll(remoteProductMap.keys)
            if (productIds.isEmpty()) {
                updateProductFromRemote(map, true)
            }else{
                clearCachedRemoteProducts()
            }
        }
    }

    private fun clearCachedRemoteProducts() {
        PreferManager.remove(remoteProductItemsCacheKey, "")
    }

    protected fun microAmount2Amount(microAmount: Double): String? {
        // Example: 1,990,000 micros is divided down to 1.99 before PriceUtil.price formats it.
        return PriceUtil.price(microAmount / 1000000L)
    }

    /**
     * Returns null for an empty or non-numeric string instead of throwing.
     */
    protected fun microAmount2Amount(microAmount: String): String? {
        if(!TextUtils.isEmpty(microAmount)){
            try {
                return PriceUtil.price(microAmount.toDouble() / 1000000L);
            } catch (ignore: Exception) {
                ignore.printStackTrace()
            }
        }
        return null;
    }

    /**
     * Synchronized because readProductsFromCache calls it from a sub thread and subclasses call it
     * as well.
     */
    @Synchronized
    protected fun updateProductFromRemote(
        products: Map<String, RemoteProductItem>,
        isFromCache: Boolean
    ) {
        // Rejects any map whose size differs from the current map, such as 3 fetched items against
        // 4 known ones, and leaves the level unchanged.
        if (products.isNullOrEmpty() || products.size != remoteProductMap.size) return

        // Cached data is taken only while nothing is loaded; platform data is always taken,
        // replacing cached or earlier platform data.
        if (isFromCache && productUpdateFlag == noUpdateFlag) {
            productUpdateFlag = updateFromLocalFlag
            remoteProductMap.clear()
            remoteProductMap.putAll(products)
            Agl.d("%s, read product from local, provider: %s", "trace_1998", serviceProvider)
        } else if(!isFromCache){
            productUpdateFlag = updateFromRemoteFlag
            remoteProductMap.clear()
            remoteProductMap.putAll(products)
            saveRemoteProductsToCache()
            Agl.d("%s, get product from remote, provider: %s", "trace_1999", serviceProvider)
        }

        // Runs for every map that passes the size check, even a cached map that was not applied,
        // so the helper gets the current map each time.
        if (mGatewayInnerService.isGatewayPrepared) {
            sendDirtyOrderData()
        } else {
            waitSendDirtyData = true
        }
    }

    override fun getRemoteProductByProductId(productId: String): RemoteProductItem? {
        // An id missing from the configuration falls back to the key NOT_EXIST, which gives null
        // unless the remote map holds that key.
        val payId = (configureProductMap[productId] as ProductItem?)?.payId ?: "NOT_EXIST"
        return remoteProductMap[payId];
    }

    override fun getRemoteProductByPayId(payId: String): RemoteProductItem? {
        return remoteProductMap[payId];
    }

    protected fun <T> resumeAfterConnected(resumed: AtomicBoolean, cont: Continuation<T>, data: T, runnable: Runnable) {
        // Whichever of this call and the timeout runnable wins the compareAndSet resumes the
        // continuation; the loser returns, so it resumes exactly once.
        if (!resumed.compareAndSet(false, true)) {
            return
        }
        cont.resume(data)
        // Only the winner cancels the pending timeout.
        SingleThread.cancel(runnable)
    }

    protected fun <T> addConnectTimeoutAction(resumed: AtomicBoolean, cont: Continuation<T>, failedData: T): Runnable {
        val runnable = Runnable {
            if(!resumed.compareAndSet(false, true)) {return@Runnable}
            cont.resume(failedData)
        }
        // After 15 s, failedData is resumed on SingleThread unless resumeAfterConnected claimed
        // the flag first; the runnable is returned so that call can cancel it.
        SingleThread.asyncWait(15000L, runnable)
        return runnable
    }

}
