/*
 * Declares one role event reporter; each event is one of the int codes below, sent with the role
 * from IPayService.
 */
package com.dc.angry.api.service.external;

public interface IEventService {

  // 角色创建
  public static final int ROLE_CREATE = 1;
  // 角色登陆
  public static final int ROLE_LOGIN = 2;
  // 角色升级
  public static final int ROLE_LEVEL_UP = 3;
  // 角色VIP等级变更
  public static final int ROLE_VIP_LEVEL_UP = 4;
  // 角色登出
  public static final int ROLE_LOGOUT = 5;
  // 用户选择区服
  public static final int ROLE_SELECT_SERVER = 6;

  /**
   * eventName takes the int constants above, 1 to 6, not a string.
   */
  void sendRoleEvent(final int eventName, final IPayService.Role userInfo);
}
