/*
 * Shows a share dialog, or looks up a string resource, only after the app's resources have been
 * switched to a requested language. share and fetchStringResource store the activity in the
 * singleton, wrap the real work in an Action0 and post it to a main-looper Handler. handleMessage
 * compares the activity's locale with the stored language and re-applies the locale through
 * applyCurrentLocale, applyLocale and updateLocale. It re-checks every 32 ms until they match or a
 * retry limit is reached, then runs the action. language, mActivity and screenOrientation are
 * singleton state that later calls read.
 */
package com.dc.plugin_s_dianchu;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.dc.angry.base.arch.action.Action0;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.utils.log.Agl;
import com.dc.plugin_s_dianchu.core.ShareCallback;
import com.dc.plugin_s_dianchu.core.ShareDialog;

import java.util.List;
import java.util.Locale;

public class ShareLauncher {
    /**
     * Message code shared by both request types; handleMessage reacts only to this value.
     */
    private static final int MSG_LOCALE = 19;

    /**
     * Created on the first getInstance call and reused afterwards, so every caller shares the same
     * language, activity and orientation.
     */
    private static ShareLauncher instance;

    public static ShareLauncher getInstance() {
        if (instance == null) {
            instance = new ShareLauncher();
        }
        return instance;
    }

    /**
     * Language code as given to share or setLanguage, such as "en-us"; handleMessage matches it as
     * a substring and parseLocale turns it into a Locale.
     */
    private String language;

    /**
     * Activity whose configuration is checked and updated; set by share and fetchStringResource,
     * cleared just before the pending action runs.
     */
    private Activity mActivity;

    /**
     * Orientation passed to share, kept so ImageHelper can center toasts when it equals
     * Configuration.ORIENTATION_LANDSCAPE.
     */
    private int screenOrientation;

    /**
     * Bound to the main looper, so locale updates, the dialog and string lookups all run on the UI
     * thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            if (MSG_LOCALE == msg.what) {
                // 切换语言环境是否成功
                boolean succeed = false;
                final Locale currentLocale;
                if (Build.VERSION.SDK_INT >= 24) {
                    currentLocale = LocaleList.getDefault().get(0);
                } else {
                    currentLocale = Locale.getDefault();
                }
                Locale config = currentLocale;
                // The activity's own configuration locale replaces the process default, since that
                // is what its resources resolve against.
                if (mActivity != null) {
                    config = mActivity.getResources().getConfiguration().locale;
                }
                String curCountry = config.getCountry();
                String curLanguage = config.getLanguage();
                // Builds a lower-case tag: an en/US locale gives "en-us", while an empty country
                // leaves just "en".
                if (!TextUtils.isEmpty(curCountry)) {
                    curLanguage = curLanguage + "-" + curCountry;
                }
                final String curLanguageCountry = curLanguage.toLowerCase();
                // Substring test on the stored text: stored "en" matches "en-us", but stored
                // "zh-hk" never matches the "zh-tw" produced by TRADITIONAL_CHINESE, so that case
                // retries until the limit.
                if (curLanguageCountry.contains(getLanguage())) {
                    succeed = true;
                }
                // arg1 counts attempts; share starts at 1 and fetchStringResource at 2, so share
                // allows four re-applies and a string lookup three before the action runs
                // regardless.
                int count = msg.arg1;
                if (!succeed && count < 5) {
                    // Removes queued MSG_LOCALE messages carrying this same action before posting
                    // the retry.
                    removeMessages(msg.what, msg.obj);
                    Message newMsg = mHandler.obtainMessage();
                    newMsg.what = msg.what;
                    newMsg.obj = msg.obj;
                    newMsg.arg1 = ++count;
                    //说明语言环境设置不成功
                    applyCurrentLocale();
                    sendMessageDelayed(newMsg, 32);
                } else {
                    // Reached on a match or after the last attempt; the activity reference is
                    // released before the action runs.
                    mActivity = null;
                    Object o = msg.obj;
                    if (o instanceof Action0) {
                        ((Action0) o).call();
                    }
                }
            }
        }
    };


    private ShareLauncher() {
    }

    /**
     * Stores language, activity and orientation, then posts the dialog creation as the message
     * object so it runs only after the locale check; dataList must be non-null because its size is
     * logged.
     */
    public void share(Activity activity, List<String> dataList, String shareSdkName, String language, int screenOrientation, final ShareCallback callback) {
        setLanguage(language);
        this.mActivity = activity;
        this.screenOrientation = screenOrientation;
        Message message = mHandler.obtainMessage();
        message.what = MSG_LOCALE;
        message.arg1 = 1;
        Agl.i("AggregateShareSDK dataList size: %d", dataList.size());
        message.obj = (Action0) () -> showShareDialog(activity, dataList, shareSdkName, screenOrientation, callback);
        mHandler.sendMessage(message);
    }

    /**
     * Receives every input as an argument, so it does not depend on mActivity, which handleMessage
     * has already cleared.
     */
    private static void showShareDialog(final Activity activity, List dataList, String shareSdkName, int screenOrientation, final ShareCallback Callback) {
        ShareDialog dialog = new ShareDialog(activity, dataList, shareSdkName, screenOrientation, Callback);
        dialog.show();
    }

    public String getLanguage() {
        return language;
    }

    /**
     * Does nothing when no language is set; with an activity stored, applies the language to it.
     */
    public void applyCurrentLocale() {
        String language = getLanguage();
        if (TextUtils.isEmpty(language)) {
            return;
        }
        if (mActivity != null) {
            applyLocale(mActivity);
        } else {
            Locale locale = parseLocale(getLanguage());
            Locale.setDefault(locale);
        }
    }

    /**
     * Runs the lookup through the same locale check so getString reads resources in the stored
     * language; it sets no language itself, so the one from the last share or setLanguage call is
     * used.
     */
    public void fetchStringResource(Activity activity, int id, Action1<String> onReceived) {
        this.mActivity = activity;
        Message message = mHandler.obtainMessage();
        message.what = MSG_LOCALE;
        message.arg1 = 2;
        message.obj = (Action0) () -> deliverString(onReceived, activity, id);
        mHandler.sendMessage(message);
    }

    /**
     * Invoked from handleMessage on the main thread once the locale check has finished.
     */
    private static void deliverString(Action1 action1, Activity activity, int id) {
        String message = activity.getResources().getString(id);
        action1.call(message);
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * Updates the application resources through updateLocale first, then a copy of this context's
     * configuration with the same locale, so both application and context resources resolve
     * strings in it.
     */
    public void applyLocale(Context context) {
        Locale locale = parseLocale(getLanguage());
        updateLocale(context, locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(
                resources.getConfiguration());
        if (Build.VERSION.SDK_INT >= 17) {
            configuration.setLocale(locale);
            context.createConfigurationContext(configuration);
        } else {
            configuration.locale = locale;
        }
        DisplayMetrics dm = resources.getDisplayMetrics();
        resources.updateConfiguration(configuration, dm);
    }

    /**
     * Edits the application Resources configuration object in place rather than a copy; on API 24
     * and above it also sets the locale as the process default LocaleList.
     */
    public void updateLocale(Context context, Locale locale) {
        Resources resources = context.getApplicationContext().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        config.locale = locale;
        if (Build.VERSION.SDK_INT >= 24) {
            LocaleList localeList = new LocaleList(locale);
            LocaleList.setDefault(localeList);
            config.setLocales(localeList);
            context.getApplicationContext().createConfigurationContext(config);
        }
        resources.updateConfiguration(config, dm);
    }

    /**
     * Examples: "zh-hk", "zh-tw", "tw" or "hk" give TRADITIONAL_CHINESE; any other code starting
     * with zh, such as "zh-cn", gives SIMPLIFIED_CHINESE; "jp" gives ja, "kr" gives ko, "ids" or
     * "in" give id; "en-us" gives language en with country us; "a-b-c" gives language a, country
     * c, variant b.
     */
    public Locale parseLocale(String language) {
        Locale locale = null;
        if ("zh-hk".equalsIgnoreCase(language) || "zh-tw".equalsIgnoreCase(language)
                || "tw".equalsIgnoreCase(language) || "hk".equalsIgnoreCase(language)) {
            locale = Locale.TRADITIONAL_CHINESE;
        } else {
            String[] languageInfo = language.split("-");
            // An empty string splits into a single empty element, so the TextUtils.isEmpty test is
            // what routes it to the default locale.
            if (TextUtils.isEmpty(language) || languageInfo == null || languageInfo.length <= 0) {
                // 确保任何情况下都会有一个Locale
                if (Build.VERSION.SDK_INT >= 24) {
                    locale = LocaleList.getDefault().get(0);
                } else {
                    locale = Locale.getDefault();
                }
            } else {

                if (language.toLowerCase().startsWith("zh")) {
                    return Locale.SIMPLIFIED_CHINESE;
                }

                if ("ids".equals(languageInfo[0]) || "in".equals(languageInfo[0])) {
                    locale = new Locale("id");
                } else if ("jp".equals(languageInfo[0])) {
                    locale = new Locale("ja");
                } else if ("kr".equals(languageInfo[0])) {
                    locale = new Locale("ko");
                } else {
                    if (languageInfo.length == 1) {
                        locale = new Locale(languageInfo[0], "");
                    } else if (languageInfo.length == 2) {
                        locale = new Locale(languageInfo[0], languageInfo[1]);
                    } else {
                        locale = new Locale(languageInfo[0], languageInfo[2], languageInfo[1]);
                    }
                }
            }
        }
        return locale;
    }

    public int getScreenOrientation() {
        return screenOrientation;
    }
}
