/*
 * Collects pending IAwait callbacks and settles them in one go. offer adds a waiter, and push
 * fails every earlier waiter, each with a fresh makeException, before keeping only the new one.
 * withSuccess or withError drain the list and deliver the result. Callbacks run after the lock is
 * released, so they may call back into the manager.
 */
package com.dc.angry.base.arch.manager;

import com.dc.angry.base.task.IAwait;

import java.util.ArrayList;
import java.util.List;

/**
 * offer 排队等待；push 只保留最新的等待，之前的以 {@link #makeException()} 失败
 */
public abstract class AbstractAwaitManager<T> implements IAwaitManager<T> {
    private final List<IAwait<T>> awaits = new ArrayList<>();

    public abstract Throwable makeException();

    @Override
    public synchronized void offer(IAwait<T> await) {
        awaits.add(await);
    }

    public void push(IAwait<T> await) {
        List<IAwait<T>> before;
        synchronized (this) {
            before = takeAll();
            awaits.add(await);
        }
        for (IAwait<T> old : before) {
            old.onError(makeException());
        }
    }

    @Override
    public void withSuccess(T value) {
        List<IAwait<T>> list;
        synchronized (this) {
            list = takeAll();
        }
        for (IAwait<T> await : list) {
            await.onSuccess(value);
        }
    }

    @Override
    public void withError(Throwable error) {
        List<IAwait<T>> list;
        synchronized (this) {
            list = takeAll();
        }
        for (IAwait<T> await : list) {
            await.onError(error);
        }
    }

    @Override
    public synchronized boolean isEmpty() {
        return awaits.isEmpty();
    }

    /**
     * Copies and clears the list in one step. Callers hold the lock, so no waiter is lost or
     * notified twice.
     */
    private List<IAwait<T>> takeAll() {
        List<IAwait<T>> list = new ArrayList<>(awaits);
        awaits.clear();
        return list;
    }
}
