/*
 * Implements the crash-service calls that the SDK handles itself, leaving reporting to subclasses.
 * Signals go straight to the current process. Crash callbacks are passed to the backend log
 * service, which is looked up on every call. Custom stack keys are stored in the shared
 * CrashLogAdditive singleton.
 */
package com.dc.angry.abstraction.abs.crash;

import android.os.Process;

import com.dc.angry.abstraction.abs.exception.CrashLogAdditive;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.ICrashService;
import com.dc.angry.api.service.internal.IBackendLogService;
import com.dc.angry.base.arch.action.Action0;

/**
 * 崩溃服务基类：信号、崩溃回调与堆栈附加信息由 SDK 自身处理，子类只负责上报
 */
public abstract class AbsCrashService implements ICrashService {

    /**
     * 向本进程发送系统信号（如测试原生崩溃）
     */
    @Override
    public void sendSystemSignal(int signal) {
        Process.sendSignal(Process.myPid(), signal);
    }

    /**
     * 发生崩溃时回调
     */
    @Override
    public void registerCrashEvent(Action0 action) {
        IBackendLogService backendLogService = ServiceFinderProxy.findService(IBackendLogService.class);
        // When no backend log service is registered, the action is dropped with no error.
        if (backendLogService != null) {
            backendLogService.registerCrashCallback(action);
        }
    }

    /**
     * 附加到崩溃堆栈信息中的键值
     */
    @Override
    public void addStackCustomKey(String key, String value) {
        CrashLogAdditive.getInstance().putParam(key, value);
    }
}
