package com.dc.angry.base.task.api;

import com.dc.angry.base.arch.action.Action0;

/**
 * <h1>任务线程工具</h1>
 * <p>用于处理异步可取消任务的线程切换</p>
 * */
public interface ITaskThreadHandler {
    /**
     * <p>在子线程处理异步任务</p>
     * */
    void handleInSubThread(Action0 action);

    /**
     * <p>在主线程处理异步任务</p>
     * */
    void handleInMainThread(Action0 action);
}
