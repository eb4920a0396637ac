package com.dc.angry.plugin_lp_dianchu.locale;

import android.text.TextUtils;

import com.dc.angry.plugin_lp_dianchu.DianchuSdk;

import java.util.Locale;

public class LocaleUtils {

    public static Locale resolveLocale() {
        if (DianchuSdk.getInstance().isChineseMainland()) {
            return Locale.SIMPLIFIED_CHINESE;
        }
        String da = DianchuSdk.getInstance().getPackageInnerService().getEngineLanguage();
        if ("zh-hk".equalsIgnoreCase(da) || "zh-tw".equalsIgnoreCase(da) || "tw".equalsIgnoreCase(da) || "hk".equalsIgnoreCase(da)) {
            return Locale.TRADITIONAL_CHINESE;
        }
        Locale locale;
        if (TextUtils.isEmpty(da)) {
            locale = ApplicationHelper.getDeviceLocale();
            if ("ids".equals(locale.getLanguage()) || "in".equals(locale.getLanguage())) {
                locale = new Locale("id");
            }
            if ("jp".equals(locale.getLanguage())) {
                locale = new Locale("ja");
            }
            if ("kr".equals(locale.getLanguage())) {
                locale = new Locale("ko");
            }
            return locale;
        }
        if (da.toLowerCase().startsWith("zh")) {
            return Locale.SIMPLIFIED_CHINESE;
        }
        String[] das = da.split("-");
        if (das == null || das.length <= 0) {
            locale = ApplicationHelper.getDeviceLocale();
            if ("ids".equals(locale.getLanguage()) || "in".equals(locale.getLanguage())) {
                locale = new Locale("id");
            }
            if ("jp".equals(locale.getLanguage())) {
                locale = new Locale("ja");
            }
            if ("kr".equals(locale.getLanguage())) {
                locale = new Locale("ko");
            }
            return locale;
        }
        if ("ids".equals(das[0]) || "in".equals(das[0])) {
            return new Locale("id");
        }
        if ("jp".equals(das[0])) {
            return new Locale("ja");
        }
        if ("kr".equals(das[0])) {
            return new Locale("ko");
        }
        if (das.length == 1) {
            return new Locale(das[0], "");
        } else if (das.length == 2) {
            return new Locale(das[0], das[1]);
        } else {
            return new Locale(das[0], das[2], das[1]);
        }
    }

    public static String resolveLocaleTag() {
        Locale sl = resolveLocale();
        StringBuilder sb = new StringBuilder(sl.getLanguage());
        if (!TextUtils.isEmpty(sl.getCountry())) {
            sb.append("-").append(sl.getCountry());
        }
        String ltag = sb.toString();
        if (TextUtils.isEmpty(ltag)) {
            ltag = "";
        } else {
            ltag = ltag.toLowerCase();
        }
        return ltag;
    }

    public static String getEngineLanguage() {
        String da = DianchuSdk.getInstance().getEngineLanguage();
        if (TextUtils.isEmpty(da)) {
            da = resolveLocaleTag();
        }
        return da;
    }

    public static String getLanguage() {
        String language = resolveLocale().getLanguage();
        if (TextUtils.isEmpty(language)) {
            language = "";
        } else {
            language = language.toLowerCase();
        }
        return language;
    }

    public static String getCountry() {
        String country = resolveLocale().getCountry();
        if (TextUtils.isEmpty(country)) {
            country = "";
        } else {
            country = country.toLowerCase();
        }
        return country;
    }
}
