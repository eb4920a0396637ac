/* Stand-in for the Adjust SDK: the region switch that the shell sets before Adjust starts. */
package com.adjust.sdk;

public class Util {
    public static boolean isChineseMainland;
}
