/*
 * Translates text with one blocking HTTP call through OkHttp to a configured web translation
 * endpoint. init builds the client and parses the endpoint, and calling it again replaces both;
 * translate throws IOException until both are set. The response is parsed as nested JSON arrays,
 * and the translated segments are joined into one string.
 */
package com.dc.angry.plugin_t_translate.translator.google;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 谷歌翻译（网页翻译接口，地址来自配置 google_translate_url），同步调用，需在子线程执行
 */
public class GoogleTranslator {

	private static final GoogleTranslator INSTANCE = new GoogleTranslator();

	private OkHttpClient client;
	private HttpUrl url;

	public static GoogleTranslator getInstance() {
		return INSTANCE;
	}

	/**
	 * @param timeout 超时时间，单位秒
	 * @param url     翻译接口地址
	 */
	public synchronized void init(int timeout, String url) {
		// callTimeout bounds the whole call, including connect, send and read.
		this.client = new OkHttpClient.Builder()
				.callTimeout(timeout, TimeUnit.SECONDS)
				.build();
		// An empty or unparsable address leaves url null, so later translate calls fail with
		// IOException.
		this.url = TextUtils.isEmpty(url) ? null : HttpUrl.parse(url);
	}

	/**
	 * @return 译文，接口没有译文时为 ""
	 */
	public String translate(String content, String src, String googleTarget) throws IOException {
		if (client == null || url == null) {
			throw new IOException("google translator is not set up");
		}
		// Query parameters are appended to whatever the configured address already holds; an empty
		// source language becomes "auto".
		HttpUrl requestUrl = url.newBuilder()
				.addQueryParameter("client", "gtx")
				.addQueryParameter("sl", TextUtils.isEmpty(src) ? "auto" : src)
				.addQueryParameter("tl", googleTarget)
				.addQueryParameter("dt", "t")
				.build();
		Request request = new Request.Builder()
				.url(requestUrl)
				.post(new FormBody.Builder().add("q", content).build())
				.build();
		try (Response response = client.newCall(request).execute()) {
			ResponseBody body = response.body();
			if (!response.isSuccessful() || body == null) {
				throw new IOException("google translate http " + response.code());
			}
			// [[["译文","原文",...],...],...]
			JSONArray sentences = JSON.parseArray(body.string()).getJSONArray(0);
			StringBuilder result = new StringBuilder();
			// Segments whose first element is null are skipped; an empty sentence list yields "".
			if (sentences != null) {
				for (int i = 0; i < sentences.size(); i++) {
					JSONArray sentence = sentences.getJSONArray(i);
					if (sentence != null && sentence.getString(0) != null) {
						result.append(sentence.getString(0));
					}
				}
			}
			return result.toString();
		}
	}
}
