/*
 * Declares two upload paths, typed records under a message tag or a key-value map sent to an HTTP
 * path, each returning an ITask of Boolean.
 */
package com.dc.angry.plugin_log.api

import com.dc.angry.base.task.ITask

interface IUploader<T> {
    fun upload(msgTag: String, data: List<T>, force: Boolean = false): ITask<Boolean>
    fun upload(httpPath: String, data: Map<String, Any?>, force: Boolean = false): ITask<Boolean>
}
