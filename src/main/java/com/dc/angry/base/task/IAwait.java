package com.dc.angry.base.task;

import com.dc.angry.base.task.api.IDisposable;

/**
 * 任务结果回调
 * {@link Tasker}
 */
public interface IAwait<T> {

    /**
     * 成功
     */
    void onSuccess(T t);

    /**
     * 错误
     */
    void onError(Throwable e);

    /**
     * 线程开启，可以取消后续步骤
     */
    void onSubscribe(IDisposable disposable);
}
