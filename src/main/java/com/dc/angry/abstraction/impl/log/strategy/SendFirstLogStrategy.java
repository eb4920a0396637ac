/*
 * Tries to send each log entry through the log machine and falls back to storing it with a
 * DumpOnlyLogStrategy. The fallback is taken when the success limit is reached, when the entry is
 * a crash log on the main thread, or when sending fails or is refused. Only successful sends count
 * toward the limit.
 */
package com.dc.angry.abstraction.impl.log.strategy;

import android.os.Looper;

import com.dc.angry.abstraction.abs.log.AbsLogStrategy;
import com.dc.angry.abstraction.impl.log.exception.StrategyException;
import com.dc.angry.api.bean.log.AbsLogInfo;
import com.dc.angry.api.interfaces.log.ILogMachine;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;

import kotlin.Unit;

/**
 * 优先上传数据的策略
 * 上传失败后可降级为 {@link DumpOnlyLogStrategy 只存储不发送数据} 的策略
 */
public class SendFirstLogStrategy<T extends AbsLogInfo> extends AbsLogStrategy<T> {

    /**
     * 记录已经上报的总次数
     */
    private long sendRecordTimes = 0L;

    /**
     * 上报次数上限
     */
    private final long logLimitTimes;

    /**
     * 只写日志不发送日志的方法
     */
    private final DumpOnlyLogStrategy<T> mDumpOnlyStrategy;

    public SendFirstLogStrategy(ILogMachine<T> logMachine, long logLimitTimes) {
        super(logMachine);
        this.logLimitTimes = logLimitTimes;
        mDumpOnlyStrategy = new DumpOnlyLogStrategy<>(logMachine);
    }

    public SendFirstLogStrategy(ILogMachine<T> logMachine) {
        // A limit of -1 disables the cap, because handle only compares the count when the limit is
        // above zero.
        this(logMachine, -1L);
    }

    @Override
    public ITask<Unit> handle(T data) {
        // Example: with a limit of 3, after three successful sends every later entry is only
        // stored.
        if (logLimitTimes > 0 && this.sendRecordTimes >= logLimitTimes) {
            return mDumpOnlyStrategy.handle(data);
        }
        // 避免在主线程发生网络操作
        if (mLogMachine.logType().equals("type_crash") && Looper.myLooper() == Looper.getMainLooper()) {
            return mDumpOnlyStrategy.handle(data);
        }
        // The file name comes from the current time. A response that is not successful becomes a
        // StrategyException, so it reaches the same dump-only fallback as transport errors.
        return Tasker.from(mLogMachine.send(mLogMachine.getFileName(System.currentTimeMillis()), data)).taskMap(crashRespondData -> {
            if (!crashRespondData.isSuccess()) {
                throw new StrategyException("send log failed");
            }
            sendRecordTimes += 1;
            return Tasker.success(Unit.INSTANCE);
        }).doOnError(throwable -> {
            // 出现异常，立刻使用 DumpOnly 的方式处理
            return mDumpOnlyStrategy.handle(data);
        }).toTask();
    }
}
