package com.dc.angry.base.task.older;

/**
 * <h1>异步任务</h1>
 * */
@SuppressWarnings({"unused", "WeakerAccess"})
public interface ITaskOld<T> {
    /**
     * <p>在这个方法中实现或者提供异步任务处理</p>
     * <p>并在合适的时机返回对应的监听事件</p>
     */
    void await(IAwaitOld<T> awaiter);
}
