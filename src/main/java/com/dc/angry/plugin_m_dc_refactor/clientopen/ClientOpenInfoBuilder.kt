/*
 * Assembles one ClientOpenInfo record about the device, app and session and returns it as a task.
 * Timestamps, screen size, RAM, GL version, client version and open count are read as soon as
 * build2 is called. The chain then waits for three identifiers from the device service, or for one
 * second, whichever comes first. Only after that does the map step read the remaining device,
 * network, telephony and storage values. The client-open flag from ClientOpenHelper is only read
 * here, so clearing it is left to consumeClientOpenInfo.
 */
package com.dc.angry.plugin_m_dc_refactor.clientopen

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.SDCardUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dc.angry.api.service.ServiceFinderProxy
import com.dc.angry.api.service.external.IAppsFlyer
import com.dc.angry.api.service.external.IDeviceService
import com.dc.angry.api.service.external.IPackageService
import com.dc.angry.api.service.external.ITrackingIO
import com.dc.angry.api.service.internal.IAndroidService
import com.dc.angry.base.arch.manager.DefaultAwaitManager
import com.dc.angry.base.arch.tuple.Tuple3
import com.dc.angry.base.task.IAwait
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.plugin_m_dc_refactor.api.IBigDataMonitor
import com.dc.angry.utils.common.DateUtil
import com.dc.angry.utils.common.DeviceUtil
import com.dc.angry.utils.common.SPUtils
import com.dc.angry.utils.common.TelephonyHelper
import com.dc.angry.utils.log.Agl
import com.dc.angry.utils.time.SingleThread
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference

/**
 * When appsFlyer is null, afId in the record is null.
 */
class ClientOpenInfoBuilder constructor(
    private val androidService: IAndroidService,
    private val deviceService: IDeviceService,
    private val packageService: IPackageService,
    private val appsFlyer: IAppsFlyer?,
    private val clientOpenHelper: ClientOpenHelper
) {
    fun build2(): ITask<IBigDataMonitor.ClientOpenInfo> {
        Agl.i("Sensitive information ClientOpenInfoBuilder build() 开始获取clientopen信息")
        // Both timestamps are taken before the identifier wait, so they mark the call time rather
        // than when the record is finished.
        val dateUtc =  DateUtil.getISO8601Timestamp(Date())
        val dateUtcTimestamp = System.currentTimeMillis()
        // If the ActivityManager is unavailable, both memory values stay 0 and glVersion stays
        // empty.
        var usedStorage = 0L
        var physicalMemory = 0L
        var glVersion = ""
        val otaVersion: String? = null
        val telephonyHelper = TelephonyHelper(androidService.getActivity())
        // Starts as null and stays null if getClientVersion throws NameNotFoundException; any
        // other exception propagates out of build2.
        var clientVersion = otaVersion
        val screenWidth = ScreenUtils.getScreenWidth()
        val screenHeight = ScreenUtils.getScreenHeight()
        val activityManager = androidService.getActivity()
            .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        if (null != activityManager) {
            val memoryInfo = ActivityManager.MemoryInfo()
            activityManager.getMemoryInfo(memoryInfo)
            physicalMemory = memoryInfo.totalMem
            // This is RAM in use, not storage: for example, totalMem 8 GiB with availMem 3 GiB
            // gives 5 GiB.
            usedStorage = physicalMemory - memoryInfo.availMem
            val reqGlEsVersion: Int = activityManager.getDeviceConfigurationInfo().reqGlEsVersion
            // The major version sits in the upper 16 bits and the minor in the lower 16, so
            // 0x00030002 formats as "3.2".
            glVersion = String.format(
                "%d.%d",
                reqGlEsVersion and -0x10000 shr 16,
                reqGlEsVersion and 0xFFFF
            )
        }
        try {
            clientVersion = deviceService.getClientVersion()
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        val openTimes = try {
            // Defaults to 1 when the key is absent; any throwable while reading yields -1.
            SPUtils.getInstance().getInt("open_times", 1).toInt()
        } catch (t: Throwable) {
            -1
        }
        // Collects aaid, oaid and AF pre-install values, giving up after one second
        return Tasker.empty<Unit>().hookMap { _: Unit?, await: IAwait<Tuple3<String?, String?, String?>> ->
            val manager =
                DefaultAwaitManager<Tuple3<String?, String?, String?>>()
            // Registering the await lets the withSuccess calls below hand a tuple to the map step.
            manager.push(await)

            // Holds aaid, oaid and AF pre-install in item1, item2 and item3; each slot is null
            // until its callback runs.
            val container = AtomicReference(Tuple3<String?, String?, String?>(null, null, null))


            // After 1000 ms, whatever has arrived is delivered, so if only aaid and oaid came back
            // the map step sees (aaid, oaid, null).
            SingleThread.asyncWait(1000) {
                manager.withSuccess(container.get())
            }

            // Each of the three callbacks replaces only its own slot and delivers the tuple once
            // the other two slots are non-null; a callback that supplies null leaves its slot
            // null, so delivery then depends on another callback or the timeout.
            deviceService.getAaid {
                container.set(Tuple3(it, container.get().item2, container.get().item3))
                if (container.get().item2 != null && container.get().item3 != null) {
                    manager.withSuccess(container.get())
                }
            }

            deviceService.getOaid {
                container.set(Tuple3(container.get().item1, it, container.get().item3))
                if (container.get().item1 != null && container.get().item3 != null) {
                    manager.withSuccess(container.get())
                }
            }

            deviceService.getAfPreInstalled {
                container.set(Tuple3(container.get().item1, container.get().item2, it))
                if (container.get().item1 != null && container.get().item2 != null) {
                    manager.withSuccess(container.get())
                }
            }
        }.map { tuple: Tuple3<String?, String?, String?> ->
            val tracking = ServiceFinderProxy.findService<ITrackingIO>(
                ITrackingIO::class.java
            )

            // Empty string when no ITrackingIO service is found or it returns null.
            val adid = tracking?.getDeviceId() ?: ""

            val httpUserAgent: String? = try {
                // Null when the property is unset or reading it throws.
                System.getProperty("http.agent")
            } catch (t: Throwable) {
                null
            }

            val ip = deviceService.getIpAddress()
            val ipv6 = DeviceUtil.getUUID()
            val afId = appsFlyer?.getAfId()
            val packageName = androidService.getPackageName()
            val dcDeviceId = deviceService.getDcDeviceId()
            val retailId = deviceService.getVirtualRetailId()
            val netConnect = deviceService.getNetworkType()
            val osVersion = deviceService.getDeviceOs()
            val language = deviceService.getDeviceLanguage()
            val deviceType = deviceService.getDeviceType()
            val lastAppVersion = deviceService.getOsVersion()
            val screenTag2 = DeviceUtil.getDeviceIdType()
            val screenValue2 =  DeviceUtil.getAndroidID()
            val screenKey = DeviceUtil.getModel()
            val sdkVersion = "3.2.9-rc.62"
            val appKey = packageService.getAppKey()
            val isp = telephonyHelper.getOperatorCode()
            val timeZone = SimpleDateFormat("ZZZZ", Locale.getDefault())
                .format(System.currentTimeMillis())
            // Shadows the outer null otaVersion and carries clientVersion into the record.
            val otaVersion = clientVersion
            val isEmulator = deviceService.isEmulator()
            val rooted = if (DeviceUtils.isDeviceRooted()) 1 else 0
            // Ordering by min and max makes width the shorter side regardless of orientation: 2400
            // by 1080 becomes width 1080, height 2400.
            val screenWidthTmp = Math.min(screenWidth, screenHeight)
            val screenHeightTmp = Math.max(screenWidth, screenHeight)
            // These RAM figures come from the synchronous read before the wait, not from the
            // moment the record is built.
            val ramUsedSizeTmp = usedStorage
            val ramTotalSizeTmp = physicalMemory
            val romMaxSizeTmp = SDCardUtils.getInternalTotalSize()
            // Used internal storage is total minus available, both read separately at this point.
            val romUsedSizeTmp = SDCardUtils.getInternalTotalSize() - SDCardUtils.getInternalAvailableSize()
            // Reads the flag without clearing it, so it stays true on every build until
            // consumeClientOpenInfo runs.
            val victim = clientOpenHelper.isClientOpen()
            // The wait tuple maps in order: aaid to channelName2, oaid to activityName2, AF
            // pre-install to pConfig2.
            val channelName2 = tuple.item1
            val activityName2 = tuple.item2
            val pConfig2 = tuple.item3
            // Build and telephony values are serialized into one JSON string; arguments are
            // positional, so their order must match the AndroidReserveInfo constructor.
            val androidReserveInfoStr = JSON.toJSONString(
                IBigDataMonitor.AndroidReserveInfo(
                    Build.PRODUCT,
                    if (Build.VERSION.SDK_INT >= 21) {
                        // SUPPORTED_ABIS only exists from API 21, so older devices report an empty
                        // array.
                        Build.SUPPORTED_ABIS
                    } else {
                        emptyArray<String>()
                    },
                    Build.DEVICE,
                    Build.BRAND,
                    Build.BOARD,
                    Build.MANUFACTURER,
                    Build.USER,
                    Build.HARDWARE,
                    Build.HOST,
                    Build.VERSION.SDK_INT,
                    Build.BOOTLOADER,
                    Build.getRadioVersion(),
                    telephonyHelper.getOperatorName(),
                    telephonyHelper.getSerialNumber(),
                    telephonyHelper.getSimSerialNumber(),
                    telephonyHelper.getSubscribeId(),
                    DeviceUtil.getDeviceId(),
                    glVersion,
                    adid,
                    deviceService.getAdjustId(),
                    openTimes,
                    deviceService.isAndroidOnPC()
                )
            )
            val engineType = DeviceUtil.getEngineInfo("engineType")
            val engineVersion = DeviceUtil.getEngineInfo("engineVersion")
            // All arguments are positional and many share a type, so a swapped pair would still
            // compile; the order must track the ClientOpenInfo constructor.
            IBigDataMonitor.ClientOpenInfo(
                httpUserAgent,
                ip,
                ipv6,
                afId,
                packageName,
                dcDeviceId,
                retailId,
                netConnect,
                osVersion,
                language,
                deviceType,
                lastAppVersion,
                screenTag2,
                screenValue2,
                screenKey,
                sdkVersion,
                appKey,
                isp,
                dateUtc,
                dateUtcTimestamp,
                timeZone,
                otaVersion,
                isEmulator,
                rooted,
                screenWidthTmp,
                screenHeightTmp,
                ramUsedSizeTmp,
                ramTotalSizeTmp,
                romMaxSizeTmp,
                romUsedSizeTmp,
                victim,
                channelName2,
                activityName2,
                pConfig2,
                androidReserveInfoStr,
                engineType,
                engineVersion
            )
        }.toTask()
    }
}
