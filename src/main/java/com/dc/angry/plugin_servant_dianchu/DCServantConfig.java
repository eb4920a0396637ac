package com.dc.angry.plugin_servant_dianchu;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 点触客服配置（plugin_servant_dianchu）
 */
public class DCServantConfig {

	/**
	 * 客服页面地址
	 */
	@JSONField(name = "web_url")
	public String webUrl = "";

	/**
	 * 未读消息数量接口地址
	 */
	@JSONField(name = "unread_url")
	public String unreadUrl = "";
}
