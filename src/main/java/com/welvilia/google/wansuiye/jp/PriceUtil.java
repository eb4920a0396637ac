package com.welvilia.google.wansuiye.jp;

import android.text.TextUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Locale;

public class PriceUtil {

    public static final String zero = "0.00";

    /**
     * 将金额保留两位小数，不足补0
     *
     * @param money
     * @return
     */
    public static String price(double money) {
        return price(2, money);
    }

    /**
     * 将金额保留n位小数，不足补0
     *
     * @param point
     * @param money
     * @return
     */
    public static String price(int point, double money) {
        // Locale.CHINA gives '.' as the decimal separator. With equal minimum and maximum fraction
        // digits and HALF_UP rounding, price(2, 1234.5) gives "1234.50" and price(0, 2.5) gives
        // "3".
        DecimalFormat format = (DecimalFormat) DecimalFormat.getInstance(Locale.CHINA);
        format.setMaximumFractionDigits(point);
        format.setMinimumFractionDigits(point);
        format.setGroupingUsed(false);//设置为false就不会组成每三位分开的组，比如10,000,000.00
        format.setRoundingMode(RoundingMode.HALF_UP);//设置舍入模式

        return format.format(money);
    }

    /**
     * 将金额保留两位小数，不足补0
     *
     * @param money
     * @return
     */
    public static String price(String money) {
        if (TextUtils.isEmpty(money)) {
            return zero;
        }
        return price(toDouble(money));
    }

    /**
     * Catches everything, so null or text like "abc" becomes 0.0 instead of throwing.
     */
    private static Double toDouble(String money) {
        double result = 0;
        try {
            result = Double.parseDouble(money);
        } catch (Throwable ignored) {
        }
        return result;
    }

    /**
     * 乘法计算
     *
     * @param value
     * @param num
     * @return
     */
    public static String multiplePrice(double value, int num) {
        return price(value * num);
    }

    /**
     * 乘法计算
     *
     * @param value
     * @param num
     * @return
     */
    public static String multiplePrice(String value, int num) {
        // Unlike price(String), a null or unparseable value returns zero directly. For example,
        // "1.5" with num 3 gives "4.50".
        double result;
        try {
            result = Double.parseDouble(value);
        } catch (Throwable e) {
            return zero;
        }
        result *= num;
        try {
            return price(result);
        } catch (Throwable ignored) {
        }
        return zero;
    }

    /**
     * 价格比较并相减，传入value相减等于或大于零时，返回相减结果，否则返回zero
     *
     * @param value
     * @param value2
     * @return
     */
    public static String compare(String value, String value2) {
        double dValue = toDouble(value);
        double dValue2 = toDouble(value2);
        // Example: compare("10", "3.5") gives "6.50", while compare("3", "10") gives "0.00".
        if (dValue < dValue2) {
            return zero;
        }
        return price(dValue - dValue2);
    }

    /**
     * 比率计算，传入value相减差为零或正数时，返回比率，否则返回zero
     *
     * @param value
     * @param value2
     * @return
     */
    public static String rate(String value, String value2) {
        double dValue = toDouble(value);
        double dValue2 = toDouble(value2);
        // Gives the percentage drop from value to value2: rate("200", "150") gives "25.00%". The
        // zero check avoids dividing by zero, and a zero result carries no "%" sign.
        if (dValue < dValue2 || dValue == 0) {
            return zero;
        }
        return price((dValue - dValue2) / dValue * 100) + "%";
    }

}
