/*
 * Persists log items as JSON lines through TaiHangLog into files under the Log cache directory,
 * one file per tag per day, and reads files back for upload. Put runs on DelayedExecutor under the
 * instance lock. When the day's file would pass 2 MB, put flushes, renames the file with a random
 * id and the .cache suffix, and trims old rotated files. Get first deletes tag files older than 30
 * days, then parses the most recently modified one. It returns an action that removes only the
 * bytes it counted as read, taking the same instance lock as put.
 */
package com.dc.angry.plugin_log.log.store

import com.alibaba.fastjson.JSON
import com.dc.angry.base.arch.action.Action0
import com.dc.angry.base.arch.tuple.Tuple2
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.plugin_log.executor.DelayedExecutor
import com.dc.angry.plugin_log.hook.hookOnThread
import com.dc.angry.utils.common.CachePathUtils
import com.dc.angry.utils.common.DateUtil
import com.dc.angry.utils.common.DeviceUtil
import com.dc.angry.utils.common.FileIOUtils
import com.dc.angry.utils.log.Agl
import com.dc.ee.mtaihang.TaiHangLog
import java.io.File
import java.util.Date

class FileLogRepository<T>(
        private val logTag: String,
        private val cls: Class<T>
) : BaseLogRepository<T>() {

    private val taiHangLog = TaiHangLog.getInstance()

    override fun put(data: T): ITask<Void> {
        return Tasker.from(super.put(data))
            .hookOnThread(DelayedExecutor)
            .map {
                synchronized(this) {
                    var msg = JSON.toJSONString(data)
                    // Writing happens only if the native library is already initialized or init
                    // returns 0. Otherwise nothing is written and the task still passes its input
                    // on.
                    if (taiHangLog.isInitNativeLibOk ||
                        taiHangLog.init(
                            CachePathUtils.getCacheDirPath("Log", true),
                            CachePathUtils.getCacheDirPath(CachePathUtils.DC_LOG_CACHE_ROOT, true),
                            262144L
                        ) == 0
                    ) {
                        val cacheDirPath = CachePathUtils.getCacheDirPath("Log", true)
                        // The name is the tag, a dash and the date as yyyy_MM_dd, so each day
                        // starts a new file.
                        val block = File(cacheDirPath, logTag + "-" + DateUtil.date(Date(), "yyyy_MM_dd"))
                        if (block.exists()) {
                            val parentFile = block.parentFile
                            // The size check uses the message before its newline is added below.
                            // Example: a 2,097,000-byte file plus a 200-byte message gives
                            // 2,097,200, which is above 2,097,152, so the file is rotated before
                            // this message is written.
                            if (block.length() + msg.toByteArray().size > MAX_FILE_SIZE) {
                                taiHangLog.flush()
                                // The new name keeps the tag prefix, which get's filter matches,
                                // and gains the .cache suffix, which trimOldFiles matches.
                                block.renameTo(File(parentFile, block.name.withCacheSuffix()))
                                if (parentFile != null && parentFile.exists()) {
                                    parentFile.trimOldFiles(logTag)
                                }
                            }
                        }
                        msg = String.format("%s\n", msg)
                        taiHangLog.write(logTag, msg)
                    }
                    it
                }
            }
            .toTask()
    }

    override fun get(): ITask<Tuple2<List<T>, Action0>> {
        return Tasker.from(super.get())
            .hookOnThread(DelayedExecutor)
            .map {
                val directory = File(CachePathUtils.getCacheDirPath("Log", true))
                directory.listFiles { _, fileName -> fileName.startsWith(logTag) }?.also { files ->
                    files.forEach { file ->
                        if (System.currentTimeMillis() - file.lastModified() > MAX_FILE_AGE_MS) {
                            val result = file.deleteFile()
                            Agl.d("Results of deleting file \"${file.name}\" : $result")
                        }
                    }
                }
                Unit
            }
            .map<Tuple2<List<T>, Action0>> {
                // Only the single most recently modified tag file is read per call, and other
                // files wait for later calls. No files, a directory or a read failure all yield
                // null.
                File(CachePathUtils.getCacheDirPath("Log", true))
                    .listFiles { _, fileName ->
                        fileName.startsWith(
                            logTag
                        )
                    }?.let { files ->
                        files.maxByOrNull { file -> file.lastModified() }?.let { logFile ->
                            if (logFile.exists() && !logFile.isDirectory) {
                                try {
                                    // The size taken here marks the boundary the acknowledge
                                    // action uses to split read bytes from newer ones.
                                    val read = logFile.length()
                                    Tuple2(
                                        FileIOUtils.readFile2List(logFile).flatMap { elem ->
                                            try {
                                                // A line that does not parse is skipped. Its bytes
                                                // still lie before read, so the action removes them
                                                // too.
                                                listOf(JSON.parseObject(elem, cls))
                                            } catch (e: Throwable) {
                                                emptyList<T>()
                                            }
                                        },
                                        Action0 {
                                            synchronized(this) {
                                                // what was written after the read stays for the next upload
                                                if (logFile.length() > read) {
                                                    // Example: read is 1,000 and the file has grown to
                                                    // 1,300, so bytes 1,000 to 1,299 are kept and
                                                    // written back as the whole file.
                                                    logFile.writeBytes(logFile.readBytes().let { it.copyOfRange(read.toInt(), it.size) })
                                                } else {
                                                    // No bytes were added after the read, so the whole
                                                    // file is removed.
                                                    logFile.deleteFile()
                                                }
                                            }
                                        }
                                    )
                                } catch (e: Throwable) {
                                    null
                                }
                            } else {
                                null
                            }
                        }
                    }
            }
            .toTask()
    }

    /**
     * Appends a random id and the cache suffix unless the name already ends with it.
     */
    private fun String.withCacheSuffix(): String {
        // Example: "event-<date>" becomes "event-<date>-<random id>.cache", and applying the
        // function again leaves it unchanged.
        return if (!endsWith(SUFFIX)) {
            String.format("%s-%s%s", this, DeviceUtil.getRandomId(), SUFFIX)
        } else this
    }

    /**
     * 删除旧的文件
     */
    private fun File.trimOldFiles(tag: String) {
        // Only files with this tag that end in .cache are counted, so the un-suffixed day file is
        // never trimmed here.
        listFiles { _, fileName -> fileName.startsWith(tag) && fileName.endsWith(SUFFIX) }
            ?.also { elements ->
                val maxCount = elements.size - MAX_FILE_COUNT
                if (elements.size > MAX_FILE_COUNT) {
                    val sortedElements = ArrayList<File>()
                    elements.forEach { current ->
                        if (sortedElements.size == 0) {
                            sortedElements.add(current)
                        } else {
                            var index = -1
                            // The scan runs down to 0, so index ends at the first position holding
                            // a newer file. This keeps the list sorted oldest first; when no file
                            // is newer, current is appended.
                            for (i in sortedElements.lastIndex downTo 0) {
                                val file = sortedElements[i]
                                if (current.lastModified() < file.lastModified()) {
                                    index = i
                                }
                            }
                            if (index < 0) {
                                index = sortedElements.size
                            }
                            if (index >= 0) {
                                sortedElements.add(index, current)
                                // Dropping the last, newest entry keeps only the maxCount oldest
                                // files, for example the 2 oldest of 7.
                                if (sortedElements.size > maxCount) {
                                    sortedElements.removeAt(sortedElements.size - 1)
                                }
                            }
                        }
                    }
                    // Deleting the collected oldest files leaves the 5 newest rotated files.
                    sortedElements.forEach { arrange ->
                        arrange.deleteFile()
                    }
                }
            }
    }

    /**
     * A null, missing or directory path returns false, and so does a delete that throws, so
     * callers can log or ignore the result.
     */
    private fun File?.deleteFile(): Boolean {
        return if (this != null && exists() && !isDirectory) {
            try {
                delete()
            } catch (e: Throwable) {
                e.printStackTrace()
                false
            }
        } else false
    }

    companion object {
        /**
         * 缓存后缀
         */
        private const val SUFFIX = ".cache"

        /**
         * 日志块最大值：2MB
         */
        private const val MAX_FILE_SIZE = (2 * 1024 * 1024).toLong()

        /**
         * 单个日志最大存储数量
         */
        private const val MAX_FILE_COUNT = 5

        /**
         * 最大缓存时长（单位毫秒）
         */
        private const val MAX_FILE_AGE_MS = 30 * 24 * 60 * 60 * 1000L
    }
}
