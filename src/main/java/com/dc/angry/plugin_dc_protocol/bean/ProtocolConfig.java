/*
 * Holds protocol settings parsed with fastjson: the publisher, whether the reject button is
 * hidden, and the addresses of the user agreement, privacy policy, personal information checklist
 * and third-party sharing checklist. The JSONField names map snake_case keys onto fields whose
 * Java names can differ from them, such as personal_check_list_url onto playerPartyList.
 */
package com.dc.angry.plugin_dc_protocol.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * @Description 游戏协议配置信息的实体类
 */
public class ProtocolConfig {

	/**
	 * 发行商
	 */
	private String publisher;

	/**
	 * 是否隐藏拒绝按钮，true 不显示 false显示
	 */
	@JSONField(name = "is_hide_reject_btn")
	private boolean isHideRejectBtn;

	/**
	 * 用户协议地址
	 */
	@JSONField(name = "user_protocol_url")
	private String userProtocolUrl;

	/**
	 * 游戏隐私协议地址
	 */
	@JSONField(name = "private_protocol_url")
	private String privateProtocolUrl;

	/**
	 * 个人信息收集清单地址
	 */
	@JSONField(name = "personal_check_list_url")
	private String playerPartyList;

	/**
	 * 第三方信息共享清单地址
	 */
	@JSONField(name = "third_party_check_list_url")
	private String thirdPartyList;

	public String getPublisher() {
		return publisher;
	}

	public void setPublisher(final String publisher) {
		this.publisher = publisher;
	}

	public boolean isHideRejectBtn() {
		return isHideRejectBtn;
	}

	public void setHideRejectBtn(final boolean hideRejectBtn) {
		isHideRejectBtn = hideRejectBtn;
	}

	public String getUserProtocolUrl() {
		return userProtocolUrl;
	}

	public void setUserProtocolUrl(final String userProtocolUrl) {
		this.userProtocolUrl = userProtocolUrl;
	}

	public String getPrivateProtocolUrl() {
		return privateProtocolUrl;
	}

	public void setPrivateProtocolUrl(final String privateProtocolUrl) {
		this.privateProtocolUrl = privateProtocolUrl;
	}

	/**
	 * Returns the value read from personal_check_list_url, which is an address and not a list.
	 */
	public String getPlayerPartyList() {
		return playerPartyList;
	}

	public void setPlayerPartyList(final String playerPartyList) {
		this.playerPartyList = playerPartyList;
	}

	/**
	 * Returns the value read from third_party_check_list_url.
	 */
	public String getThirdPartyList() {
		return thirdPartyList;
	}

	public void setThirdPartyList(final String thirdPartyList) {
		this.thirdPartyList = thirdPartyList;
	}
}
