/*
 * Shared static device ID cache, empty until DeviceIdLuaFunction fills it.
 */
package com.zendabex.base;

public class BaseInfo {

    public static String deviceId = "";
}
