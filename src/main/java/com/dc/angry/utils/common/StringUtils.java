/*
 * Static string helpers cover whitespace-aware emptiness, JSON validity via fastjson parsing,
 * null-safe formatting and toString, full-width and punctuation normalisation, and a device-id
 * sanity check. The methods are independent and hold no state.
 */
package com.dc.angry.utils.common;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

  /**
   * Unlike TextUtils.isEmpty, this treats whitespace-only text such as "  " as empty.
   */
  public static boolean isEmpty(String s) {
    return s == null || s.trim().length() == 0;
  }

  public static boolean isValidJson(String s) {
    try {
      JSONObject.parseObject(s);
      return true;
    } catch (Exception e) {
      return false;
    }
  }

  public static String formatSafely(String format, Object... args) {

    // With no arguments the format string is returned verbatim, so a literal "%" in it is never
    // parsed as a specifier.
    if (args != null && args.length > 0) {
      return String.format(format, args);
    }

    return format;
  }

  //  全角转半角：将全角空格转为半角空格，并转换所有其他全角字符
  public static String ToDBC(String input) {
    char[] c = input.toCharArray();
    for (int i = 0; i < c.length; i++) {
      if (c[i] == 12288) {
        c[i] = (char) 32;
        continue;
      }
      if (c[i] > 65280 && c[i] < 65375) {
        // Full-width ASCII variants 65281 to 65374 shift down by 65248, e.g. 'Ａ' (65313) becomes
        // 'A' (65).
        c[i] = (char) (c[i] - 65248);
      }
    }
    return new String(c);
  }

  public static String stringFilter(String str) {
    String s = str.replaceAll("【", "[").replaceAll("】", "]").replaceAll("！", "!").replaceAll("：",
        ":");
    // After the brackets and punctuation are mapped to ASCII, the 『 and 』 marks are deleted
    // outright.
    Pattern p = Pattern.compile("[『』]");
    Matcher m = p.matcher(s);
    return m.replaceAll("").trim();
  }

  public static String safeToString(Object tars) {
    try {
      if (tars != null) {
        return tars.toString();
      }
    } catch (Throwable t) {
    }
    return "";
  }

  public static boolean isDirtyDeviceId(String deviceId) {
    // 设备id为"null"或空字符串时视为非法
    if ("null".equals(deviceId) || TextUtils.isEmpty(deviceId)) {
      return true;
    }
    // 去掉"-"后为空，或所有字符都相同（如00000...）时视为非法
    deviceId = deviceId.replace("-", "");
    final char[] cArr = deviceId.toCharArray();
    if (cArr.length == 0) {
      return true;
    }

    // This counts the run of characters equal to the first one. If that run spans the whole id,
    // e.g. "0000-0000" stripped to "00000000", the id is dirty.
    char cFirst = cArr[0];
    int i = 0;
    for (char cE : cArr) {
      if (cFirst != cE) {
        break;
      }
      ++i;
    }
    if (i == cArr.length) {
      return true;
    }
    return false;
  }
}
