/*
 * Keeps per-day log files for one log type, and lets callers read them, delete them and upload log
 * text to a gateway. dump passes each record to a strategy, which the subclass's initStrategy
 * creates on first use unless changeLogStrategy has already set one. File names join logType()
 * with the day, so read and delete find a file by its date alone. send builds a JSON request
 * holding device and app details and the compressed, Base64-encoded log text. It sends the request
 * through a gateway service that is looked up on first use and returns the CrashRespondData.
 */
package com.dc.angry.abstraction.abs.log

import android.content.pm.PackageInfo
import android.os.Build
import android.util.Base64
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.dc.angry.api.bean.log.AbsLogInfo
import com.dc.angry.api.bean.service.crash.CrashRespondData
import com.dc.angry.api.gateway.IBaseGatewayService
import com.dc.angry.api.interfaces.ICompressHandler
import com.dc.angry.api.interfaces.log.ILogMachine
import com.dc.angry.api.interfaces.log.ILogMachineStrategy
import com.dc.angry.api.service.ServiceFinderProxy
import com.dc.angry.api.service.internal.IBackendLogService
import com.dc.angry.api.service.internal.IGatewayInnerService
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.utils.common.AppUtils
import com.dc.angry.utils.common.CachePathUtils
import com.dc.angry.utils.common.DateUtil
import com.dc.angry.utils.common.DeviceUtil
import com.dc.angry.utils.common.FileIOUtils
import com.dc.angry.utils.common.Utils
import com.dc.angry.utils.time.SingleThread
import java.io.File
import java.util.Date
import kotlin.text.Charsets

/**
 * 日志功能代理器
 * 管控上传和下载的基本流程
 */
internal abstract class AbsLogMachine<T : AbsLogInfo> : ILogMachine<T> {

    //X-crash类型log文件名包含的字符串
	private val X_CRASH_PREFIX = "tombstone"

    private lateinit var logStrategy: ILogMachineStrategy<T>
    private var compressHandler: ICompressHandler? = null
    private var mGatewayService: IGatewayInnerService? = null
    private var mBackendLogService: IBackendLogService? = null
    private var mPkgInfo: PackageInfo? = null

    /**
     * The strategy is created on the first call only. If changeLogStrategy runs before that call,
     * initStrategy is never invoked.
     */
    override fun getStrategy(): ILogMachineStrategy<T> {
        if (!::logStrategy.isInitialized) {
            logStrategy = initStrategy()
        }
        return logStrategy
    }

    override fun dump(data: T): ITask<Unit> {
        return getStrategy().handle(data)
    }

    override fun changeLogStrategy(strategy: ILogMachineStrategy<T>) {
        logStrategy = strategy
    }

    override fun write(data: String) {
    }


    override fun read(): List<String> {
        return read(Date())
    }

    /**
     * A missing file gives an empty list, so callers cannot tell a missing file from an empty one.
     */
    override fun read(date: Date): List<String> {
        val file = File(CachePathUtils.getLogDirPath(), getFileName(date.time))
        return if (file.exists()) {
            FileIOUtils.readFile2List(file)
        } else {
            ArrayList()
        }
    }

    override fun delete(): Boolean {
        return delete(Date())
    }

    /**
     * The same name is tried in the normal log directory and then in the crash directory. At most
     * one file is removed, the normal log taking priority, and the result is false when neither
     * file exists.
     */
    override fun delete(date: Date): Boolean {
        val fileName = getFileName(date.time)
        //删除普通log
        var file = File(CachePathUtils.getLogDirPath(), fileName)
        //删除crashLog
        if (!file.exists()) {
            file = File(CachePathUtils.getCrashLogDirPath(), fileName)
        }

        return if (file.exists()) {
            file.delete()
        } else {
            false
        }
    }

    override fun deleteFile(file: File): Boolean {
        return file.delete()
    }

    /**
     * The date is cut to the day, so all calls on the same calendar day for one type yield the
     * same name.
     */
    override fun getFileName(date: Long): String {
        return "${logType()}-${DateUtil.date(date, "yyyy_MM_dd")}"
    }

    override fun logFilesFromOtherPlace(): Array<File>? {
        return null
    }

    /**
     * With Long.MAX_VALUE there is in effect no upload cap unless a subclass overrides this.
     */
    override fun limitUploadCount(): Long{
        return Long.MAX_VALUE
    }

    /**
     * Each vararg element, null included, becomes one entry of the JSON array. Note that the
     * delegated call takes the payload first and the file second, the reverse of this signature.
     */
    override fun send(file: String, vararg data: Any?): ITask<CrashRespondData> {
        val array = JSONArray().apply {
            data.forEach {
                add(it)
            }
        }
         return send(array.toJSONString(), file)
    }

    override fun send(data: String, file: String): ITask<CrashRespondData> {
        return Tasker.just {
            // Passing true makes fastjson keep the keys in insertion order in the serialized body.
            JSONObject(true).apply {
                put("act_id", "1403")
                put("log_type", logType())
                put("device_id", DeviceUtil.getDeviceId())
                put("device_type", Build.MODEL)
                put("device_os", "Android")
                put("os_version_code", Build.VERSION.SDK_INT)
                put("os_version_name", Build.VERSION.RELEASE)
                put("stack_info", compressData(data))
                // A failure here is only printed, and the request is still sent without the app
                // fields. Package info is cached after the first successful lookup.
                try {
                    val packageName = Utils.getApp().packageName
                    if (mPkgInfo == null) {
                        mPkgInfo = AppUtils.getPackageInfo(packageName)
                    }
                    put("app_pkg_name", packageName)
                    put("app_version_code", mPkgInfo?.versionCode)
                    put("app_version_name", mPkgInfo?.versionName)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Subclasses add fields through extArgs. The three keys put afterwards overwrite
                // any of the same name, and file_date holds the file argument.
                put("ext", extArgs().apply {
                    put("send_time", DateUtil.date("yyyy-MM-dd'T'HH:mm:ssZ"))
                    put("file_date", file)
                    put("sdk_version", "3.2.9-rc.62")
                })
            }.let {
                IBaseGatewayService.GatewayRequestInfo().apply {
                    setBody(it.toJSONString())
                    servicePath = "sdkerr"
                }
            }
        }.hookMap { info, t ->
            SingleThread.asyncWait(5000) {
                t.onSuccess(info)
            }
        }.taskMap {
            gatewayService().distributeWithConvert(it, CrashRespondData::class.java)
        }.map {
            // Only the converted CrashRespondData from the gateway's result pair is kept.
            it.item2
        }.toTask()
    }

    /**
     * The marker may appear anywhere in the file name, not only at its start.
     */
    override fun isXCrashFile(file: File): Boolean {
        return file.name.contains(X_CRASH_PREFIX)
    }

    /**
     * The bytes are compressed by the handler registered under "GZIP". Base64.DEFAULT inserts line
     * breaks into the encoded text.
     */
    private fun compressData(data: String): String {
        return Base64.encode(getCompressHandler().compress(data.toByteArray()), Base64.DEFAULT).toString(
            Charsets.UTF_8
        )
    }

    /**
     * The lookup is repeated on every call while it returns null, and the !! throws if no handler
     * is found.
     */
    private fun getCompressHandler(): ICompressHandler {
        if (compressHandler == null) {
            compressHandler = ServiceFinderProxy.findService(
                "net", ICompressHandler::class.java, "GZIP"
                                                            )
        }
        return compressHandler!!
    }

    /**
     * As with the compress handler, a missing service makes the !! throw on each call.
     */
    private fun gatewayService(): IGatewayInnerService {
        if (mGatewayService == null) {
            mGatewayService = ServiceFinderProxy.findService(IGatewayInnerService::class.java)
        }
        return mGatewayService!!
    }

    private fun getBackendLogService(): IBackendLogService? {
        if (mBackendLogService == null) {
            mBackendLogService = ServiceFinderProxy.findService(IBackendLogService::class.java)
        }
        return mBackendLogService
    }

    protected abstract fun initStrategy(): ILogMachineStrategy<T>
}
