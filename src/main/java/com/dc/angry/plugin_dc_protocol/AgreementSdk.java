/*
 * Builds and holds one shared AgreementSdk that shows agreement, privacy, third-party, bidding and
 * age dialogs and sets localized text, picking Mainland or overseas dialogs by isChineseMainland.
 * Every show and text call wraps its UI work in an Action0 and posts it as an UPDATE_LANGUAGE
 * message to a main-looper handler. The handler compares the current locale with the stored
 * language tag, reapplies the locale and retries every 32 ms while they differ, then clears
 * mContext and runs the action. Callers must call init first, and each request sets mContext just
 * before posting so the handler checks that context's locale.
 */
package com.dc.angry.plugin_dc_protocol;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Looper;
import android.os.Message;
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

import com.dc.angry.base.arch.action.Action0;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.plugin_dc_protocol.dialog.DialogUtils;
import com.dc.angry.plugin_dc_protocol.dialog.PlusAgeConfirmDialog;
import com.dc.angry.plugin_dc_protocol.dialog.PlusMainlandPrivacyPolicyDialog;
import com.dc.angry.plugin_dc_protocol.dialog.PlusMainlandThirdPartyListDialog;
import com.dc.angry.plugin_dc_protocol.dialog.PlusMainlandUserAgreementDialog;
import com.dc.angry.plugin_dc_protocol.dialog.PlusOpenBiddingDialog;
import com.dc.angry.plugin_dc_protocol.dialog.PlusOverSeaProtocolHomeDialog;
import com.dc.angry.plugin_dc_protocol.dialog.PlusPrivacyPolicyDialog;
import com.dc.angry.plugin_dc_protocol.dialog.PlusProtocolHomeDialog;
import com.dc.angry.plugin_dc_protocol.dialog.PlusUserAgreementDialog;
import com.dc.angry.plugin_dc_protocol.impl.IPrivacyListener;

import java.lang.ref.WeakReference;
import java.util.Locale;

import okhttp3.OkHttpClient;

/**
 * getInstance returns null until init has run, and each init call replaces the previous instance
 * and its handler.
 */
public class AgreementSdk {

	private String privacyPolicyContent;
	private String userAgreementContent;
	/**
	 * When true, the constructor fixes the language to "zh-cn" and each show method picks the
	 * Mainland dialog classes.
	 */
	public boolean isChineseMainland;
	public boolean isHideRejectBtn;
	/**
	 * Message code carried by every posted message; the handler ignores all other codes.
	 */
	public final static int UPDATE_LANGUAGE = 19;

	/**
	 * Context whose locale the handler checks and updateLanguage changes; setContext, the text
	 * methods and sendMessage set it, and the handler sets it back to null just before running the
	 * action.
	 */
	private Context mContext;
	private final Application mApplication;
	/**
	 * Lowercased language tag; the handler checks whether the "language-country" string of the
	 * current locale contains it.
	 */
	private String mLanguage;
	private int mOrientation;
	public boolean mAdapter;
	private OkHttpClient mOkHttpClient;

	private static AgreementSdk sInstance;

	/**
	 * The constructor calls lang.toLowerCase() when isChineseMainland is false, so lang must not
	 * be null in that case.
	 */
	private AgreementSdk(Application application, String lang, boolean isChineseMainland,boolean isHideRejectBtn, int screenOrientation) {
		this.mApplication = application;
		if (isChineseMainland){
			mLanguage = "zh-cn";
		} else
		{
			mLanguage=lang.toLowerCase();
		}
		this.isChineseMainland=isChineseMainland;
		this.isHideRejectBtn=isHideRejectBtn;
		mOrientation=screenOrientation;
		// The handler runs on the main looper so dialogs and TextView updates happen on the UI
		// thread. It is stored in a static field that each new instance overwrites.
		workHandler=new Handler(Looper.getMainLooper()){
			@Override
			public void handleMessage(Message msg) {
				if (UPDATE_LANGUAGE == msg.what) {
					Locale locale = null;
					if (Build.VERSION.SDK_INT >= 24) {// 7.0+获取主语言环境
						locale = LocaleList.getDefault().get(0);
					} else {
						locale = Locale.getDefault();
					}
					// A set mContext takes priority over the device default, so the check reflects
					// the resources the action will read.
					if (mContext != null) {
						locale = mContext.getResources().getConfiguration().locale;
					}
					String country = locale.getCountry();
					String language = locale.getLanguage();
					boolean resultIsOk;
					String currentLanguage=language;
					// Example: locale zh_CN gives "zh-CN", lowercased "zh-cn", which contains
					// "zh-cn", so resultIsOk is true; locale en with no country gives just "en".
					if (!TextUtils.isEmpty(country)) {
						currentLanguage += "-" + country;
					}
					resultIsOk=currentLanguage.toLowerCase().contains(getLanguage());
					// arg1 counts attempts: sendMessage starts at 1, so it allows up to four
					// retries (128 ms at most); the text methods start at 2, so they allow up to
					// three.
					int index=msg.arg1;
					// 语言尚未生效时重新设置并延时重试，arg1 达到 5 后不再重试
					if (!resultIsOk && index < 5) {
						// Drops any other pending message for the same action, so only one retry
						// chain per action is queued.
						removeMessages(msg.what, msg.obj);
						Message message = workHandler.obtainMessage();
						message.what = msg.what;
						message.obj = msg.obj;
						index++;
						message.arg1=index;
						// Reapplies the locale before the delayed recheck so the next pass can see
						// the change.
						updateLanguage();// 设置成对应的语言
						sendMessageDelayed(message,32);
					} else {
						// Reached on a locale match or once arg1 is 5, so the action runs even if
						// the locale never matched.
						mContext =null;
						Object obj = msg.obj;
						if (obj != null && obj instanceof Action0) {
							((Action0) obj).call();
						}
					}
				}
			}
		};
	}


	/**
	 * Must run before any getInstance call.
	 */
	public static void init(Application application, String lang, boolean isChineseMainland,boolean isHideRejectBtn, int screenOrientation) {
		sInstance = new AgreementSdk(application,lang, isChineseMainland,isHideRejectBtn, screenOrientation);
	}


	/**
	 * Does nothing when the language is null or empty. With mContext set, setLocal updates both
	 * that context and the application; otherwise only the application resources are updated.
	 */
	public void updateLanguage() {
		if(TextUtils.isEmpty(getLanguage())){
			return;
		}
		if (mContext != null) {
			setLocal(mContext);
		} else {
			Locale localLocale = getLanguageLocale(getLanguage());
			setApplicationLanguage(mApplication.getApplicationContext(), localLocale);
		}
	}

	/**
	 * Maps a tag to a Locale: "zh" or "zh-cn" gives CHINA, null or empty gives the device default,
	 * any other "zh…" gives TAIWAN, "en…" gives ENGLISH, and "ja…" gives JAPANESE. Other tags are
	 * split on "-", so "pt-br" gives Locale("pt", "br").
	 */
	public static Locale getLanguageLocale(String language) {
		Locale localLocale = null;
		if ("zh".equalsIgnoreCase(language) || "zh-cn".equalsIgnoreCase(language)) {
			localLocale = Locale.CHINA;
		} else if (TextUtils.isEmpty(language)) {
			if (Build.VERSION.SDK_INT >= 24) {// 7.0+获取主语言环境
				localLocale = LocaleList.getDefault().get(0);
			} else {
				localLocale = Locale.getDefault();
			}
		} else if (language.toLowerCase().startsWith("zh")) {
			return Locale.TAIWAN;
		} else if (language.toLowerCase().startsWith("en")) {
			return Locale.ENGLISH;
		} else if (language.toLowerCase().startsWith("ja")) {
			return Locale.JAPANESE;
		}else {
			// With three or more parts, only the first three are used as language, country and
			// variant.
			String[] strings = language.split("-");
			if (strings.length == 1) {
				localLocale = new Locale(strings[0], "");
			} else if (strings.length == 2) {
				localLocale = new Locale(strings[0], strings[1]);
			} else {
				localLocale = new Locale(strings[0], strings[1], strings[2]);
			}
		}
		return localLocale;
	}

	/**
	 * Lets the next updateLanguage or handler pass use this activity's resources.
	 */
	public void setContext(Activity pActivity) {
		this.mContext = pActivity;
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

	/**
	 * Null until the constructor assigns it, so any method that posts before init fails.
	 */
	private static Handler workHandler;

	public Handler getWorkHandler() {
		return workHandler;
	}

	public int getOrientation(){return mOrientation;}

	/**
	 * Reads the string through the Application context. The TextView is held weakly, so if it is
	 * collected before the message is handled, the update is skipped.
	 */
	public void setText(final WeakReference<TextView> tvRef, int id) {
		getString(getApplication(), id, new Action1<String>() {
			@Override
			public void call(String result) {
				TextView textView = tvRef.get();
				if (textView != null) {
					textView.setText(result);
				}
			}
		});
	}


	/**
	 * The HTML string is read from pContext's resources only after the locale check, so it comes
	 * out in the applied language.
	 */
	public void setTextHtml(final WeakReference<TextView> tvRef, final Context pContext, final int res) {
		this.mContext=pContext;
		Message message =workHandler.obtainMessage();
		message.what= UPDATE_LANGUAGE;
		message.arg1=2;
		message.obj=(Action0) new Action0() {
			@Override
			public void call() {
				TextView textView = tvRef.get();
				if (textView != null) {
					textView.setText(Html.fromHtml(pContext.getResources().getString(res)));
				}
			}
		};
		workHandler.sendMessage(message);
	}


	/**
	 * Only the first occurrence of match becomes clickable, and click receives null. Offsets found
	 * in spanned.toString() line up with the builder because both come from the same Spanned.
	 */
	public void setTextHtmlMatchClick(final WeakReference<TextView> tvRef, final Context pContext, final int res, final String match, final Action1<Object> click) {
		this.mContext=pContext;
		Message message =workHandler.obtainMessage();
		message.what=UPDATE_LANGUAGE;
		message.arg1=2;
		message.obj=(Action0) new  Action0() {
			@Override
			public void call() {
				TextView textView = tvRef.get();
				if (textView != null) {
					String string = pContext.getResources().getString(res);
					Spanned spanned = Html.fromHtml(string);
					SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(spanned);
					// 创建ClickableSpan，设置点击事件时的实际操作
					ClickableSpan clickableSpan = new ClickableSpan() {
						@Override
						public void onClick(View widget) {
							click.call(null);
						}

						@Override
						public void updateDrawState(TextPaint ds) {
							super.updateDrawState(ds);
							// 设置文字的颜色
							ds.setColor(getResources().getColor(R.color.dc_protocol_highlight_color));
						}
					};
					// 通过setSpan方法将ClickableSpan对象添加到SpannableStringBuilder中
					String plainText = spanned.toString();
					// If match is absent, the text is shown with no clickable span.
					if (plainText.contains(match)) {
						int startPosition = plainText.indexOf(match);
						spannableStringBuilder.setSpan(clickableSpan, startPosition, startPosition + match.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					// 设置TextView的MovementMethod为LinkMovementMethod
					textView.setMovementMethod(LinkMovementMethod.getInstance());
					// 取消点击时的背景色
					textView.setHighlightColor(getResources().getColor(R.color.dc_transparent));
					// 将SpannableStringBuilder设置为TextView的文本
					textView.setText(spannableStringBuilder);
				}
			}
		};
		workHandler.sendMessage(message);
	}

	/**
	 * Delivers the string asynchronously on the main thread after the locale check, with arg1 at
	 * 2.
	 */
	public void getString(Context pContext, int res, Action1<String> action) {
		this.mContext=pContext;
		Message message =workHandler.obtainMessage();
		message.what=UPDATE_LANGUAGE;
		message.arg1=2;
		message.obj=(Action0) new  Action0() {
			@Override
			public void call() {
				action.call(pContext.getResources().getString(res));
			}
		};
		workHandler.sendMessage(message);
	}

	public void showHomePage(final Activity activity,final IPrivacyListener listener) {
		showHomePage(new WeakReference<>(activity),listener);
	}



	/**
	 * Always shows the Mainland home dialog, whatever the value of isChineseMainland.
	 */
	public void showHomePage(final WeakReference<Activity> weakReference, final IPrivacyListener listener) {
		sendMessage(weakReference, () -> {
			Activity activity=weakReference.get();
			if (activity == null) {
				return;
			}
			PlusProtocolHomeDialog homeDialog=new PlusProtocolHomeDialog(activity,listener);
			homeDialog.setAdapterFullScreen(false);
			DialogUtils.getInstance().showDialog(homeDialog,activity);
		});
	}


	/**
	 * Chooses the Mainland or overseas home dialog by isChineseMainland.
	 */
	public void showHomePage(final WeakReference<Activity> weakReference,boolean isTransParent, final IPrivacyListener listener) {

		sendMessage(weakReference, () -> {
			Activity activity=weakReference.get();
			if (activity == null) {
				return;
			}
			if (isChineseMainland){
				PlusProtocolHomeDialog homeDialog=new PlusProtocolHomeDialog(activity,listener);
				homeDialog.setAdapterFullScreen(false);
				DialogUtils.getInstance().showDialog(homeDialog,activity);
			}else{
				PlusOverSeaProtocolHomeDialog homeDialog=new PlusOverSeaProtocolHomeDialog(activity,listener);
				homeDialog.setAdapterFullScreen(false);
				DialogUtils.getInstance().showDialog(homeDialog,activity);
			}

		});
	}


	public void showUserAgreement(final WeakReference<Activity> weakReference) {
		sendMessage(weakReference, () -> {
			Activity activity=weakReference.get();
			if (activity == null) {
				return;
			}
			// The region flag is read from the current singleton, not from this instance.
			if(getInstance().isChineseMainland){
				PlusMainlandUserAgreementDialog dialog =new PlusMainlandUserAgreementDialog(activity);
				DialogUtils.getInstance().showDialog(dialog,activity);
			}else{
				PlusUserAgreementDialog dialog=new PlusUserAgreementDialog(activity);
				DialogUtils.getInstance().showDialog(dialog,activity);
			}

		});
	}

	/**
	 * Only the overseas branch uses showSingleDialog; the Mainland branch uses showDialog.
	 */
	public void showUserAgreementNoTranslucent(final WeakReference<Activity> weakReference) {
		sendMessage(weakReference, () -> {
			Activity activity=weakReference.get();
			if (activity == null) {
				return;
			}
			if(getInstance().isChineseMainland){
				PlusMainlandUserAgreementDialog dialog =new PlusMainlandUserAgreementDialog(activity);
				DialogUtils.getInstance().showDialog(dialog,activity);
			}else{
				PlusUserAgreementDialog dialog=new PlusUserAgreementDialog(activity);
				DialogUtils.getInstance().showSingleDialog(dialog,activity);
			}

		});
	}


	public void showUserAgreement(final WeakReference<Activity> weakReference, String serial) {
		sendMessage(weakReference, () -> {
			Activity activity=weakReference.get();
			if (activity == null) {
				return;
			}
			if(getInstance().isChineseMainland){
				PlusMainlandUserAgreementDialog dialog =new PlusMainlandUserAgreementDialog(activity,serial);
				DialogUtils.getInstance().showDialog(dialog,activity);
			}else{
				PlusUserAgreementDialog dialog=new PlusUserAgreementDialog(activity,serial);
				DialogUtils.getInstance().showDialog(dialog,activity);
			}
		});
	}

	public void showUserAgreementNoTranslucent(final WeakReference<Activity> weakReference, String serial) {
		sendMessage(weakReference, () -> {
			Activity activity=weakReference.get();
			if (activity == null) {
				return;
			}
			if(getInstance().isChineseMainland){
				PlusMainlandUserAgreementDialog dialog =new PlusMainlandUserAgreementDialog(activity,serial);
				DialogUtils.getInstance().showDialog(dialog,activity);
			}else{
				PlusUserAgreementDialog dialog=new PlusUserAgreementDialog(activity,serial);
				DialogUtils.getInstance().showSingleDialog(dialog,activity);
			}

		});
	}

	public void showPrivacyPolicy(final WeakReference<Activity> weakReference) {
		sendMessage(weakReference, () -> {
			Activity activity=weakReference.get();
			if (activity == null) {
				return;
			}
			if(getInstance().isChineseMainland){
				PlusMainlandPrivacyPolicyDialog dialog =new PlusMainlandPrivacyPolicyDialog(activity);
				DialogUtils.getInstance().showDialog(dialog,activity);
			}else{
				PlusPrivacyPolicyDialog dialog=new PlusPrivacyPolicyDialog(activity);
				DialogUtils.getInstance().showDialog(dialog,activity);
			}
		});
	}

	/**
	 * Both branches use showSingleDialog here.
	 */
	public void showPrivacyPolicyNoTranslucent(final WeakReference<Activity> weakReference) {
		sendMessage(weakReference, () -> {
			Activity activity=weakReference.get();
			if (activity == null) {
				return;
			}
			if(getInstance().isChineseMainland){
				PlusMainlandPrivacyPolicyDialog dialog =new PlusMainlandPrivacyPolicyDialog(activity);
				DialogUtils.getInstance().showSingleDialog(dialog,activity);
			}else{
				PlusPrivacyPolicyDialog dialog=new PlusPrivacyPolicyDialog(activity);
				DialogUtils.getInstance().showSingleDialog(dialog,activity);
			}
		});
	}

	public void showPrivacyPolicy(final WeakReference<Activity> weakReference, String serial) {
		sendMessage(weakReference, () -> {
			Activity activity=weakReference.get();
			if (activity == null) {
				return;
			}
			if(getInstance().isChineseMainland){
				PlusMainlandPrivacyPolicyDialog dialog =new PlusMainlandPrivacyPolicyDialog(activity,serial);
				DialogUtils.getInstance().showDialog(dialog,activity);
			}else{
				PlusPrivacyPolicyDialog dialog=new PlusPrivacyPolicyDialog(activity,serial);
				DialogUtils.getInstance().showDialog(dialog,activity);
			}
		});
	}

	/**
	 * As in showUserAgreementNoTranslucent, only the overseas branch uses showSingleDialog.
	 */
	public void showPrivacyPolicyNoTranslucent(final WeakReference<Activity> weakReference, String serial) {
		sendMessage(weakReference, () -> {
			Activity activity=weakReference.get();
			if (activity == null) {
				return;
			}
			if(getInstance().isChineseMainland){
				PlusMainlandPrivacyPolicyDialog dialog =new PlusMainlandPrivacyPolicyDialog(activity,serial);
				DialogUtils.getInstance().showDialog(dialog,activity);
			}else{
				PlusPrivacyPolicyDialog dialog=new PlusPrivacyPolicyDialog(activity,serial);
				DialogUtils.getInstance().showSingleDialog(dialog,activity);
			}

		});
	}

	/**
	 * Always uses the Mainland third-party list dialog.
	 */
	public void showThirdPartyList(final WeakReference<Activity> weakReference, String serial) {
		sendMessage(weakReference, () -> {
			Activity activity=weakReference.get();
			if (activity == null) {
				return;
			}
			DialogUtils.getInstance().showDialog(new PlusMainlandThirdPartyListDialog(activity, serial),activity);
		});
	}


	public void showThirdPartyList(final WeakReference<Activity> weakReference, String serial, String url) {
		sendMessage(weakReference, () -> {
			Activity activity=weakReference.get();
			if (activity == null) {
				return;
			}
			if (url.startsWith("https") || url.startsWith("http") || url.startsWith("www.")) {
				Uri uri = Uri.parse(url.startsWith("www.") ? "http://" + url : url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				activity.startActivity(intent);
			} else {
				DialogUtils.getInstance().showDialog(new PlusMainlandThirdPartyListDialog(activity, serial, url),activity);
			}
		});
	}

	public void showThirdPartyListNoTranslucent(final WeakReference<Activity> weakReference, String serial) {
		sendMessage(weakReference, () -> {
			Activity activity=weakReference.get();
			if (activity == null) {
				return;
			}
			DialogUtils.getInstance().showSingleDialog(new PlusMainlandThirdPartyListDialog(activity, serial),activity);
		});
	}


	public void showThirdPartyListNoTranslucent(final WeakReference<Activity> weakReference, String serial, String url) {
		sendMessage(weakReference, () -> {
			Activity activity=weakReference.get();
			if (activity == null) {
				return;
			}
			if (url.startsWith("https") || url.startsWith("http") || url.startsWith("www.")) {
				Uri uri = Uri.parse(url.startsWith("www.") ? "http://" + url : url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				activity.startActivity(intent);
			} else {
				DialogUtils.getInstance().showSingleDialog(new PlusMainlandThirdPartyListDialog(activity, serial, url),activity);
			}
		});
	}


	public void showOpenBidding(final WeakReference<Activity> weakReference, IPrivacyListener listener) {
		sendMessage(weakReference, () -> {
			Activity activity=weakReference.get();
			if (activity == null) {
				return;
			}
			DialogUtils.getInstance().showDialog(new PlusOpenBiddingDialog(activity, listener),activity);
		});

	}

	public void showAgeConfirm(final WeakReference<Activity> weakReference, IPrivacyListener listener,int age) {
		sendMessage(weakReference, () -> {
			Activity activity=weakReference.get();
			if (activity == null) {
				return;
			}
			DialogUtils.getInstance().showDialog(new PlusAgeConfirmDialog(activity, listener,age),activity);
		});
	}

	/**
	 * Application resources, used here for the link highlight and transparent colors.
	 */
	public Resources getResources() {
		return mApplication.getResources();
	}

	/**
	 * First updates the application resources, then copies pContext's configuration, sets the
	 * locale, and applies it in place with updateConfiguration. The context returned by
	 * createConfigurationContext is not kept, so the in-place update is what changes pContext.
	 */
	public void setLocal(Context pContext) {
		Locale localLocale = getLanguageLocale(getLanguage());
		setApplicationLanguage(pContext, localLocale);
		Resources resources = pContext.getResources();
		Configuration configuration = new Configuration(resources.getConfiguration());
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			// 设置目标语言
			configuration.setLocale(localLocale);
			// 更新多语言环境
			pContext.createConfigurationContext(configuration);
		} else {
			configuration.locale = localLocale;
		}
		//更新语言方法
		resources.updateConfiguration(configuration, resources.getDisplayMetrics());
	}


	private String getLanguage() {
		return mLanguage;
	}

	/**
	 * Null or empty tags are ignored. The new tag only takes effect on the next updateLanguage or
	 * handler check.
	 */
	public void setLanguage(String lang) {
		if(TextUtils.isEmpty(lang)){
			return;
		}
		mLanguage = lang.toLowerCase();
	}

	/**
	 * Changes the application's Configuration object in place. On API 24 and up it also replaces
	 * the process-wide default LocaleList.
	 */
	public static void setApplicationLanguage(Context context, Locale newLocale) {
		Resources oldResources = context.getApplicationContext().getResources();
		DisplayMetrics oldDisplayMetrics = oldResources.getDisplayMetrics();
		// 获取更改国际化语言之前的配置
		Configuration oldConfiguration = oldResources.getConfiguration();
		oldConfiguration.locale = newLocale;
		if (Build.VERSION.SDK_INT >= 24) {// 7.0+
			LocaleList localeList = new LocaleList(newLocale);
			LocaleList.setDefault(localeList);
			oldConfiguration.setLocales(localeList);
			context.getApplicationContext().createConfigurationContext(oldConfiguration);
		}
		oldResources.updateConfiguration(oldConfiguration, oldDisplayMetrics);
	}

	public void exit() {
		DialogUtils.getInstance().exit();
	}


	/**
	 * Drops the request silently if the activity is gone, finishing or destroyed. Each action
	 * rechecks its weak reference because the activity can be collected during the retry delays.
	 */
	private void sendMessage(WeakReference<Activity> weakReference, Action0 action0) {
		Activity activity= weakReference.get();
		if (activity==null){
			return;
		}
		if (!isCanShow(activity)){
			return;
		}
		this.mContext =activity;
		Message message =workHandler.obtainMessage();
		message.what=UPDATE_LANGUAGE;
		message.arg1=1;
		message.obj=action0;
		workHandler.sendMessage(message);
	}

	/**
	 * isDestroyed exists only from API 17, so older devices rely on isFinishing alone.
	 */
	public boolean isCanShow(Activity activity){
		if (activity == null || activity.isFinishing()) {
			return false;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			if (activity.isDestroyed()) {
				return false;
			}
		}
		return true;
	}


	/**
	 * Created on first call and then reused by later callers.
	 */
	public OkHttpClient getOkhttpClient(){
		if (mOkHttpClient==null){
			mOkHttpClient=new OkHttpClient.Builder().build();
		}
		return mOkHttpClient;
	}

	public void setScreenAdapter(boolean adapter) {
		this.mAdapter = adapter;
	}

	public void showThirdPartyListForOutLink(final Activity pContext, String url){
		if(TextUtils.isEmpty(url)){
			return;
		}
		AgreementSdk.getInstance().getWorkHandler().post(()->{
			if (pContext == null) {
				return;
			}
			if (url.startsWith("https") || url.startsWith("http") || url.startsWith("www.")) {
				Uri uri = Uri.parse(url.startsWith("www.") ? "http://" + url : url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				pContext.startActivity(intent);
			}
		});
	}
}
