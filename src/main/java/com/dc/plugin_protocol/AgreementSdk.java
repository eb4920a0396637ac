/*
 * Keeps one process-wide instance, created by init, that sets the app locale from a language tag
 * and shows privacy, agreement, bidding and loading dialogs. Most UI methods post their work to a
 * main-looper Handler, so callers on any thread get it run later, in posting order, on the UI
 * thread. A language change goes through getLanguageLocale into setApplicationLanguage, which
 * rewrites the application Resources configuration. The loading dialog is one cached field, reused
 * while its owner activity stays the same. getInstance returns null until init has run.
 */
package com.dc.plugin_protocol;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Looper;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.dc.plugin_protocol.action.Action1;
import com.dc.plugin_protocol.action.IPrivacyListener;
import com.dc.plugin_protocol.dialog.LoadingDialog;
import com.dc.plugin_protocol.dialog.OpenBiddingDialog;
import com.dc.plugin_protocol.dialog.PrivacyDialog;
import com.dc.plugin_protocol.dialog.PrivacyPolicyDialog;
import com.dc.plugin_protocol.dialog.UserAgreementDialog;
import com.dc.plugin_protocol.tools.DialogUtils;
import com.dc.plugin_protocol.tools.UIUtils;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class AgreementSdk {
    private final Application mApplication;
    private String userAgreementContent;
    private String privacyPolicyContent;
    private final int logoRes;
    private String mLanguage;
    private Activity mActivity;

    private LoadingDialog loadingDialog;

    /**
     * Null until init; each init call replaces it with a new instance.
     */
    private static AgreementSdk sInstance;

    /**
     * Static, so each constructor call replaces the handler used by every instance method.
     */
    private static Handler workHandler;

    private AgreementSdk(Application application, String language, int logoRes) {
        mApplication = application;
        this.logoRes = logoRes;
        this.mLanguage = language;

        // Bound to the main looper so posted view and dialog work runs on the UI thread.
        workHandler = new Handler(Looper.getMainLooper());
        UIUtils.init(application);
        // Applies the starting language at once; an empty language leaves the current locale in
        // place.
        updateLanguage(mLanguage);
    }

    public static void init(Application application, String language, int logoRes) {
        sInstance = new AgreementSdk(application, language, logoRes);
    }

    /**
     * Empty or null input is ignored and the stored language is kept; otherwise the tag is stored
     * and applied to the application resources.
     */
    public void updateLanguage(String language) {
        if (TextUtils.isEmpty(language)) {
            return;
        }
        String finalLanguage = language;
        Locale locale = getLanguageLocale(finalLanguage);
        mLanguage = language;
        setApplicationLanguage(mApplication.getApplicationContext(), locale);
    }

    /**
     * Re-applies the stored language, for example after the system configuration has reset the
     * locale.
     */
    public void updateLanguage() {
        if (TextUtils.isEmpty(mLanguage)) {
            return;
        }
        Locale locale = getLanguageLocale(mLanguage);
        setApplicationLanguage(mApplication.getApplicationContext(), locale);
    }

    /**
     * Maps a language tag to a Locale: "zh" or "zh-cn" give CHINA, any other "zh…" tag TAIWAN,
     * "en-US" gives ENGLISH with the region dropped, "ja" gives JAPANESE, and other tags split on
     * "-", so "pt-BR" gives language pt and country BR, and "a-b-c" gives language a, country b,
     * variant c, with any further parts dropped.
     */
    public static Locale getLanguageLocale(String language) {
        // Tested before the broader "zh" prefix branch so simplified Chinese does not fall into
        // TAIWAN.
        if ("zh".equalsIgnoreCase(language) || "zh-cn".equalsIgnoreCase(language)) {
            return Locale.CHINA;
        }
        Locale locale;
        if (TextUtils.isEmpty(language)) {
            // Null or empty falls back to the system locale, taken from the first LocaleList entry
            // on Android N and above.
            locale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? LocaleList.getDefault().get(0) : Locale.getDefault();
        } else if (language.toLowerCase().startsWith("zh")) {
            locale = Locale.TAIWAN;
        } else if (language.toLowerCase().startsWith("en")) {
            locale = Locale.ENGLISH;
        } else if (language.toLowerCase().startsWith("ja")) {
            locale = Locale.JAPANESE;
        } else {
            String[] langs = language.split("-");
            if (langs.length == 1) {
                locale = new Locale(langs[0], "");
            } else if (langs.length == 2) {
                locale = new Locale(langs[0], langs[1]);
            } else {
                locale = new Locale(langs[0], langs[1], langs[2]);
            }
        }
        return locale;
    }

    public String getLanguage() {
        return mLanguage;
    }

    public void setLanguage(String language) {
        updateLanguage(language);
    }

    /**
     * Stores the activity for getActivity and re-applies the stored language.
     */
    public void setActivity(Activity activity) {
        mActivity = activity;

        updateLanguage(mLanguage);
    }

    public Activity getActivity() {
        return mActivity;
    }

    public static AgreementSdk getInstance() {
        return sInstance;
    }

    public Application getApplication() {
        return mApplication;
    }

    public String getUserAgreementContent() {
        return userAgreementContent;
    }

    public void setUserAgreementContent(String userAgreementContent) {
        this.userAgreementContent = userAgreementContent;
    }

    public String getPrivacyPolicyContent() {
        return privacyPolicyContent;
    }

    public void setPrivacyPolicyContent(String privacyPolicyContent) {
        this.privacyPolicyContent = privacyPolicyContent;
    }

    public int getLogoRes() {
        return logoRes;
    }

    public Handler getWorkHandler() {
        return workHandler;
    }

    /**
     * Resolves the string on the main thread and sets it later; the weak reference lets a
     * destroyed view be collected, and a collected view is skipped.
     */
    public void setText(WeakReference<TextView> textViewWeakReference, int res) {
        getString(mApplication, res, s -> {
            TextView textView = textViewWeakReference.get();
            if (textView != null) {
                textView.setText(s);
            }
        });

    }

    @SuppressWarnings("deprecation")
    public void setTextHtml(final WeakReference<TextView> textViewWeakReference, Context context, int res) {
        workHandler.post(() -> {
            TextView textView = textViewWeakReference.get();
            if (textView != null) {
                textView.setText(Html.fromHtml(context.getResources().getString(res)));
            }
        });
    }

    /**
     * Renders the HTML resource and makes the first occurrence of matchText in the rendered text
     * clickable; if matchText is absent the text is still set, with no clickable part.
     */
    public void setTextHtmlMatchClick(final WeakReference<TextView>  textViewWeakReference, Context context, int res, String matchText, Action1<Object> action) {
        workHandler.post(() -> {
            TextView textView = textViewWeakReference.get();
            if (textView != null) {
                String html = context.getResources().getString(res);
                Spanned spanned = Html.fromHtml(html);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(spanned);
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // The action always receives null.
                        action.call(null);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // Link color comes from the application resources, not from the passed
                        // context.
                        ds.setColor(getResources().getColor(R.color.color_F85A5A));
                    }
                };
                // Span offsets refer to the rendered text, not the HTML source
                String text = spanned.toString();
                // Only the first match gets a span; later occurrences stay plain.
                if (text.contains(matchText)) {
                    int index = text.indexOf(matchText);
                    spannableStringBuilder.setSpan(clickableSpan, index, index + matchText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // Without a movement method the ClickableSpan never receives taps.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                // Replaces the default highlight drawn while the span is pressed.
                textView.setHighlightColor(getResources().getColor(R.color.color_f1f1f1));
                textView.setText(spannableStringBuilder);
            }
        });
    }

    /**
     * The string is delivered to the action asynchronously on the main thread, not returned.
     */
    public void getString(Context context, int resId, Action1<String> action) {
        workHandler.post(() -> action.call(context.getResources().getString(resId)));
    }

    public void showHomePage(final Activity mActivity, final IPrivacyListener listener) {
        workHandler.post(() -> {
            final PrivacyDialog privacyDialog = new PrivacyDialog(mActivity, listener);
            DialogUtils.getInstance().showDialog(privacyDialog, mActivity);
        });
    }

    /**
     * Same as the two-argument overload, but passes mustOver through to PrivacyDialog.
     */
    public void showHomePage(final Activity mActivity, final boolean mustOver, final IPrivacyListener listener) {
        workHandler.post(() -> {
            final PrivacyDialog privacyDialog = new PrivacyDialog(mActivity, mustOver, listener);
            DialogUtils.getInstance().showDialog(privacyDialog, mActivity);
        });
    }

    public void showUserAgreement(final Activity mActivity) {
        workHandler.post(() -> {
            final UserAgreementDialog agreementDialog = new UserAgreementDialog(mActivity, 1);
            DialogUtils.getInstance().showDialog(agreementDialog, mActivity);
        });
    }

    public void showUserAgreement(final Activity mActivity, final String content) {
        workHandler.post(() -> {
            final UserAgreementDialog agreementDialog = new UserAgreementDialog(mActivity, 1, content);
            DialogUtils.getInstance().showDialog(agreementDialog, mActivity);
        });
    }

    public void showPrivacyPolicy(final Activity mActivity) {
        workHandler.post(() -> {
            final PrivacyPolicyDialog agreementDialog = new PrivacyPolicyDialog(mActivity, 2);
            DialogUtils.getInstance().showDialog(agreementDialog, mActivity);
        });
    }

    public void showPrivacyPolicy(final Activity mActivity, final String content) {
        workHandler.post(() -> {
            final PrivacyPolicyDialog agreementDialog = new PrivacyPolicyDialog(mActivity, 2, content);
            DialogUtils.getInstance().showDialog(agreementDialog, mActivity);
        });
    }

    public void showOpenBidding(final Activity mActivity, final IPrivacyListener listener) {
        workHandler.post(() -> {
            final OpenBiddingDialog openBiddingDialog = new OpenBiddingDialog(mActivity, listener);
            DialogUtils.getInstance().showDialog(openBiddingDialog, mActivity);
        });
    }

    /**
     * Application resources, so they reflect the locale written by setApplicationLanguage.
     */
    public Resources getResources() {
        return mApplication.getResources();
    }

    /**
     * Applies the stored language both to the application and to the given context's own
     * resources, and sets the JVM default locale; an empty stored language resolves to the system
     * locale.
     */
    public void setLocal(Context context) {
        Locale locale = getLanguageLocale(mLanguage);
        setApplicationLanguage(context, locale);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        // Works on a copy so the context's current configuration is not altered before
        // updateConfiguration.
        Configuration newConfig = new Configuration(resources.getConfiguration());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            newConfig.setLocale(locale);
            // The context returned here is not used; the change to this context comes from
            // updateConfiguration below.
            context.createConfigurationContext(newConfig);
        } else {
            newConfig.locale = locale;
        }
        resources.updateConfiguration(newConfig, resources.getDisplayMetrics());
    }

    /**
     * Mutates the application Configuration object in place and pushes it with
     * updateConfiguration; only on Android N and above are the default LocaleList and the JVM
     * default Locale also replaced.
     */
    public static void setApplicationLanguage(Context context, Locale locale) {
        Resources resources = context.getApplicationContext().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localeList = new LocaleList(locale);
            LocaleList.setDefault(localeList);
            configuration.setLocales(localeList);
            context.getApplicationContext().createConfigurationContext(configuration);
            Locale.setDefault(locale);
        }
        resources.updateConfiguration(configuration, metrics);
    }

    public void exit() {
        DialogUtils.getInstance().exit();
    }

    /**
     * Lets callers off the UI thread show the loading dialog by posting showLoading.
     */
    public void showLoadingForMain(final Activity activity) {
        workHandler.post(() -> showLoading(activity));
    }

    /**
     * Must run on the UI thread. If the cached dialog belongs to another activity it is dismissed
     * and rebuilt, so showing on A and then on B creates a second dialog, while a second call on A
     * reuses the first.
     */
    public void showLoading(Activity activity) {
        if (loadingDialog != null && loadingDialog.getOwnerActivity() != activity) {
            // Dismiss can throw once the old activity's window is gone; the dialog is dropped
            // either way.
            try {
                loadingDialog.dismiss();
            } catch (Exception ignored) {
            }
            loadingDialog = null;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
            loadingDialog.setOwnerActivity(activity);
        }
        loadingDialog.show();
    }
    /**
     * Posted version of dismissDialog; a dialog that exists but is not showing is kept for reuse.
     */
    public void dismissDialogForMain() {
        workHandler.post(() -> {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        });
    }

    /**
     * Runs on the caller's thread, so it must be called on the UI thread; it clears the cache only
     * when the dialog is showing.
     */
    public void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
