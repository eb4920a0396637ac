/*
 * Reads SIM, carrier and device identifiers, sending each lookup through safe so that a missing
 * permission, an unsupported call or a null result becomes an empty string. Each instance keeps
 * the TelephonyManager fetched from the Activity it was built with.
 */
package com.dc.angry.utils.common;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * SIM 卡与运营商信息；没有权限或系统不给时为空串
 */
public class TelephonyHelper {

    private final TelephonyManager tm;

    public TelephonyHelper(Activity activity) {
        // If getSystemService returns null, every getter throws inside safe and returns an empty
        // string.
        tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private interface Getter {
        String get();
    }

    /**
     * Catches Throwable, not just Exception, so errors such as NoSuchMethodError for
     * Build.getSerial on systems before API 26 also yield an empty string.
     */
    private String safe(Getter getter) {
        try {
            String value = getter.get();
            return value == null ? "" : value;
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * MCC + MNC
     */
    public String getOperatorCode() {
        return safe(() -> tm.getSimOperator());
    }

    public String getOperatorName() {
        return safe(() -> tm.getSimOperatorName());
    }

    @SuppressWarnings({"MissingPermission"})
    public String getSerialNumber() {
        return safe(Build::getSerial);
    }

    @SuppressWarnings({"deprecation", "MissingPermission"})
    public String getSimSerialNumber() {
        return safe(() -> tm.getSimSerialNumber());
    }

    @SuppressWarnings({"deprecation", "MissingPermission"})
    public String getSubscribeId() {
        return safe(() -> tm.getSubscriberId());
    }
}
