package com.dc.angry.base.task.api;

/**
 * <h1>任务清除器</h1>
 * */
public interface IDisposable {
    /**
     * <p>任务取消</p>
     * */
    void cancel();

    /**
     * <p>判断任务执行状态是否已经取消</p>
     * */
    boolean isCanceled();

    /**
     * <p>外包任务清除器</p>
     * */
    void wrap(IDisposable from);
}
