/*
 * Log strategy built on AbsLogStrategy; its constructor is package-private, so only classes in
 * this package can create it.
 */
package com.dc.angry.abstraction.impl.log.strategy;

import com.dc.angry.abstraction.abs.log.AbsLogStrategy;
import com.dc.angry.api.bean.log.AbsLogInfo;
import com.dc.angry.api.interfaces.log.ILogMachine;
import com.dc.angry.base.task.ITask;

import kotlin.Unit;

public class SendWithLimitLogStrategy<T extends AbsLogInfo> extends AbsLogStrategy<T> {

    SendWithLimitLogStrategy(ILogMachine<T> logMachine) {
        super(logMachine);
    }

    @Override
    public ITask<Unit> handle(T data) {
        return null;
    }
}
