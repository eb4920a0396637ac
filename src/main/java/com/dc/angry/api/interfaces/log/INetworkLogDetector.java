/*
 * Declares how network log info is started, ended and looked up, each keyed by the real request
 * URL.
 */
package com.dc.angry.api.interfaces.log;

import com.dc.angry.api.bean.log.NetworkLogInfo;

public interface INetworkLogDetector {
    void start(String realRequestUrl, NetworkLogInfo networkLogInfo);

    void end(String realRequestUrl);

    NetworkLogInfo getLogInfo(String realRequestUrl);
}
