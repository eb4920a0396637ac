/*
 * Builds a translation request for the backend gateway and hands it to the gateway service looked
 * up at call time. The returned task carries the raw gateway response, which the caller must
 * unpack; no HTTP is done here.
 */
package com.dc.angry.plugin_t_translate.translator.gateway;

import com.alibaba.fastjson.JSONObject;
import com.dc.angry.api.gateway.IBaseGatewayService;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.IGatewayService;
import com.dc.angry.base.task.ITask;

/**
 * 后端翻译：经网关请求，回包为 {data:{aim_content}}
 */
public class GatewayTranslator {

	private static final GatewayTranslator INSTANCE = new GatewayTranslator();

	public static GatewayTranslator getInstance() {
		return INSTANCE;
	}

	public ITask<IBaseGatewayService.GatewayRespondInfo> translate(String content, String src, String target) {
		// The request body uses the field names content, src_lang and aim_lang.
		JSONObject body = new JSONObject();
		body.put("content", content);
		body.put("src_lang", src);
		body.put("aim_lang", target);

		IBaseGatewayService.GatewayRequestInfo info = new IBaseGatewayService.GatewayRequestInfo();
		info.servicePath = "translate";
		info.httpPath = "translate/Translate";
		info.setBody(body.toJSONString());
		return ServiceFinderProxy.findService(IGatewayService.class).distribute(info);
	}
}
