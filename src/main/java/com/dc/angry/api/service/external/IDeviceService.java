/*
 * Declares the device and app information layer the game queries: identifiers, network and locale
 * codes, hardware and memory figures, screen safe area, clipboard, permissions, and exit or
 * relaunch. Most calls return their value directly. getAaid, getAfPreInstalled and getOaid deliver
 * strings through Action1 callbacks, requestPermission reports through a Boolean callback, and
 * image saving and the mute check return ITask results.
 */
package com.dc.angry.api.service.external;

import com.dc.angry.api.ano.Hide;
import com.dc.angry.base.arch.action.Action0;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.task.ITask;

import java.util.List;

public interface IDeviceService {

  String getDcDeviceId();

  String getAndroidId();

  /**
   * 获取MAC地址
   */
  String getMacAddress();

  /**
   * 获取IP地址
   */
  String getIpAddress();

  /**
   * 获取android IMEI
   */
  String getIMEI();

  /**
   * 获取android IMSI
   */
  String getIMSI();

  String getPackageName();

  String getPackageResourcePath();

  // 透传给引擎的DeviceId
  @Hide
  @Deprecated
  void setEngineDeviceId(final String engineDeviceId);

  @Hide
  @Deprecated
  String getEngineDeviceId();

  String getClientVersion();

  String getClientVersionCode();

  String getDeviceType();

  String getDeviceOs();

  String getOsVersion();

  String getDeviceLanguageCode();

  String getDeviceLanguage();

  /**
   * Returns the four screen insets together as one SafeRectArea.
   */
  SafeRectArea getSafeRectArea();

  void exit();

  void relaunchApplication();

  void getAaid(Action1<String> callback);

  void getAfPreInstalled(Action1<String> resultAction1);

  /**
   * 是否需要GDPR授权
   */
  boolean isGDPRPermissionRequired();

  /**
   * 是否中国大陆地区用户
   */
  boolean isChineseMainland();

  float getDeviceVolume();

  boolean isSupportGoogleServices();

  class SafeRectArea {

    public int left;
    public int right;
    public int top;
    public int bottom;

    /**
     * The argument order is left, right, top, bottom; all four are int, so swapping right and top
     * still compiles and yields wrong edges.
     */
    public SafeRectArea(int left, int right, int top, int bottom) {
      this.left = left;
      this.right = right;
      this.top = top;
      this.bottom = bottom;
    }
  }

  /**
   * 判断是否存在刘海屏
   */
  boolean isNotchScreen();

  String getAdjustId();

  String getVirtualRetailId();

  String getNetworkCode();

  String getNetworkType();

  String getDeviceCountryCode();

  /**
   * @param deviceId 用于mock的Device Id
   */
  void mockDeviceId(String deviceId);

  // 工具方法，判断是否模拟器
  int isEmulator();

  // 工具方法，判断是否在PC上运行安卓
  int isAndroidOnPC();

  /**
   * Like getAaid, this delivers its result through the callback rather than as a return value.
   */
  void getOaid(Action1<String> resultAction1);

  /**
   * 将图片保存到相册
   */
  ITask<Void> saveImageToPhoto(final String path);

  float getPower();

  /**
   * CPU frequencies and total memory come back as long and power as float; this interface fixes no
   * units for them.
   */
  long getCPUMinFrequency();

  long getCPUMaxFrequency();

  long getTotalMemory();

  /**
   * Plain holder of two float memory figures, returned by getCurrentMemory; no units are fixed
   * here.
   */
  class DcMemory {

    public float uniqueMemory;
    public float totalMemory;
  }

  /**
   * 获取当前APP占用内存
   */
  DcMemory getCurrentMemory();

  /**
   * 判断存储是否够用
   */
  boolean isStorageEnough(final long sizeMb);

  /**
   * 设置自定义的内存警告回调函数
   */
  void setMemoryWarningMonitor(final Action0 action);

  /**
   * 系统静音判断
   */
  ITask<Boolean> isMuted();

  /**
   * 隐藏底部导航栏
   */
  void hideBar();

  /**
   * 获取AppsflyerId
   */
  String getAppsflyerId();

  /**
   * 增加手机剪切板复制功能
   */
  void copyClipboard(String text);

  /**
   * 增加手机剪切板粘贴功能
   */
  String pasteClipboard();

  /**
   * 判断程序是否已获得某项权限
   */
  boolean isPermissionGranted(List<String> permissions);

  /**
   * 申请权限
   */
  void requestPermission(List<String> permissions, Action1<Boolean> callback);

  /**
   * 判断当前设备是否被root过
   */
  boolean isRoot();
}
