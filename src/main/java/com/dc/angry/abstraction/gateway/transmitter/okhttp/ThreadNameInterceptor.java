/*
 * Appends "-DC-" and DeviceUtil.getStackThreadId() to the name of the thread running the call,
 * then passes the request on unchanged.
 */
package com.dc.angry.abstraction.gateway.transmitter.okhttp;

import com.dc.angry.utils.common.DeviceUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 在请求前，改一下网络线程名的显示
 */
public class ThreadNameInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {

        Thread cThread = Thread.currentThread();
        // The suffix is added to whatever name the thread already has, so a thread that serves two
        // requests ends up with two suffixes.
        String tData = cThread.getName() + "-DC-" + DeviceUtil.getStackThreadId();
        cThread.setName(tData);

        return chain.proceed(chain.request());
    }
}
