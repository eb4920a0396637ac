package com.dc.angry.base.task;

/**
 * <p>Task-Dispatcher</p>
 * <p>{@link IAwait}</p>
 * <p>{@link Tasker}</p>
 *
 * 不建议实现任务类，请用静态方法代替
 * @see Tasker
 */
public interface ITask<T> {

    void await(IAwait<T> await);
}
