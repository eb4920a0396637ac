/*
 * Records vital events as VitalLogBean rows under the name angry_vital and uploads them through
 * BaseLogger. logVital stamps each event with an ISO 8601 time and with the engine type and
 * version from the common_config.json asset. It stores the event and calls send once the write
 * succeeds, and a failed write is logged with its stack trace. The config is parsed lazily on
 * first use and cached in configJson and configObject.
 */
package com.dc.angry.plugin_log.log.logger

import android.content.Context
import android.util.Log
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.annotation.JSONCreator
import com.alibaba.fastjson.annotation.JSONField
import com.alibaba.fastjson.parser.Feature
import com.dc.angry.base.arch.tuple.Tuple2
import com.dc.angry.base.task.Tasker
import com.dc.angry.plugin_log.api.IRepository
import com.dc.angry.plugin_log.api.IUploader
import com.dc.angry.plugin_log.api.logger.IVitalLogger
import com.dc.angry.utils.common.DateUtil
import com.dc.angry.plugin_log.log.LogUploader
import com.dc.angry.plugin_log.log.store.DatabaseLogRepository
import com.dc.angry.utils.common.DeviceUtil
import com.dc.angry.utils.common.Utils
import com.dc.angry.utils.log.Agl
import java.util.Date

class VitalLogger(context: Context, isTest: Boolean?) : BaseLogger<VitalLogger.VitalLogBean>(), IVitalLogger {
    public override fun getRepository(): IRepository<VitalLogBean> {
        return store
    }

    public override fun getUploader(): IUploader<VitalLogBean> {
        return uploader
    }

    /**
     * Fastjson maps each property to the key named in its JSONField, and JSONCreator lets it build
     * instances through this constructor.
     */
    data class VitalLogBean @JSONCreator constructor(
        @JSONField(name = "event_time")
        val event_time: String?
        ,
        @JSONField(name = "vital_type")
        val vital_type: String,
        @JSONField(name = "vital_id")
        val vital_id: String,
        @JSONField(name = "extra")
        val extra: Any?,
        @JSONField(name = "engine_type")
        val engine_type: Any?,
        @JSONField(name = "engine_version")
        val engine_version: Any?)

    /**
     * Declared before init, so getName already returns this when the repository is created there.
     */
    private val loggerName = "angry_vital"
    private val store: DatabaseLogRepository<VitalLogBean>
    private val uploader: LogUploader<VitalLogBean>
    /**
     * An empty string marks the config as not yet read, and configObject is assigned only after a
     * parse.
     */
    private var configJson = ""
    private lateinit var configObject: JSONObject

    override fun getName(): String {
        return loggerName
    }

    override fun logVital(type: String, vitalId: String, extra: Any?) {
        // Each call looks up two keys, engineType and engineVersion. The asset is read only while
        // configJson is still empty.
        Tasker.from(store.put(VitalLogBean(DateUtil.getISO8601Timestamp(Date()), type, vitalId, extra,getEngineInfo("engineType"),getEngineInfo("engineVersion"))))
                .await({ sendOnSuccess(this, it) }, { logError(it) })
    }


    protected fun getStore(): DatabaseLogRepository<VitalLogBean> {
        return store
    }

    protected fun getUploaderImpl(): LogUploader<VitalLogBean> {
        return uploader
    }

    /**
     * Returns the value for type from the cached config, or an empty string if reading or parsing
     * throws.
     */
    private fun getEngineInfo(type:String):String{
        var value = ""
        try {
            // If readAssets returns an empty string, configJson stays empty and the asset is read
            // again on the next call.
            if (configJson  == ""){
                configJson  = DeviceUtil.readAssets(Utils.getApp(),"common_config.json")
                configObject = JSONObject.parseObject(configJson, Feature.OrderedField)
            }
            value = configObject.getString(type)
        }catch (e : Exception){
            // missing or unreadable config yields an empty value
        }
        return value
    }

    companion object {
        private fun sendOnSuccess(vitalLogger: VitalLogger, unused: Void?) {
            vitalLogger.send()
        }

        private fun logError(throwable: Throwable) {
            Agl.e { buildErrorTuple(throwable) }
        }

        private fun buildErrorTuple(throwable: Throwable): Tuple2<String, Array<Any>> {
            return Tuple2(Log.getStackTraceString(throwable), arrayOf())
        }
    }

    init {
        // The class token lets the repository rebuild stored rows as VitalLogBean.
        store = DatabaseLogRepository(getName(), context, VitalLogBean::class.java)
        uploader = LogUploader(isTest)
    }
}
