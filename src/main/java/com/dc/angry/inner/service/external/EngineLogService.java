/*
 * Routes engine log lines to AKLogger by level name, ignoring case, and turns engine exception
 * text into an engine-type crash record that goes to the backend log service. Keys added through
 * addStackCustomKey are stored in the shared CrashLogAdditive instance, so keys added before a
 * logException call can show up in the extras that call prepends.
 */
package com.dc.angry.inner.service.external;

import com.dc.angry.abstraction.abs.exception.CrashLogAdditive;
import com.dc.angry.abstraction.impl.log.AKLogger;
import com.dc.angry.api.bean.log.CrashLogInfo;
import com.dc.angry.api.service.external.IEngineLogService;
import com.dc.angry.api.service.internal.IBackendLogService;
import com.dc.angry.base.apt.ano.ServiceProvider;

/**
 * 引擎（Lua）日志：按级别写入 AKLogger，异常作为引擎崩溃上报
 */
@ServiceProvider(IEngineLogService.class)
public class EngineLogService implements IEngineLogService {

    IBackendLogService mBackendLogService;

    @Override
    public void logWithLevel(String level, String message) {
        // A null level becomes the empty string and falls to info, as do unknown names;
        // Locale.ROOT keeps lowercasing independent of the device locale.
        switch (level == null ? "" : level.toLowerCase(java.util.Locale.ROOT)) {
            case "trace":
                AKLogger.trace(message);
                break;
            case "debug":
                AKLogger.debug(message);
                break;
            case "warn":
            case "warning":
                AKLogger.warn(message);
                break;
            case "error":
                AKLogger.error(message);
                break;
            case "fatal":
                AKLogger.fatal(message);
                break;
            default:
                AKLogger.info(message);
                break;
        }
    }

    @Override
    public void logException(String message) {
        CrashLogInfo crashLogInfo = new CrashLogInfo();
        // The extras text comes first, then the raw engine message.
        crashLogInfo.stack_msg = CrashLogAdditive.getInstance().generateExtras() + message;
        crashLogInfo.crash_type = CrashLogInfo.CrashType.engine;
        mBackendLogService.dumpCrash(crashLogInfo);
    }

    @Override
    public void addStackCustomKey(String key, String value) {
        CrashLogAdditive.getInstance().putParam(key, value);
    }
}
