/*
 * Declares network diagnosis runs, one with UI and one in the background that takes a type from
 * the int constants below.
 */
package com.dc.angry.api.service.external;

public interface INetworkDiagnosisService {

  public static final int TOUCH_TYPE_DEFAULT = 1;
  public static final int SDK_TYPE = 2;
  public static final int GAME_TYPE = 3;
  /**
   * 启动诊断
   */
  void startDiagnosis();

  /**
   * 触发后台诊断上报
   */
  void startDiagnosisNoUI(int type);

}
