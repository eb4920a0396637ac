/*
 * Contract for sending one gateway request to a URL under a bean name and getting the reply back
 * as an asynchronous task.
 */
package com.dc.angry.abstraction.gateway.transmitter.okhttp;

import com.dc.angry.api.gateway.IBaseGatewayService;
import com.dc.angry.base.task.ITask;

import okhttp3.MediaType;

public interface IOkHttpClientTransmitter {

    MediaType JSON_MEDIA_TYPE = MediaType.get("application/json; charset=utf-8");

    ITask<IBaseGatewayService.GatewayRespondInfo> request(String url, String beanName, IBaseGatewayService.GatewayRequestInfo requestInfo);
}
