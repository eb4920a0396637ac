/*
 * Declares device state: the client IP, retail id, region and whether the device id came from
 * cache. It also stores protocol agreement and the exit monitors that decide exit behavior.
 */
package com.dc.angry.api.service.internal;

import com.dc.angry.api.interfaces.IExitMonitor;
import com.dc.angry.base.arch.func.Func0;

public interface IDeviceInnerService {

    void updateClientIp(String clientIp);

    void setVirtualRetailId(String virtualRetailId);
    String getClientIPAddress();

    String getEngineInfo(String engineName);

    boolean isChineseMainland();

    boolean isDeviceIdFromCache();

    boolean provideExitUI();

    boolean isAgreeProtocol();

    void setAgreeProtocol(boolean isAgree);

    void registerExitMonitor(IExitMonitor value);

    /**
     * This overload takes a plain Boolean supplier instead of an IExitMonitor.
     */
    void registerExitMonitor(Func0<Boolean> monitor);

    void unregisterExitMonitor();

    boolean careAboutExit();

}
