/*
 * Task-returning store: put adds one item, get yields items paired with an Action0.
 */
package com.dc.angry.plugin_log.api;

import com.dc.angry.base.arch.action.Action0;
import com.dc.angry.base.arch.tuple.Tuple2;
import com.dc.angry.base.task.ITask;

import java.util.List;

public interface IRepository<T> {
    ITask<Void> put(T data);
    ITask<Tuple2<List<T>, Action0>> get();
}
