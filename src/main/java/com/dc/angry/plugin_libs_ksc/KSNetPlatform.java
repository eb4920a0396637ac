/*
 * Platform codes; getRemoteKeys always sends ANDROID, 0.
 */
package com.dc.angry.plugin_libs_ksc;

public class KSNetPlatform {
    public static int ANDROID = 0;
    public static int IOS = 1;
}
