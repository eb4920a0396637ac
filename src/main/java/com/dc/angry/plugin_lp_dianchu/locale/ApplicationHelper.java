/*
 * Applies the locale chosen by LocaleUtils.resolveLocale() to an application or to any context. It
 * either rewrites that context's resource configuration in place, or returns a new context built
 * from a copied configuration. The device's own locale is cached separately from the system
 * resources, which this code never rewrites, and init() and onConfigurationChanged() refresh that
 * cache.
 */
package com.dc.angry.plugin_lp_dianchu.locale;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;

import java.util.Locale;

/**
 * 把 LocaleUtils.resolveLocale() 的语言应用到 Application / Context 上
 */
public class ApplicationHelper {
    /**
     * This value is read from Resources.getSystem(), so it reflects the device setting even after
     * the app resources are switched to another language.
     */
    private static Locale deviceLocale;

    public static void init(Application application) {
        deviceLocale = readLocale(Resources.getSystem().getConfiguration());
        updateApplication(application);
    }

    public static void updateApplication(Application application) {
        updateContext(application);
    }

    public static void updateContext(Context context) {
        if (context == null) {
            return;
        }
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale locale = LocaleUtils.resolveLocale();
        // The update is skipped when the first configured locale already matches, which avoids a
        // needless resources refresh.
        if (!locale.equals(readLocale(configuration))) {
            configuration.setLocale(locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }

    public static void attachBaseContext(Context context) {
        updateContext(context);
    }

    public static Context wrapContext(Context context) {
        if (context == null) {
            return null;
        }
        // Copying the configuration leaves the passed context untouched; only the returned context
        // uses the resolved locale.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(LocaleUtils.resolveLocale());
        return context.createConfigurationContext(configuration);
    }

    public static void applyLocale(Context context) {
        updateContext(context);
    }

    public static void onConfigurationChanged(Application application) {
        deviceLocale = readLocale(Resources.getSystem().getConfiguration());
        updateApplication(application);
    }

    public static Locale getDeviceLocale() {
        if (deviceLocale == null) {
            deviceLocale = readLocale(Resources.getSystem().getConfiguration());
        }
        return deviceLocale;
    }

    private static Locale readLocale(Configuration configuration) {
        LocaleList locales = configuration.getLocales();
        // An empty locale list falls back to the JVM default locale.
        return locales.isEmpty() ? Locale.getDefault() : locales.get(0);
    }
}
