/*
 * Holds the one awaiter most recently given to await and, on dispatch, starts it with a null
 * result, sending any throw to onError.
 */
package com.dc.angry.base.task.older;

/**
 * <h1>事件发射器</h1>
 * */
@SuppressWarnings({"WeakerAccess", "unused", "RedundantSuppression"})
public class Source<T> implements ITaskOld<T> {
    private IAwaitOld<T> awaiter;

    public void dispatch() {
        try {
            awaiter.onSuccess(null);
        } catch (Throwable e) {
            awaiter.onError(e);
        }
    }

    @Override
    public void await(IAwaitOld<T> awaiter) {
        this.awaiter = awaiter;
    }
}
