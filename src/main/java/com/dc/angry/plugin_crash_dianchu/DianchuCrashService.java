/*
 * Crash reporting backend. log writes only to the local debug log, and setUserId and setCustomKey
 * are accepted but ignored. logException builds an engine-type crash record and passes it to the
 * injected backend log service.
 */
package com.dc.angry.plugin_crash_dianchu;

import com.dc.angry.abstraction.abs.crash.AbsCrashService;
import com.dc.angry.abstraction.abs.exception.CrashLogAdditive;
import com.dc.angry.api.bean.log.CrashLogInfo;
import com.dc.angry.api.service.external.ICrashService;
import com.dc.angry.api.service.internal.IBackendLogService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.utils.log.Agl;

@ServiceProvider(ICrashService.class)
public class DianchuCrashService extends AbsCrashService{

    /**
     * Injected by the provider's binder. It must be set before logException runs, because it is
     * used there without a null check.
     */
    IBackendLogService mBackendLogService;

    @Override
    public void log(String msg) {
        Agl.d(msg);
    }

    @Override
    public void setUserId(String userId) {
    }

    @Override
    public void logException(String tr) {
        CrashLogInfo crashLogInfo = new CrashLogInfo();

        // Extra context from CrashLogAdditive is prepended directly to the caller's stack text,
        // with no separator added. For example, extras "E" and tr "T" give "ET".
        crashLogInfo.stack_msg = CrashLogAdditive.getInstance().generateExtras() + tr;
        crashLogInfo.crash_type = CrashLogInfo.CrashType.engine;

        mBackendLogService.dumpCrash(crashLogInfo);
    }

    @Override
    public void setCustomKey(String key, String value) {
    }
}
