/*
 * Declares the account login flow. login yields a UserInfo with uid, token, tourist flag, provider
 * and refresh token, and logout ends the session. User state listeners are registered through an
 * Action0-returning call. Login failures are LoginEx values from the factory enum, whose constants
 * separate third-party, user-center, gateway, real-name check and deregistered-account causes. The
 * int type constants name kinds of login flow.
 */
package com.dc.angry.api.service.external;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.api.aop.ano.Aop;
import com.dc.angry.base.arch.action.Action0;
import com.dc.angry.base.ex.DcEx;
import com.dc.angry.base.ex.IExFactory;
import com.dc.angry.base.proxy.IUserStateListener;
import com.dc.angry.base.task.ITask;

public interface ILoginService {

  enum LoginExFactory implements IExFactory<LoginEx> {
    LOGIN_THIRD_ERROR(901001, "获取第三方授权信息时，第三方接口返回了失败的结果"),
    LOGIN_THIRD_CANCEL(901002, "获取第三方授权信息时，用户取消了授权操作"),
    LOGIN_UCENTER_ERROR(901003, "SDK向用户中心请求登录时，用户中心返回了失败的结果"),
    LOGIN_GATEWAY_ERROR(901004, "SDK向网关发起请求时，网络出现了异常"),
    LOGIN_AUTHENTICATE_ERROR(901005, "实名认证出现异常"),
    LOGIN_ACCOUNT_UNREGISTER(901006, "账号处于注销状态"),
    LOGIN_UNKNOWN(901999, "SDK发生了未知异常");

    private final int code;
    private final String message;

    LoginExFactory(final int code, final String message) {
      this.code = code;
      this.message = message;
    }

    @Override
    public LoginEx create(final Throwable throwable, final Integer subCode,
        final String subMessage) {
      return new LoginEx(message, code, throwable, subCode, subMessage);
    }

    @Override
    public LoginEx create(final Throwable throwable) {
      return create(throwable, null, DcEx.extractSubMessage(throwable));
    }

    /**
     * Sub-code-only variant: the cause and sub-message both stay null.
     */
    public LoginEx create(Integer subCode) {
      return create(null, subCode, null);
    }


    @Override
    public LoginEx create() {
      // The cast is required because create(Integer) also takes one reference argument; a bare
      // null would not compile.
      return create((Throwable) null);
    }
  }

  class LoginEx extends DcEx {

    /**
     * Because this constructor is private, only code inside this interface, namely the factory,
     * creates LoginEx.
     */
    private LoginEx(final String message, final int code, final Throwable originThrowable,
        final Integer subCode, final String subMessage) {
      super(message, code, originThrowable, subCode, subMessage);
    }
  }

  /**
   * Immutable after construction: all five fields are final and are exposed only through getters.
   */
  class UserInfo {

    // 当前用户的唯一ID
    private final String uid;
    // 登录token
    private final String token;
    // 是否为游客账号
    private final boolean isTourist;
    // 当前登录的服务提供方
    private final String serviceProvider;
    // 当前登录的刷新token
    private final String refreshToken;

    @JSONCreator
    public UserInfo(@JSONField(name = "uid") String uid,
        @JSONField(name = "token") String token,
        @JSONField(name = "isTourist") boolean isTourist,
        @JSONField(name = "serviceProvider") String serviceProvider,
        @JSONField(name = "refreshToken") String refreshToken) {

      this.uid = uid;
      this.token = token;
      this.isTourist = isTourist;
      this.serviceProvider = serviceProvider;
      this.refreshToken = refreshToken;
    }

    public String getUid() {
      return uid;
    }

    public String getToken() {
      return token;
    }

    /**
     * Under bean naming, the getter getIsTourist maps to the property isTourist, which matches the
     * constructor's key; renaming it to isTourist() would map to tourist instead.
     */
    public boolean getIsTourist() {
      return isTourist;
    }

    public String getServiceProvider() {
      return serviceProvider;
    }

    public String getRefreshToken() {
      return refreshToken;
    }
  }

  /**
   * 默认的登录过程
   */
  static final int DEFAULT_TYPE = 0;

  /**
   * 切换账号流程
   */
  static final int SWITCH_ACCOUNT_TYPE = 1;

  /**
   * 用户未实名认证流程
   */
  static final int USER_NOT_AUTHENTICATE = 2;

  /**
   * 登录
   */
  @Aop(useString = "com.dc.angry.inner.aop.handler.LogViewHandler")
  ITask<UserInfo> login();

  /**
   * 登出
   */
  void logout();

  /**
   * 监听用户状态改变
   * @param listener 用户监听器
   * @return 取消注册的回调
   */
  Action0 registerUserStateListener(IUserStateListener listener);
}
