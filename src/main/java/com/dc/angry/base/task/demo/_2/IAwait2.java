package com.dc.angry.base.task.demo._2;

import com.dc.angry.base.task.api.IDisposable;

/**
 * <h1>异步任务监听器</h1>
 * */
@SuppressWarnings({"unused", "WeakerAccess"})
public interface IAwait2<TR> {
    /**
     * <p>异步任务执行成功回调</p>
     * */
    void onSuccess(TR result);

    /**
     * <p>异步任务错误回调</p>
     * */
    void onError(Throwable e);

    /**
     * <p>提供此任务的清除器</p>
     * */
    void onSubscribe(IDisposable disposable);
}
