/*
 * Stores log items as JSON rows in a LogDatabase obtained for msgTag and reads them back for
 * upload. Put and get both pass the base class's error gate first, then continue on
 * DelayedExecutor. Get prunes the table with clean() before loading rows. It returns the parsed
 * items together with an action that deletes the loaded rows by id.
 */
package com.dc.angry.plugin_log.log.store

import android.content.Context
import com.alibaba.fastjson.JSON
import com.dc.angry.base.arch.action.Action0
import com.dc.angry.base.arch.tuple.Tuple2
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.plugin_log.executor.DelayedExecutor
import com.dc.angry.plugin_log.db.ILogDao
import com.dc.angry.plugin_log.db.LogDatabase
import com.dc.angry.plugin_log.hook.hookOnThread
import com.dc.angry.utils.log.Agl

class DatabaseLogRepository<T>(msgTag: String, context: Context,
                               private val cls: Class<T>) : BaseLogRepository<T>() {
    private val logDatabase: LogDatabase

    init {
        logDatabase = LogDatabase.getInstance(context, msgTag)
    }

    override fun put(data: T): ITask<Void> {
        return Tasker.from(super.put(data))
                .hookOnThread(DelayedExecutor)
                .map<Void> { input: Void? ->
                    synchronized(DatabaseLogRepository::class.java) {
                        // The lock is the class object, so inserts from every instance, whatever
                        // their tag, run one at a time.
                        logDatabase.eventLogDao
                                .insert(ILogDao.Element(
                                        JSON.toJSONString(data), System.currentTimeMillis()))
                    }
                    input
                }
                .toTask()
    }

    override fun get(): ITask<Tuple2<List<T>, Action0>> {
        return Tasker.from(super.get())
                .hookOnThread(DelayedExecutor)
                .map(::cleanEventLog)
                .map<Tuple2<List<T>, Action0>>(::loadEvents)
                .toTask()
    }

    private fun cleanEventLog(input: Tuple2<List<T>, Action0>?): Int {
        // The base task's null result is ignored. Only the number of rows clean() removed is
        // passed to loadEvents, which logs it.
        return logDatabase.eventLogDao.clean()
    }

    private fun loadEvents(integer: Int?): Tuple2<List<T>, Action0>? {
        Agl.d("The number of event log deletions is: " + integer)
        val elements: Array<ILogDao.Element> = logDatabase.eventLogDao.getElements()
        // An empty table yields null rather than an empty list.
        if (elements.isNotEmpty()) {
            return try {
                Tuple2(
                        elements.flatMap { element ->
                            try {
                                // A row that fails to parse is left out instead of failing the
                                // batch. It is still in elements, so the action deletes it along
                                // with the rest.
                                listOf(JSON.parseObject(element.content, cls))
                            } catch (e: Throwable) {
                                emptyList<T>()
                            }
                        },
                        Action0 {
                            deleteEvents(elements)
                        })
            } catch (e: Throwable) {
                e.printStackTrace()
                null
            }
        }
        return null
    }

    private fun deleteEvents(elements: Array<ILogDao.Element>) {
        try {
            // Errors here are printed and swallowed, so the acknowledge action never throws and
            // rows that fail to delete stay for a later get.
            logDatabase.eventLogDao.deleteElementsLogical(elements.map {
                it.id
            }.toList())
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
