/*
 * Declares backend logging. Interaction, network, crash and ANR records are dumped, callbacks can
 * be registered for crashes and for extra stack text, and a network log detector is exposed.
 */
package com.dc.angry.api.service.internal;

import com.dc.angry.api.bean.log.AnrLogInfo;
import com.dc.angry.api.bean.log.CrashLogInfo;
import com.dc.angry.api.bean.log.InteractionLogInfo;
import com.dc.angry.api.bean.log.NetworkContextLogInfo;
import com.dc.angry.api.bean.log.NetworkLogInfo;
import com.dc.angry.api.interfaces.log.INetworkLogDetector;
import com.dc.angry.base.arch.action.Action0;
import com.dc.angry.base.arch.func.Func0;

public interface IBackendLogService {

    void dumpInteraction(InteractionLogInfo logInfo);

    void dumpNetworkBroken(NetworkLogInfo logInfo);

    void dumpNetworkContext(NetworkContextLogInfo networkContextLogInfo);

    void dumpCrash(CrashLogInfo logInfo);

    void dumpAnr(AnrLogInfo logInfo);

    void registerCrashCallback(Action0 callback);

    /**
     * The callback returns a String, which the implementation can use as extra stack text.
     */
    void registerExtraStackCallback(Func0<String> callback);

    INetworkLogDetector getNetworkDetector();

}
