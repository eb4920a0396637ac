/*
 * Converts maps into Android Bundles and turns objects into JSON and back with fastjson. It also
 * maps login type ids through a fixed table and turns callback-based work into suspend calls.
 * Bundle conversion recurses into nested JSON objects and logs any JSONException. The suspend
 * helpers resume the coroutine only through the continuation that the task or the given block is
 * handed.
 */
package com.dc.angry.utils.common

import android.os.Bundle
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.serializer.SerializerFeature
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.utils.log.Agl
import java.math.BigDecimal
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object MapUtils {
    /**
     * Each value is stored under its own key with the put method for its runtime type. A
     * JSONObject becomes a nested Bundle by recursion. For example, {"a":1,"b":{"c":"x"}} gives an
     * Int a and a Bundle b holding the String c.
     */
    fun convertMapToBundle(json: Map<String, Any?>): Bundle {
        val bundle = Bundle()
        try {
            for (key in json.keys) {
                when (val value = json[key]) {
                    is String -> bundle.putString(key, value)
                    is Int -> bundle.putInt(key, value)
                    is Long -> bundle.putLong(key, value)
                    is Boolean -> bundle.putBoolean(key, value)
                    is Float -> bundle.putFloat(key, value)
                    is Double -> bundle.putDouble(key, value)
                    is JSONObject -> {
                        bundle.putBundle(key, convertMapToBundle(value))
                    }
                    is BigDecimal -> bundle.putDouble(key, value.toDouble())
                    else -> {
                        // Null values are skipped, so the key is missing from the Bundle. Any
                        // other type is stored as its JSON text.
                        if (value != null) {
                            bundle.putString(key, JSON.toJSONString(value))
                        }
                    }
                }
            }

        } catch (e: JSONException) {
            // The entries put before the failure stay in the Bundle that is returned.
            Agl.lm(e)
        }
        return bundle
    }

    /**
     * 将对象转换成json
     */
    fun toJsonString(obj: Any?): String {
        // WriteMapNullValue keeps null entries, so mapOf("a" to null) gives {"a":null} and the key
        // is not dropped.
        return JSON.toJSONString(obj, JSON.DEFAULT_GENERATE_FEATURE or SerializerFeature.WriteMapNullValue.mask)
    }

    /**
     * If parsing throws, a blank instance is built through the public no-argument constructor. The
     * result is null only when that also fails.
     */
    fun <T> convertJsonToObject(json: String?, clz: Class<T>): T? {
        return try {
            JSON.parseObject(json, clz)
        } catch (e: Exception) {
            e.printStackTrace()
            try {
                clz.getConstructor().newInstance()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    /**
     * 新旧不一致
     */
    fun newLoginTypeIdConvertToOld(newLoginTypeId: String): String {
        // Ids in the table map to a name or to another id. For example, "101" and "501" both give
        // "facebook". Any id not listed, such as "999", comes back unchanged.
        return when (newLoginTypeId) {
            "101", "501" -> "facebook"
            "102" -> "twitter"
            "103", "514" -> "vkontakte"
            "104" -> "apple"
            "105", "516" -> "google"
            "136", "518" -> "huawei"
            "176", "553" -> "amazon"
            "155", "538" -> "honor"
            "115", "511" -> "24"
            "114", "512" -> "37"
            "116" -> "11"
            "118", "509" -> "7"
            "120", "517" -> "8"
            "507" -> "38"
            "149" -> "pgs"
            "112" -> "17"
            "111" -> "21"
            "117", "515" -> "27"
            "107", "506" -> "13"
            "109", "510" -> "20"
            "119", "513" -> "5"
            "108" -> "15"
            "121" -> "ap"
            "134", "504" -> "cmge"
            else -> newLoginTypeId
        }
    }

    /**
     * 旧的转新的
     */
    fun oldLoginTypeIdConvertToNew(oldLoginTypeId: String): String {
        return oldLoginTypeId
    }

    /**
     * Suspends until the task reports once. onSuccess resumes with the value and onError rethrows
     * the error in the caller.
     */
    suspend fun <T> forTask(task: ITask<T>): T = suspendCoroutine { continuation ->
        task.await(object : Tasker.StubAwait<T>() {
            override fun onSuccess(tr: T) {
                continuation.resume(tr)
            }

            override fun onError(e: Throwable) {
                continuation.resumeWithException(e)
            }
        })
    }

    /**
     * 线程执行切换与异常捕获
     */
    suspend fun <T> suspendWithTryCatch(code: (continuation: Continuation<T>) -> Unit): T = suspendCoroutine {
        // The block must resume the continuation itself. A throw inside the block is passed to the
        // caller as the coroutine's exception.
        try {
            code.invoke(it)
        } catch (e: Throwable) {
            it.resumeWithException(e)
        }
    }

    suspend fun <T> suspendWithTryCatch(
            dispatcher: CoroutineDispatcher,
            code: (continuation: Continuation<T>) -> Unit
    ): T = suspendCoroutine { continuation ->
        GlobalScope.launch(dispatcher) {
            try {
                code.invoke(continuation)
            } catch (e: Throwable) {
                continuation.resumeWithException(e)
            }
        }
    }
}
