/*
 * Collects the start time, end time and text length of one failed Google translation. It then
 * sends them, with the exception's stack trace and message, as the event "translateError" in
 * category "googleTranslateError" through AKLogger.
 */
package com.dc.angry.plugin_t_translate.stats;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dc.angry.abstraction.impl.log.AKLogger;

import java.util.HashMap;
import java.util.Map;

public class TranslateStats {
	
	private final static String eventId = "translateError";
	private final static String eventCategory = "googleTranslateError";
	
	private long startTime = 0;
	private long endTime = 0;
	private int textLength = 0;
	
	/**
	 * 上报谷歌翻译失败事件
	 * @param e 异常
	 */
	public void reportError(Throwable e) {
		Map<String, String> eventMap = new HashMap<>();
		// The duration is given in seconds, for example start 1000 and end 3500 give "2.5"; unset
		// times stay 0 and give "0.0".
		eventMap.put("costTime", String.valueOf((float) (endTime - startTime) / 1000.0f));
		eventMap.put("textLength", String.valueOf(textLength));
		eventMap.put("throwableStack", Log.getStackTraceString(e));
		eventMap.put("throwableMessage", e.getMessage());
		// The string map is serialised and parsed back into a JSONObject because the event call
		// takes a JSONObject.
		AKLogger.event(eventCategory, eventId, JSONObject.parseObject(JSON.toJSONString(eventMap)));
	}
	
	
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}
	
	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
	
	public void setTextLength(int textLength) {
		this.textLength = textLength;
	}
}
