/*
 * Builds lazy chained tasks that start from a shared Source: each operator wraps the previous
 * stage's base in a new TaskerOld with the same source, so the chain stays a stack of closures
 * until an await. An await subscribes awaiters down to the Source, which keeps the bottom one, and
 * then dispatch fires null up through every stage to the observer. Stage awaiters from
 * createAwaiter accept one result each.
 */
package com.dc.angry.base.task.older;

import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.arch.func.Func0;
import com.dc.angry.base.arch.func.Func1;

/**
 * <h1>异步任务工具</h1>
 * */
@SuppressWarnings({"unused", "WeakerAccess", "RedundantSuppression"})
public class TaskerOld<T> {

    private ITaskOld<T> base;
    // Bottom of the chain, shared by every stage built from one factory call; await and toTask
    // dispatch it after subscribing.
    private Source<?> source;

    public static <TR> TaskerOld<TR> Create(ITaskOld<TR> task) {
        Source<Object> source = new Source<>();
        // The constructor leaves source null, so firstTaskMap copies null into the new stage; the
        // next line sets the real source.
        TaskerOld<TR> tasker = new TaskerOld<>(source).firstTaskMap(v -> task);
        tasker.source = source;
        return tasker;
    }

    public static <TR> TaskerOld<TR> Just(TR object) {
        Source<Object> source = new Source<>();
        TaskerOld<TR> tasker = new TaskerOld<>(source).firstTaskMap(v -> await -> await.onSuccess(object));
        tasker.source = source;
        return tasker;
    }

    public static <TR> TaskerOld<TR> Just(Func0<TR> action) {
        Source<Object> source = new Source<>();
        TaskerOld<TR> tasker = new TaskerOld<>(source).firstTaskMap(v -> await -> await.onSuccess(action.call()));
        tasker.source = source;
        return tasker;
    }

    public static <TR> ITaskOld<TR> Error(Throwable e) {
        // Each await of the returned task subscribes and dispatches again, so the error is sent
        // once per await.
        return Create((IAwaitOld<TR> awaiter) -> awaiter.onError(e)).toTask();
    }

    public static <TR> ITaskOld<TR> Success(TR object) {
        // Has no Source: it emits during await itself, with no dispatch step.
        return await -> await.onSuccess(object);
    }

    private static <TR> TaskerOld<TR> create(Source<?> source, ITaskOld<TR> task) {
        TaskerOld<TR> tasker = new TaskerOld<>(task);
        tasker.source = source;
        return tasker;
    }

    private TaskerOld(ITaskOld<T> task) {
        base = task;
    }

    public ITaskOld<T> toTask() {
        return observer -> {
            // Subscribing must come before dispatch, because Source delivers only to the awaiter
            // stored when dispatch runs.
            base.await(createAwaiter(observer::onSuccess, observer::onError));
            source.dispatch();
        };
    }

    private <TN> TaskerOld<TN> firstTaskMap(Func1<ITaskOld<TN>, T> func) {
        // A throw from func, or from starting its task, escapes onSuccess and is caught by
        // Source.dispatch, which passes it to onError here and so on to awaiter.
        return create(source, awaiter -> base.await(new IAwaitOld<T>() {
            @Override
            public void onSuccess(T result) {
                func.call(result).await(createAwaiter(awaiter::onSuccess, awaiter::onError));
            }

            @Override
            public void onError(Throwable e) {
                awaiter.onError(e);
            }
        }));
    }

    public <TN> TaskerOld<TN> taskMap(Func1<ITaskOld<TN>, T> func1) {
        // func1 is called only after this stage's value arrives; a throw from it is caught by
        // createAwaiter and goes to observer.onError.
        return create(source, observer -> base.await(createAwaiter(o -> {
            ITaskOld<TN> task = func1.call(o);
            task.await(createAwaiter(observer::onSuccess, observer::onError));
        }, observer::onError)));
    }

    public TaskerOld<T> retryWhen(Func1<ITaskOld<Void>, Throwable> func1) {
        // An anonymous class so that this.await below re-enters this retry stage; in a lambda,
        // this would be the TaskerOld that retryWhen was called on.
        return create(source, new ITaskOld<T>() {
            @Override
            public void await(IAwaitOld<T> observer) {
                base.await(createAwaiter(observer::onSuccess, e -> {
                    // The task from func1 decides: its success reruns the chain from the Source,
                    // and its error ends the chain at observer.
                    func1.call(e).await(createAwaiter(v -> {
                        // the stages' awaiters take one result each: subscribe them afresh before the source fires again
                        this.await(observer);
                        source.dispatch();
                    }, observer::onError));
                }));
            }
        });
    }

    public TaskerOld<T> repeatWhen(Func1<ITaskOld<Void>, T> func1) {
        return create(source, new ITaskOld<T>() {
            @Override
            public void await(IAwaitOld<T> observer) {
                // Each value goes to func1 instead of observer; observer only ever receives
                // errors, from upstream or from func1's task.
                base.await(createAwaiter(o -> {
                    func1.call(o).await(createAwaiter(v -> {
                        // the stages' awaiters take one result each: subscribe them afresh before the source fires again
                        this.await(observer);
                        source.dispatch();
                    }, observer::onError));
                }, observer::onError));
            }
        });
    }

    public <TE extends Throwable> TaskerOld<T> doOnError(Class<TE> eClass, Func1<ITaskOld<T>, TE> func1) {
        return create(source, observer -> base.await(createAwaiter(observer::onSuccess, e -> {
            try {
                // Matches subclasses too: with IOException.class, a FileNotFoundException is
                // handled and an IllegalStateException is forwarded.
                if (eClass.isAssignableFrom(e.getClass())) {
                    //noinspection unchecked
                    func1.call((TE) e).await(createAwaiter(observer::onSuccess, observer::onError));
                } else {
                    observer.onError(e);
                }
            } catch (Throwable e1) {
                // Throws from func1 or from starting its task reach observer rather than the
                // upstream stage.
                observer.onError(e1);
            }
        })));
    }

    public TaskerOld<T> doOnError(Func1<ITaskOld<T>, Throwable> func1) {
        return create(source, observer -> base.await(createAwaiter(observer::onSuccess, e -> {
            // Takes every error; unlike the typed overload, a throw from func1 is not caught here
            // and leaves this error callback.
            func1.call(e).await(createAwaiter(observer::onSuccess, observer::onError));
        })));
    }

    public <TN> TaskerOld<TN> map(Func1<TN, T> func1) {
        return create(source, observer -> base.await(createAwaiter(o -> observer.onSuccess(func1.call(o)), observer::onError)));
    }

    /**
     * <p>end this task , start await</p>
     * */
    public void await(IAwaitOld<T> observer) {
        base.await(observer);
        // source is null only for a TaskerOld built directly by the constructor; then only base's
        // own await can emit.
        if (source != null) {
            source.dispatch();
        }
    }

    /**
     * <p>end this task , start await , the await will not receive any result and do something</p>
     * */
    public void await() {
        base.await(createAwaiter(o -> {
        }, e -> {
        }));
        if (source != null) {
            source.dispatch();
        }
    }

    public void await(Action1<T> success, Action1<Throwable> error) {
        base.await(createAwaiter(success, error));
        if (source != null) {
            source.dispatch();
        }
    }

    public void await(Action1<T> success) {
        base.await(createAwaiter(success, e -> {
            // With no error handler, the error is rethrown from inside the error callback, so it
            // leaves through whichever call delivered it.
            throw new RuntimeException(e);
        }));
        if (source != null) {
            source.dispatch();
        }
    }

    private <R> IAwaitOld<R> createAwaiter(Action1<R> onSuccessAction, Action1<Throwable> onErrorAction) {
        return new IAwaitOld<R>() {
            // Set only after the first callback returns, making each awaiter one-shot. A reentrant
            // call made during that callback is not blocked yet, and a throw from onErrorAction
            // leaves the flag unset.
            private boolean hadPassed;

            @Override
            public void onSuccess(R result) {
                if (hadPassed) return;
                try {
                    onSuccessAction.call(result);
                } catch (Throwable e) {
                    onErrorAction.call(e);
                }
                hadPassed = true;
            }

            @Override
            public void onError(Throwable e) {
                if (hadPassed) return;
                onErrorAction.call(e);
                hadPassed = true;
            }
        };
    }
}
