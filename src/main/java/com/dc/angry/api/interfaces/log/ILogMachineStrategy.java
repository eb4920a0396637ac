/*
 * Declares a log strategy with two jobs: walk tuples of a file, a string list and a flag, and
 * handle one typed log record as a deferred task.
 */
package com.dc.angry.api.interfaces.log;

import com.dc.angry.api.bean.log.AbsLogInfo;
import com.dc.angry.base.arch.tuple.Tuple3;
import com.dc.angry.base.task.ITask;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;

public interface ILogMachineStrategy<T extends AbsLogInfo> {
    Iterator<Tuple3<File, List<String>, Boolean>> traverse();
    ITask<Unit> handle(T logInfo);
}
