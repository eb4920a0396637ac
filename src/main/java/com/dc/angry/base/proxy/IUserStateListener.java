/*
 * Callback contract for session changes: a login or account switch delivers an AccessToken, while
 * a logout delivers only an int code.
 */
package com.dc.angry.base.proxy;

/**
 * 用 户 数 据 监 听
 */
public interface IUserStateListener {

	/**
	 * 包含 登录 切换帐号
	 * @param token 登录凭证
	 */
	void onLogin(AccessToken token);

	/**
	 * 注销
	 */
	void onLogout(int code);

	/**
	 * Every field is final and is set only by the constructor, with no checks, so each getter
	 * returns exactly what was passed, null included.
	 */
	class AccessToken {

		private final String uid;   // 用户 唯一id

		private final String token; // 登录 token

		private final String attach;// 附加内容

		private final String loginType; //登录方式

		private final String serviceProvider;

		private final boolean isTourist; //游客

		public AccessToken(String uid, String token, String attach, String loginType, String serviceProvider, boolean isTourist) {
			this.uid = uid;
			this.token = token;
			this.attach = attach;
			this.loginType = loginType;
			this.serviceProvider = serviceProvider;
			this.isTourist = isTourist;
		}


		public String getUid() {
			return uid;
		}

		public String getToken() {
			return token;
		}

		public String getAttach() {
			return attach;
		}

		public String getLoginType(){
			return loginType;
		}

		public String getServiceProvider() {
			return serviceProvider;
		}

		public boolean getIsTourist() {
			return isTourist;
		}
	}
}
