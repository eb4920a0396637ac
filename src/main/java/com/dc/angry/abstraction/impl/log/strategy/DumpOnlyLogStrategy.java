/*
 * Log strategy that only stores entries: handle wraps the inherited write call in a task that
 * finishes with Unit, so nothing is sent. SendFirstLogStrategy uses it as its fallback.
 */
package com.dc.angry.abstraction.impl.log.strategy;

import com.dc.angry.abstraction.abs.log.AbsLogStrategy;
import com.dc.angry.api.bean.log.AbsLogInfo;
import com.dc.angry.api.interfaces.log.ILogMachine;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;

import kotlin.Unit;

/**
 * 存储日志的策略（只存储不会发送日志)
 */
public class DumpOnlyLogStrategy<T extends AbsLogInfo> extends AbsLogStrategy<T> {

    public DumpOnlyLogStrategy(ILogMachine<T> logMachine) {
        super(logMachine);
    }

    @Override
    public ITask<Unit> handle(T data) {
        return Tasker.just(() -> {
                    write(data);
                    return Unit.INSTANCE;
                }
        ).toTask();
    }
}
