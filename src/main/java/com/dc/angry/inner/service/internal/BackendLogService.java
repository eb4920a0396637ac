/*
 * Collects crash and ANR reports and forwards structured log records to AKLogger. When the
 * lifecycle's agree-protocol event arrives, onServiceStart sets up XCrash with callbacks that read
 * a crash file and fill a CrashLogInfo or AnrLogInfo with device and package version data. Those
 * records go through dumpCrash or dumpAnr. A worker task then resends tombstones left from earlier
 * runs and deletes them. Each crash report also runs the registered crash callbacks and
 * extra-stack suppliers, and every record is turned into a fastjson object before logging.
 */
package com.dc.angry.inner.service.internal;

import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.FileIOUtils;
import com.dc.angry.abstraction.impl.log.AKLogger;
import com.dc.angry.api.bean.log.AnrLogInfo;
import com.dc.angry.api.bean.log.CrashLogInfo;
import com.dc.angry.api.bean.log.CrashLogInfo.CrashType;
import com.dc.angry.api.bean.log.InteractionLogInfo;
import com.dc.angry.api.bean.log.NetworkContextLogInfo;
import com.dc.angry.api.bean.log.NetworkLogInfo;
import com.dc.angry.api.interfaces.log.INetworkLogDetector;
import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.IPackageService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IBackendLogService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.base.arch.action.Action0;
import com.dc.angry.base.arch.func.Func0;
import com.dc.angry.inner.log.NetworkLogDetector;
import com.dc.angry.utils.common.CachePathUtils;
import com.dc.angry.utils.common.UIHandler;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import xcrash.TombstoneManager;
import xcrash.XCrash;

@ServiceProvider(IBackendLogService.class)
public class BackendLogService implements IServiceLifecycle<Object>, IBackendLogService {

    /**
     * Never assigned in this class; onServiceStart and the report methods dereference them, so
     * they must be set before those run.
     */
    IAndroidService mAndroidService;
    IDeviceService mDeviceService;
    IPackageService mPackageService;

    /**
     * A HashSet drops a callback registered twice, so each distinct callback runs once per crash,
     * in no fixed order.
     */
    private final Set<Action0> crashCallbackList = new HashSet<>();
    private final Set<Func0<String>> extraStackList = new HashSet<>();
    private final INetworkLogDetector mNetworkLogDetector;

    public BackendLogService(){
        mNetworkLogDetector = new NetworkLogDetector();
    }

    @Override
    public void onServiceLoad(Object options) {

    }

    @Override
    public void onServiceStart() {
        // XCrash is initialised only when the agree-protocol event is delivered, so crashes before
        // that are not captured here.
        mAndroidService.getLifeCycle().getOnAgreeProtocol().subscribe(agree->{
            // 初始化java崩溃托管
            XCrash.InitParameters parameters = new XCrash.InitParameters();
            parameters.setAppVersion("3.2.9-rc.62");
            parameters.setLogDir(CachePathUtils.getLogDirPath());

            // Each handler keeps 200 lines of the main logcat buffer and skips fd, network and
            // all-thread dumps.
            parameters.setJavaLogcatMainLines(200);
            parameters.setJavaDumpFds(false);
            parameters.setJavaDumpNetworkInfo(false);
            parameters.setJavaDumpAllThreads(false);
            // Callbacks receive the tombstone path; the emergency flag is not used.
            parameters.setJavaCallback((log_path, emergency)-> sendCrashLogFile(log_path, CrashType.java));

            parameters.setNativeLogcatMainLines(200);
            parameters.setNativeDumpElfHash(false);
            parameters.setNativeDumpFds(false);
            parameters.setNativeDumpMap(false);
            parameters.setNativeDumpNetwork(false);
            parameters.setNativeDumpAllThreads(false);
            parameters.setNativeCallback((log_path, emergency)-> sendCrashLogFile(log_path, CrashType.so));

            parameters.setAnrLogcatMainLines(200);
            parameters.setAnrDumpFds(false);
            parameters.setAnrDumpNetwork(false);
            parameters.setAnrCallback((log_path, emergency)-> sendAnrLogFile(log_path));

            XCrash.init(mAndroidService.getApplication(), parameters);
            // This runs off the UI thread because it sleeps: 3 s first, then 1.5 s inside each
            // send plus 1 s per file, so ten old tombstones take about 3 + 10 × 2.5 = 28 s.
            UIHandler.INSTANCE.runOnSubThread(()->{
                // The list is taken before the wait, so tombstones written during the 3 s sleep
                // are not part of this pass.
                File[] list = TombstoneManager.getAllTombstones();
                SystemClock.sleep(3000);
                for (File file: list) {
                    if (TombstoneManager.isJavaCrash(file)) {
                        sendCrashLogFile(file, CrashType.java);
                    } else if (TombstoneManager.isNativeCrash(file)) {
                        sendCrashLogFile(file, CrashType.so);
                    } else if (TombstoneManager.isAnr(file)) {
                        sendAnrLogFile(file);
                    }
                    // Files matching none of the three checks are deleted here too; matched files
                    // were already deleted inside the send method.
                    SystemClock.sleep(1000);
                    TombstoneManager.deleteTombstone(file);
                }
            });
        });
    }

    @Override
    public void onServiceUnload() {
    }


    /**
     * Path overload used by the XCrash callbacks.
     */
    private void sendCrashLogFile(String path, CrashType type) {
        sendCrashLogFile(new File(path),type);
    }

    private void sendCrashLogFile(File file, CrashType type) {
        try {
            CrashLogInfo crashLogInfo = new CrashLogInfo();
            crashLogInfo.crash_type = type;
            // The whole tombstone becomes the stack text; dumpCrash then appends any extra stack
            // strings to it.
            crashLogInfo.stack_msg = FileIOUtils.readFile2String(file);
            crashLogInfo.crash_app_version_name = mDeviceService.getClientVersion();
            crashLogInfo.crash_app_version_code = mDeviceService.getClientVersionCode();
            crashLogInfo.crash_sdk_version = mPackageService.getSdkVersion();

            dumpCrash(crashLogInfo);

            // Crash callbacks run after the record is logged, each guarded so a failing one does
            // not stop the rest.
            noticeCrashCallback();

            SystemClock.sleep(1500);
            TombstoneManager.deleteTombstone(file);
        }catch (Throwable t){
            t.printStackTrace();
        }
    }

    private void noticeCrashCallback(){
        for (Action0 action0 : crashCallbackList) {
            try {
                action0.call();
            }catch (Throwable t){
                t.printStackTrace();
            }
        }
    }

    private void sendAnrLogFile(String path) {
        sendAnrLogFile(new File(path));
    }

    private void sendAnrLogFile(File file) {
        try {
            AnrLogInfo logInfo = new AnrLogInfo();
            logInfo.stack_msg = FileIOUtils.readFile2String(file);
            logInfo.crash_app_version_name = mDeviceService.getClientVersion();
            logInfo.crash_app_version_code = mDeviceService.getClientVersionCode();
            logInfo.crash_sdk_version = mPackageService.getSdkVersion();
            dumpAnr(logInfo);

            SystemClock.sleep(1500);
            TombstoneManager.deleteTombstone(file);
        }catch (Throwable t){
            t.printStackTrace();
        }
    }

    @Override
    public void dumpAnr(AnrLogInfo anrLogInfo) {
        delegateLogToVital("vital_type_anr","anr", anrLogInfo);
    }

    @Override
    public void dumpCrash(CrashLogInfo crashLogInfo) {
        // Extras are appended one per line after the original stack, and a supplier that throws is
        // skipped. For example, stack S with suppliers returning a and b gives S, newline, a,
        // newline, b, with a and b in set order.
        StringBuilder extraBuilder = new StringBuilder(crashLogInfo.stack_msg);
        for (Func0<String> callback : extraStackList) {
            try {
                String extra = callback.call();
                extraBuilder.append("\n");
                extraBuilder.append(extra);
            }catch (Throwable throwable){
                throwable.printStackTrace();
            }
        }
        crashLogInfo.stack_msg = extraBuilder.toString();
        // The crash type's enum name becomes the vital subtype, so Java crashes log as java and
        // native ones as so.
        delegateLogToVital("vital_type_crash", crashLogInfo.crash_type.name(), crashLogInfo);
    }

    @Override
    public void dumpNetworkBroken(NetworkLogInfo networkLogInfo) {
        delegateLogToEvent("type_network_broken", networkLogInfo);
    }

    @Override
    public void dumpNetworkContext(NetworkContextLogInfo networkContextLogInfo) {
        delegateLogToEvent("type_network_context", networkContextLogInfo);
    }

    @Override
    public void dumpInteraction(InteractionLogInfo interactionLogInfo) {
        delegateLogToEvent("type_interaction", interactionLogInfo);
    }


    @Override
    public INetworkLogDetector getNetworkDetector() {
        return mNetworkLogDetector;
    }

    @Override
    public void registerCrashCallback(Action0 action0) {
        crashCallbackList.add(action0);
    }

    @Override
    public void registerExtraStackCallback(Func0<String> extraCallback) {
        extraStackList.add(extraCallback);
    }

    private void delegateLogToEvent(String notificationName, Object extraEventObject){
        // Round-trips through a JSON string so any bean becomes a fastjson JSONObject that the
        // logger accepts.
        AKLogger.event("android_old_log",notificationName, JSON.parseObject(JSON.toJSONString(extraEventObject)));
    }

    private void delegateLogToVital(String vitalType, String subType, Object extraVitalObject){
        AKLogger.vital(vitalType,subType, JSON.parseObject(JSON.toJSONString(extraVitalObject)));
    }

}
