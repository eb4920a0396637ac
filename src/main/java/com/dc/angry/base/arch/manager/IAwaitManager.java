/*
 * Contract for holding waiters and notifying all of them once a result arrives.
 */
package com.dc.angry.base.arch.manager;

import com.dc.angry.base.task.IAwait;

/**
 * 持有等待中的 await，结果到达时一次性通知全部并清空
 */
public interface IAwaitManager<T> {
    void offer(IAwait<T> await);

    void withSuccess(T value);

    void withError(Throwable error);

    boolean isEmpty();
}
