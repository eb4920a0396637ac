/*
 * Acts as a per-process facade that an app's Application and Activity forward their callbacks to.
 * init installs a DispatcherServiceImpl in ServiceFinderProxy, loads and starts services, resolves
 * the IAndroidService and instantiates extra classes listed in an asset. Most on* methods then
 * pass their arguments to that service's lifeCycleDispatcher, and skip the dispatch until init has
 * assigned it. Startup timing is logged from the first logInitEdge call in init through the END
 * mark in onCreate. The system locale is saved to preferences on application create and on
 * configuration changes.
 */
package com.dc.angry.facade

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.os.Process
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import android.view.KeyEvent
import com.alibaba.fastjson.JSONObject
import com.dc.angry.abstraction.abs.exception.CrashLogAdditive
import com.dc.angry.abstraction.impl.log.AKLogger
import com.dc.angry.abstraction.impl.log.operator.InitEventDelegate
import com.dc.angry.abstraction.impl.log.operator.LaunchEventDelegate
import com.dc.angry.api.service.ServiceFinderProxy
import com.dc.angry.api.service.ServiceFinderProxy.findService
import com.dc.angry.api.service.external.INotifyService
import com.dc.angry.api.service.internal.IAndroidService
import com.dc.angry.api.service.internal.IDeviceInnerService
import com.dc.angry.base.arch.tuple.Tuple2
import com.dc.angry.base.arch.tuple.Tuple3
import com.dc.angry.dispatcher.DispatcherServiceImpl
import com.dc.angry.plugin_libs_ksc.KSecureValidation
import com.dc.angry.utils.common.BarUtils
import com.dc.angry.utils.common.DeviceUtil
import com.dc.angry.utils.common.ProcessUtils
import com.dc.angry.utils.common.Utils
import com.dc.angry.utils.log.Agl
import com.dc.angry.utils.sp.PreferManager
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

@Suppress("unused")
class SDK {

    companion object {
        /**
         * Keyed by process id, so each process of a multi-process app gets its own SDK and its own
         * init state.
         */
        private val sdkInstanceMap: SparseArray<SDK> = SparseArray()

        val instance: SDK
            get() {
                var sdk: SDK? = sdkInstanceMap.get(Process.myPid())
                if (sdk == null) {
                    synchronized(SDK::class.java) {
                        // The map is read again inside the lock so that a thread that waited here
                        // reuses the instance stored by the thread before it, rather than creating
                        // a second one.
                        sdk = sdkInstanceMap.get(Process.myPid())
                        if (sdk == null) {
                            sdk = SDK()
                            sdkInstanceMap.put(Process.myPid(), sdk)
                        }
                    }
                }
                return sdk!!
            }
    }

    private lateinit var androidService: IAndroidService
    private var _deviceInnerService: IDeviceInnerService? = null
    /**
     * Looked up on first access and cached; the !! throws NullPointerException if findService
     * returns null, and a null result is retried on the next access.
     */
    private val deviceInnerService: IDeviceInnerService
        get() {
            if (_deviceInnerService == null)
                _deviceInnerService = findService(IDeviceInnerService::class.java)
            return _deviceInnerService!!
        }

    private var _notifyService: INotifyService? = null
    private val notifyService: INotifyService
        get() {
            if (_notifyService == null)
                _notifyService = findService(INotifyService::class.java)
            return _notifyService!!
        }

    /**
     * Set only after every init step succeeds, so an exception partway leaves it false and a later
     * init call runs the whole sequence again.
     */
    private val isInitialized = AtomicBoolean(false)


    @Suppress("unused")
    fun init(context: Application) {
        if (isInitialized.get()) return
        // 初始化工具类
        Utils.init(context)
        // 为秒验附加内存数据
        KSecureValidation.GET().init(context)
        //启动事件记录
        LaunchEventDelegate.recordAppLaunch(context)

        val sessionId = DeviceUtil.getRandomId()
        InitEventDelegate.logInitStart(sessionId)
        AKLogger.info("SDKInitOptimize SDK init start.")
        ProcessUtils.compatWebView()

        Log.d("SDK-B-Z-S: ", "CURRENT PROCESS: " + context.packageName)

        // 服务加载
        logInitEdge("START")
        // The dispatcher is installed in ServiceFinderProxy before onLoad and before the
        // findService lookups that follow.
        val dispatcherService =
            DispatcherServiceImpl()
        ServiceFinderProxy.setupServiceDispatcher(dispatcherService)
        logInit("ON-LOAD SERVICES START")
        dispatcherService.onLoad(context)
        logInit("ON-LOAD SERVICES END")

        // 安卓相关服务
        androidService = findService(IAndroidService::class.java)!!

        // androidService was assigned just above, after onLoad, so from here the on* guards pass
        // even if a later init step throws.
        logInit("ON-START SERVICES START")
        // 生命周期
        dispatcherService.onServiceStart()

        // User modules are created only after onServiceStart has run.
        loadUserModules(context)
        logInit("ON-START SERVICES END")

        // CrashLogAdditive
        CrashLogAdditive.getInstance().inject()
        AKLogger.info("SDKInitOptimize SDK init end.")

        InitEventDelegate.logInitBaseEnd()
        isInitialized.set(true)
    }

    // 加载用户模块
    private fun loadUserModules(context: Context) {
        // The asset holds one class name per line. A missing or empty asset loads nothing, and a
        // read failure is logged without stopping init.
        try {
            val clsName: String? =
                DeviceUtil.readAssets(context, "services/IThirdSdkService")
            if (!TextUtils.isEmpty(clsName)) {
                // "a.B\nc.D" gives ["a.B", "c.D"]; a blank line, such as after a trailing newline,
                // yields an empty name whose load fails and is logged like any other failure.
                val clsList = clsName!!.split("\n")

                for (sdkClassName in clsList) {
                    try {
                        val classLoader = this.javaClass.classLoader
                        if (classLoader != null) {
                            val clazz = classLoader.loadClass(sdkClassName)
                            // newInstance needs an accessible no-argument constructor; the object
                            // is not kept, so only what its constructor does has effect.
                            clazz?.newInstance()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        AKLogger.error(
                            "userModule=> create class " + sdkClassName + " failed, error: " + e.message
                        )
                    }
                }
            }
        } catch (t: Exception) {
            t.printStackTrace()
            AKLogger.error("userModule=> read content error: " + t.message)
        }
    }

    /**
     * 0 means no step has been logged yet; the first logInit or logInitEdge call sets it, and
     * later calls report elapsed time from it.
     */
    private var init_timestamp_record: Long = 0

    private var last_step_timestamp_record: Long = 0

    private var last_step_tag: String = ""

    /**
     * If the first call ran at t = 1000 ms and this one at t = 1250 ms, it logs "total: 250ms".
     */
    private fun logInit(tag: String) {
        if (init_timestamp_record == 0L) {
            init_timestamp_record = System.currentTimeMillis()
            last_step_timestamp_record = System.currentTimeMillis()
            last_step_tag = tag
            AKLogger.info("SDK INIT >> $tag ... timestamp: $init_timestamp_record ... ")
        } else {
            AKLogger.info(
                "SDK INIT >> " + tag + " ... timestamp: " + System.currentTimeMillis() +
                        " ... total: " + (System.currentTimeMillis() - init_timestamp_record) + "ms ... "
            )
        }
        last_step_timestamp_record = System.currentTimeMillis()
        last_step_tag = tag
    }

    /**
     * Same timing logic as logInit; init calls it with "START" before any logInit, so the base
     * time is the start of service setup.
     */
    private fun logInitEdge(tag: String) {
        if (init_timestamp_record == 0L) {
            init_timestamp_record = System.currentTimeMillis()
            last_step_timestamp_record = System.currentTimeMillis()
            last_step_tag = tag
            AKLogger.info("SDK INIT >> $tag ... timestamp: $init_timestamp_record ... ")
        } else {
            AKLogger.info(
                "SDK INIT >> " + tag + " ... timestamp: " + System.currentTimeMillis() +
                        " ... total: " + (System.currentTimeMillis() - init_timestamp_record) + "ms ... "
            )
        }
        last_step_timestamp_record = System.currentTimeMillis()
        last_step_tag = tag
    }


    /**
     * Looks up a service through ServiceFinderProxy, with extra passed along to findService.
     */
    fun <T> getService(type: Class<T>, extra: String): T {
        return findService(type, extra)
    }

    fun onCreate(activity: Activity, savedInstanceState: Bundle?) {
        // Before init this does nothing, so the activity is not registered and no lifecycle event
        // is sent.
        if (::androidService.isInitialized) {

            androidService.initActivity(activity)

            val window = activity.window
            // Posting to the decor view defers the visibility record through the UI message queue
            // until after onCreate returns.
            window.decorView.post {
                LaunchEventDelegate.recordAppVisible(androidService.application)
            }

            logInit("ON-CREATE ACTIVITY START")
            androidService.lifeCycleDispatcher.onCreate.dispatch(savedInstanceState)
            logInit("ON-CREATE ACTIVITY END")
            // Logs the total time from the START mark in init to the end of activity creation.
            logInitEdge("END")
        }
    }

    fun onApplicationCreate() {
        if (::androidService.isInitialized) {
            // 设置系统语种信息
            setSystemLocal()
            AKLogger.info("SDKInitOptimize " + Utils.getApp().javaClass.name + ".onApplicationCreate")
            androidService.lifeCycleDispatcher.onApplicationCreate.dispatch()
            // Cleared only after onApplicationCreate listeners have been dispatched.
            KSecureValidation.GET()._rel_text = null
        }

    }

    fun onTrimMemory(level: Int) {
        if (::androidService.isInitialized) {
            AKLogger.info("SDKInitOptimize " + Utils.getApp().javaClass.simpleName + ".onApplicationCreate")
            androidService.lifeCycleDispatcher.onTrimMemory.dispatch(level)
        }

    }

    fun onResume() {
        if (::androidService.isInitialized) {
            // Called on every resume, not only the first.
            InitEventDelegate.logInitFinish()
            androidService.lifeCycleDispatcher.onResume.dispatch()
            // The navigation bar is hidden again on each resume.
            BarUtils.setNavBarVisibility(androidService.activity, false)
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (::androidService.isInitialized)
            androidService.lifeCycleDispatcher.onActivityResult.dispatch(
                Tuple3(requestCode, resultCode, data)
            )
    }

    fun onRequestPermissionsResult(requestCode: Int) {
        if (::androidService.isInitialized)
            androidService.lifeCycleDispatcher.onRequestPermissionsResult.dispatch(requestCode)
    }

    /**
     * The locale is saved even before init; only the dispatch below waits for androidService.
     */
    fun onApplicationConfigurationChanged(newConfig: Configuration) {
        // 设置系统语种信息
        setSystemLocal()

        if (::androidService.isInitialized) {
            androidService.lifeCycleDispatcher.onApplicationConfigurationChanged.dispatch(newConfig)
        }
    }

    fun onDestroy() {
        if (::androidService.isInitialized) {
            androidService.lifeCycleDispatcher.onDestroy.dispatch()
        }
    }

    fun onPause() {
        if (::androidService.isInitialized) {
            androidService.lifeCycleDispatcher.onPause.dispatch()
        }
    }

    fun onStart() {
        if (::androidService.isInitialized) {
            androidService.lifeCycleDispatcher.onStart.dispatch()
        }
    }

    fun onStop() {
        if (::androidService.isInitialized) {
            androidService.lifeCycleDispatcher.onStop.dispatch()
        }
    }

    fun onNewIntent(intent: Intent) {
        if (::androidService.isInitialized) {
            androidService.lifeCycleDispatcher.onNewIntent.dispatch(intent)
        }
    }

    fun onRestart() {
        if (::androidService.isInitialized) {
            androidService.lifeCycleDispatcher.onRestart.dispatch()
        }
    }

    fun onKeyDown(keyCode: Int, event: KeyEvent) {
        if (::androidService.isInitialized) {
            androidService.lifeCycleDispatcher.onKeyDown.dispatch(Tuple2(keyCode, event))
        }
    }

    fun onKeyUp(keyCode: Int, event: KeyEvent) {
        if (::androidService.isInitialized) {
            androidService.lifeCycleDispatcher.onKeyUp.dispatch(Tuple2(keyCode, event))
        }
    }


    fun onBackPressed(): Boolean {
        // && short-circuits, so the device service is not looked up before init.
        if (::androidService.isInitialized && deviceInnerService.careAboutExit()) {
            // Returning true tells the caller the back press was handled; false leaves default
            // handling to the caller.
            notifyService.notify("app_key_event", "", JSONObject())
            return true
        }
        return false
    }

    fun onConfigurationChanged(newConfig: Configuration) {
        if (::androidService.isInitialized) {
            androidService.lifeCycleDispatcher.onConfigurationChanged.dispatch(newConfig)
        }
    }

    fun onSaveInstanceState(outState: Bundle) {
        if (::androidService.isInitialized) {
            androidService.lifeCycleDispatcher.onSaveInstanceState.dispatch(outState)
        }
    }


    fun onWindowFocusChanged(hasFocus: Boolean) {
        if (::androidService.isInitialized) {
            androidService.lifeCycleDispatcher.onWindowFocusChanged.dispatch(hasFocus)
        }
    }

    /**
     * Saves language, country and their combination; Locale("en", "US") gives "en-US", while
     * Locale("fr") with an empty country gives just "fr".
     */
    private fun setSystemLocal() {

        val systemLocal: Locale
        systemLocal =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // On API 24 and up, the first entry of the default LocaleList is the user's
                // top-ranked language.
                LocaleList.getDefault()[0]
            } else {
                Locale.getDefault()
            }

        var result = systemLocal.language
        val country = systemLocal.country
        if (!TextUtils.isEmpty(country)) {
            result += "-$country"
        }
        // All three keys are overwritten on every call, so they track the latest configuration.
        PreferManager.set("dc_system_local", result)
        PreferManager.set("dc_system_country", systemLocal.country)
        PreferManager.set("dc_system_lan", systemLocal.language)
        Agl.d("dc_system_local: $result")
        Agl.d("dc_system_country: ${systemLocal.country}")
        Agl.d("dc_system_lan: ${systemLocal.language}")
    }
}
