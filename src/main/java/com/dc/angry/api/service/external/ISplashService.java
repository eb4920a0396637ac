/*
 * Lets callers set a splash-end callback and ask whether the splash is showing.
 */
package com.dc.angry.api.service.external;

import com.dc.angry.base.arch.action.Action0;

/**
 * 用于实现启动屏服务
 */
public interface ISplashService {

    void setSplashEndCallback(Action0 callback);

    boolean isShowing();


}
