/*
 * Translates text on a background thread, first checking a local cache keyed by an MD5 of the
 * content plus the target language. On a miss it tries the Google translator and, if that throws
 * or returns empty text, falls back to the gateway translator; results from either are saved to
 * the cache. onServiceLoad must run before onServiceStart, because start reads config to set up
 * the Google translator. mAndroidService must already be injected at start. Cache initialisation
 * is deferred until the Android lifecycle's onCreate event fires.
 */
package com.dc.angry.plugin_t_translate;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.api.gateway.IBaseGatewayService;
import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.external.ITranslateService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.base.task.IAwait;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.base.task.api.IDisposable;
import com.dc.angry.plugin_t_translate.translator.gateway.GatewayTranslator;
import com.dc.angry.plugin_t_translate.translator.google.GoogleTranslator;
import com.dc.angry.plugin_t_translate.db.TranslationCache;
import com.dc.angry.plugin_t_translate.stats.TranslateStats;
import com.dc.angry.utils.common.EncryptUtils;
import com.dc.angry.utils.common.UIHandler;
import com.dc.angry.utils.log.Agl;

@ServiceProvider(value = ITranslateService.class)
public class TranslateService implements IServiceLifecycle<TranslateService.Config>, ITranslateService {
	
	/**
	 * Built by fastjson from the keys google_translate_timeout and google_translate_url; both
	 * fields go straight to GoogleTranslator.init at start.
	 */
	public static class Config {
		
		public final int timeOut;
		
		public final String googleTranslateUrl;
		
		@JSONCreator
		public Config(@JSONField(name = "google_translate_timeout") int timeOut, @JSONField(name = "google_translate_url") String googleTranslateUrl) {
			this.timeOut = timeOut;
			this.googleTranslateUrl = googleTranslateUrl;
		}
	}
	
	@Override
	public void onServiceLoad(Config config) {
		this.config = config;
	}
	
	@Override
	public void onServiceStart() {
		// The cache is initialised inside the onCreate subscription, not at this call, because it
		// needs the Android context.
		mAndroidService.getLifeCycle().getOnCreate().subscribe(bundle -> TranslationCache.getInstance().init(mAndroidService.getContext()));
		GoogleTranslator.getInstance().init(config.timeOut, config.googleTranslateUrl);
	}
	
	/**
	 * Maps a language tag to the form sent to Google, for example "zh-hk" -> "zh-tw", "zh-cn" ->
	 * "zh" (the first test is skipped, then the suffix is cut), "en-us" -> "en" and "fr" -> "fr".
	 * A null language throws.
	 */
	private String getGoogleLanguage(String language) {
		
		if (language.contains("zh-") && !language.equals("zh-cn")) {
			
			return "zh-tw";
		}
		
		return language.contains("-") ? language.substring(0, language.indexOf("-")) : language;
	}
	
	@Override
	public void onServiceUnload() {
		
	}
	
	private Config config;
	
	IAndroidService mAndroidService;
	
	@Override
	public ITask<String> translate(String content, String srcLanguage, String targetLanguage) {
		
		// Every branch below must end in exactly one await.onSuccess or await.onError, or the
		// returned task never completes.
		return Tasker.empty().runOnSubThread(UIHandler.INSTANCE.sub()).<String>hookMap((o, await) -> {
			// Null or empty content fails at once with error 814001 and never reaches the cache or
			// any translator.
			if (content == null || content.equals("")) {
				
				await.onError(TranslateFactory.Translate_ERROR.create(814001));
				return;
			}
			
			// The key leaves out srcLanguage, so the same text sent to the same target hits the
			// cache whatever source language is given.
			String key = EncryptUtils.encryptMD5ToString(content + targetLanguage);
			
			String cacheContent = TranslationCache.getInstance().query(key);
			
			// An empty cached string counts as a miss, the same as no entry.
			if (cacheContent != null && !cacheContent.equals("")) {
				
				Agl.d("此次翻译为缓存的翻译!");
				await.onSuccess(cacheContent);
			} else {
				// Stats are collected only for the Google attempt and reported only when it fails.
				TranslateStats translateStats = new TranslateStats();
				translateStats.setTextLength(content.length());
				translateStats.setStartTime(System.currentTimeMillis());
				try {
					// Google gets the mapped target language from getGoogleLanguage, while the
					// gateway fallback below gets targetLanguage unchanged.
					String result = GoogleTranslator.getInstance().translate(content, srcLanguage, getGoogleLanguage(targetLanguage));
					
					// An empty result is thrown on purpose so it takes the same catch path and
					// gateway fallback as a real failure.
					if (result.equals("")) {
						
						throw new Exception("Google翻译内容为空!");
					} else {
						
						Agl.d("此次翻译为google翻译!");
						TranslationCache.getInstance().save(key, result);
						await.onSuccess(result);
					}
				} catch (Exception e) {
					
					// The end time is stamped on failure only, so costTime in the report measures
					// how long Google took to fail.
					translateStats.setEndTime(System.currentTimeMillis());
					translateStats.reportError(e);
					
					GatewayTranslator.getInstance().translate(content, srcLanguage, targetLanguage).await(new IAwait<IBaseGatewayService.GatewayRespondInfo>() {
						@Override
						public void onSubscribe(IDisposable d) {
							
						}
						
						@Override
						public void onSuccess(IBaseGatewayService.GatewayRespondInfo rawRespond) {
							
							// The body is expected to hold a JSON object whose "data" object has
							// an "aim_content" field holding the translated text.
							JSONObject jsonObject = JSON.parseObject(rawRespond.body);
							String resultContent = ((JSONObject)jsonObject.get("data")).get("aim_content").toString();
							TranslationCache.getInstance().save(key, resultContent);
							Agl.d("此次翻译为后端的必应翻译!");
							await.onSuccess(resultContent);
						}
						
						@Override
						public void onError(Throwable error) {
							// Only the gateway error is reported to the caller; the earlier Google
							// exception has already gone to TranslateStats.
							await.onError(TranslateFactory.Translate_ERROR.create(error));
						}
					});
				}
				
			}
		}).toTask();
	}
}
