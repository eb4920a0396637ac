/*
 * Task started by await; its canceller arrives through onSubscribe.
 */
package com.dc.angry.base.task.demo._2;

/**
 * 异步可取消任务
 * */
public interface ICancelableTask2<T> {
    void await(IAwait2<T> awaiter);
}
