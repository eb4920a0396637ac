/*
 * Await manager whose replaced waiters fail with an IllegalStateException.
 */
package com.dc.angry.base.arch.manager;

public class DefaultAwaitManager<T> extends AbstractAwaitManager<T> {
    @Override
    public Throwable makeException() {
        return new IllegalStateException("await replaced by a newer one");
    }
}
