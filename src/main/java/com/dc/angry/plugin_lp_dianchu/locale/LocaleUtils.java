/*
 * Works out the SDK's display locale and formats it as tags. resolveLocale checks, in order, the
 * mainland flag, traditional-Chinese engine codes, an empty engine language with device-locale
 * fallback, and other zh codes, then parses the engine language on hyphens. The other methods call
 * resolveLocale and lowercase its parts, except getEngineLanguage, which prefers the SDK's own
 * engine language.
 */
package com.dc.angry.plugin_lp_dianchu.locale;

import android.text.TextUtils;

import com.dc.angry.plugin_lp_dianchu.DianchuSdk;

import java.util.Locale;

public class LocaleUtils {

    public static Locale resolveLocale() {
        if (DianchuSdk.getInstance().isChineseMainland()) {
            return Locale.SIMPLIFIED_CHINESE;
        }
        String engineLanguage = DianchuSdk.getInstance().getPackageInnerService().getEngineLanguage();
        // The comparison ignores case, so "ZH-TW" and "Hk" also give traditional Chinese.
        if ("zh-hk".equalsIgnoreCase(engineLanguage) || "zh-tw".equalsIgnoreCase(engineLanguage) || "tw".equalsIgnoreCase(engineLanguage) || "hk".equalsIgnoreCase(engineLanguage)) {
            return Locale.TRADITIONAL_CHINESE;
        }
        Locale locale;
        if (TextUtils.isEmpty(engineLanguage)) {
            locale = ApplicationHelper.getDeviceLocale();
            // Device language codes "ids" and "in" become "id", "jp" becomes "ja" and "kr" becomes
            // "ko"; any other device locale is returned unchanged.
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
        if (engineLanguage.toLowerCase().startsWith("zh")) {
            return Locale.SIMPLIFIED_CHINESE;
        }
        String[] languageParts = engineLanguage.split("-");
        // split never returns null, but a string made only of hyphens, such as "-", yields an
        // empty array and lands here.
        if (languageParts == null || languageParts.length <= 0) {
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
        // These remaps are case-sensitive, unlike the zh checks above.
        if ("ids".equals(languageParts[0]) || "in".equals(languageParts[0])) {
            return new Locale("id");
        }
        if ("jp".equals(languageParts[0])) {
            return new Locale("ja");
        }
        if ("kr".equals(languageParts[0])) {
            return new Locale("ko");
        }
        if (languageParts.length == 1) {
            return new Locale(languageParts[0], "");
        } else if (languageParts.length == 2) {
            return new Locale(languageParts[0], languageParts[1]);
        } else {
            // Three parts are read as language, variant, country: "sr-latn-rs" gives Locale("sr",
            // "rs", "latn"), and any parts past the third are dropped.
            return new Locale(languageParts[0], languageParts[2], languageParts[1]);
        }
    }

    public static String resolveLocaleTag() {
        Locale locale = resolveLocale();
        StringBuilder sb = new StringBuilder(locale.getLanguage());
        if (!TextUtils.isEmpty(locale.getCountry())) {
            // The country is added only when present, so zh_CN gives "zh-cn" and a language-only
            // locale gives just its language.
            sb.append("-").append(locale.getCountry());
        }
        String languageTag = sb.toString();
        if (TextUtils.isEmpty(languageTag)) {
            languageTag = "";
        } else {
            languageTag = languageTag.toLowerCase();
        }
        return languageTag;
    }

    public static String getEngineLanguage() {
        // Reads the engine language from DianchuSdk directly, not from the package inner service
        // that resolveLocale consults.
        String engineLanguage = DianchuSdk.getInstance().getEngineLanguage();
        if (TextUtils.isEmpty(engineLanguage)) {
            engineLanguage = resolveLocaleTag();
        }
        return engineLanguage;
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
