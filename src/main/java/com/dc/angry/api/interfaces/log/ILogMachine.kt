/*
 * Contract for a log store bound to one AbsLogInfo subtype. It writes and reads string entries,
 * deletes either everything or entries before a date, and uploads messages with a file through
 * send, which returns a crash-report response task. The strategy can be swapped at runtime through
 * changeLogStrategy and read back with getStrategy.
 */
package com.dc.angry.api.interfaces.log

import com.alibaba.fastjson.JSONObject
import com.dc.angry.api.bean.log.AbsLogInfo
import com.dc.angry.api.bean.service.crash.CrashRespondData
import com.dc.angry.base.task.ITask
import java.io.File
import java.util.Date

interface ILogMachine<T : AbsLogInfo> {

    fun extArgs(): JSONObject?

    fun getFileName(timestamp: Long): String

    fun delete(): Boolean

    /**
     * Date overload bounds deletion to entries before the given moment; the no-argument delete has
     * no such bound.
     */
    fun delete(before: Date): Boolean

    fun deleteFile(file: File): Boolean

    fun limitUploadCount(): Long

    fun logType(): String

    fun read(): List<String>?

    fun read(before: Date): List<String>?

    fun write(message: String)

    /**
     * dump takes the typed T record and returns a task, while write takes a plain string and
     * returns nothing.
     */
    fun dump(message: T): ITask<Unit>

    fun send(message: String, uploadFile: String): ITask<CrashRespondData>

    /**
     * The messages here are untyped and nullable, unlike the single String message in the other
     * send overload.
     */
    fun send(uploadFile: String, vararg messages: Any?): ITask<CrashRespondData>

    fun logFilesFromOtherPlace(): Array<File>?

    fun isXCrashFile(file: File): Boolean

    fun changeLogStrategy(strategy: ILogMachineStrategy<T>)

    fun getStrategy(): ILogMachineStrategy<T>

}
