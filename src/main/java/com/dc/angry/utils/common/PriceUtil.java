/*
 * Formats money amounts as fixed-decimal strings. Every public path ends in price(int, double),
 * which builds a Locale.CHINA DecimalFormat with exactly size fraction digits, no grouping and
 * HALF_UP rounding. String inputs are parsed to double, and unparseable or empty text falls back
 * to 0 or to "0.00" instead of throwing.
 */
package com.dc.angry.utils.common;

import android.text.TextUtils;

import com.dc.angry.base.arch.tuple.Tuple2;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Locale;

public class PriceUtil {

  private final static String zero = "0.00";

  public static String price(double money) {
    return price(2, money);
  }

  public static String price(int size, double money) {
    // A fresh formatter is built per call, so no formatter state is shared between threads; e.g.
    // price(2, 0.125) gives "0.13" and 12345.5 gives "12345.50".
    DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance(Locale.CHINA);
    df.setMaximumFractionDigits(size);
    df.setMinimumFractionDigits(size);
    df.setGroupingUsed(false);
    df.setRoundingMode(RoundingMode.HALF_UP);
    return df.format(money);
  }

  public static String price(String money) {
    if (TextUtils.isEmpty(money)) {
      return zero;
    }
    return price(toDouble(money));
  }

  /**
   * Unparseable text becomes 0.0, so price("abc") gives "0.00", the same as empty text.
   */
  private static Double toDouble(String s) {
    try {
      return Double.parseDouble(s);
    } catch (Throwable e) {
      return 0.0d;
    }
  }

  public static String multiplePrice(double money, int number) {
    double multipleMoney = money * number;
    return price(multipleMoney);
  }

  public static String multiplePrice(String money, int number) {
    try {
      double price = Double.parseDouble(money);
      double multipleMoney = price * number;
      try {
        return price(multipleMoney);
      } catch (Throwable e) {
      }
    } catch (Throwable e) {
    }
    // Any parse or format failure lands here, e.g. multiplePrice("abc", 3) returns "0.00".
    return zero;
  }

  public static String compare(String left, String right) {
    double l = toDouble(left);
    double r = toDouble(right);
    // Negative differences are clamped, so compare("5", "8") returns "0.00" rather than "-3.00".
    if (l < r) {
      return zero;
    }
    return price(l - r);
  }

  public static String rate(String left, String right) {
    double l = toDouble(left);
    double r = toDouble(right);
    if (l < r || l == 0) {
      return zero;
    }
    // This is the drop of right relative to left, e.g. "200" and "150" give 50 / 200 * 100 = 25,
    // so the result is "25.00%".
    return price((l - r) / l * 100) + "%";
  }

  /**
   * 获取金额：priceTip 可解析时返回其数值与 amountPriceTip，否则返回 amount 与 tPriceString
   */
  public static Tuple2<Float, String> amount(float amount, String priceTip, String amountPriceTip,
      String tPriceString) {
    try {
      return new Tuple2<>(Float.parseFloat(priceTip), amountPriceTip);
    } catch (Exception ex) {
      return new Tuple2<>(amount, tPriceString);
    }
  }

}
