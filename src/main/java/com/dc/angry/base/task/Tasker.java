/*
 * Builds lazy, chainable asynchronous tasks: each operator wraps the previous stage in a new
 * Tasker that shares the same RootTask and cancel chain, and nothing runs until await or toTask is
 * subscribed. Subscribing walks inward to the RootTask, which caches the innermost callback and
 * starts the chain by emitting null. Each stage's success or error handler then runs in turn
 * outward. Retry and repeat operators restart the whole chain by dispatching the root again. The
 * retry and reset counters stamped into each stage callback let it pass at most one result per
 * cycle. Cancelling the handle given to onSubscribe stops the chain, reaches wrapped child
 * disposables and runs any hookMap cancel action.
 */
package com.dc.angry.base.task;

import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.arch.action.Action2;
import com.dc.angry.base.arch.action.Action3;
import com.dc.angry.base.arch.func.Func0;
import com.dc.angry.base.arch.func.Func1;
import com.dc.angry.base.arch.func.Func2;
import com.dc.angry.base.arch.action.Action0;
import com.dc.angry.base.task.api.ICancel;
import com.dc.angry.base.task.api.IDisposable;
import com.dc.angry.base.task.api.ITaskThreadHandler;

public class Tasker<T> {

    /**
     * The stage this Tasker subscribes to: for a fresh chain it is the RootTask itself, otherwise
     * a lambda that wraps the previous stage.
     */
    private ITask<T> base;

    /**
     * Root of the chain, copied unchanged into every derived Tasker so that retry and repeat can
     * rerun the chain from its start.
     */
    private RootTask<?> dispatcher;

    /**
     * Cancel handle for the chain. The hookMap overload with ICancel replaces it with a new outer
     * layer, and toTask hands the current value to the subscriber.
     */
    private IDisposable disposable;

    /**
     * 随手构建
     */
    public static <T> Tasker<T> empty() {
        return init();
    }

    /**
     * 从task构造
     */
    public static <T> Tasker<T> from(ITask<T> task) {
        // The same task object is awaited again on every rerun, whereas the Func0 overload below
        // builds a fresh task on each dispatch.
        return Tasker.<T>init().taskMap(v -> task);
    }

    public static <T> Tasker<T> from(Func0<ITask<T>> func) {
        return Tasker.<T>init().taskMap(v -> func.call());
    }

    public static <T> Tasker<T> from(ITask<T> task, Action1<T> action, Action1<Throwable> action1) {
        return Tasker.<T>init().taskMap(v -> task, action, action1);
    }

    public static <T> Tasker<T> just(T t) {
        // The root's null is ignored and the fixed value is emitted instead, again on each rerun.
        return Tasker.<T>init().create((v, await) -> await.onSuccess(t));
    }

    public static <T> Tasker<T> just(Func0<T> func) {
        return Tasker.<T>init().create((v, await) -> await.onSuccess(func.call()));
    }

    /**
     * Returns a bare ITask meant as the result of a taskMap, retryWhen or doOnError function.
     * Returned from a retryWhen examine, it passes the error on and so ends the retrying.
     */
    public static <T> ITask<T> error(Throwable err) {
        return Tasker.<T>init().<T>create((o, await) -> await.onError(err)).toTask();
    }

    public static <T> ITask<T> success(T t) {
        return Tasker.<T>init().<T>create((v, await) -> await.onSuccess(t)).toTask();
    }


    // ------------------------------ Normal Tasker Public Methods ------------------------------

    public <OUT> Tasker<OUT> detect(Func2<OUT, T, Boolean> func) {
        // isRepeated is false only on the first run. For example, after one retry the retry
        // counter is 1, and after a reset the reset counter is 0; both give true.
        return create((o, await) -> await.onSuccess(func.call(o, dispatcher.isRepeated())));
    }


    public <OUT> Tasker<OUT> map(Func1<OUT, T> mapper) {
        return create((o, await) -> await.onSuccess(mapper.call(o)));
    }

    public <OUT> Tasker<OUT> toError(Throwable err) {
        return create((o, await) -> await.onError(err));
    }

    public <OUT> Tasker<OUT> hookMap(Action2<T, IAwait<OUT>> action) {
        return create(action);
    }

    public <OUT> Tasker<OUT> hookMap(Action3<T, IAwait<OUT>, ICancel> action) {
        return create(action);
    }

    public <OUT> Tasker<OUT> taskMap(Func1<ITask<OUT>, T> mapper) {
        return taskMap(mapper, null, null);
    }

    public <OUT> Tasker<OUT> taskMap(Func1<ITask<OUT>, T> mapper, Action1<OUT> before, Action1<Throwable> onErr) {
        // The mapped task's result goes downstream first, and only then is before or onErr called
        // with it; exceptions from those two are only printed. If the mapper throws, the stage's
        // error path carries the exception downstream.
        return create((o, await) -> mapper.call(o).await(newAwait(dispatcher, disposable, o1 -> {
            await.onSuccess(o1);
            easyTry(o1, before, null);
        }, err -> {
            await.onError(err);
            easyTry(err, onErr, null);
        })));
    }

    /**
     * Values and errors are both posted through the handler unchanged, so the thread switch
     * applies to failures too.
     */
    public Tasker<T> runOnSubThread(ITaskThreadHandler threadHandler) {
        return create((o, await) -> threadHandler.handleInSubThread(() -> await.onSuccess(o)),
                (err, await) -> threadHandler.handleInSubThread(() -> await.onError(err)));
    }

    public Tasker<T> runOnMainThread(ITaskThreadHandler threadHandler) {
        return create((o, await) -> threadHandler.handleInMainThread(() -> await.onSuccess(o)),
                (err, await) -> threadHandler.handleInMainThread(() -> await.onError(err)));
    }

    /**
     * onSubscribe runs before the chain starts, so the subscriber holds the cancel handle even
     * when results arrive synchronously. Each call subscribes again, and the root keeps only the
     * newest subscriber, so later retries reach only that one.
     */
    public ITask<T> toTask() {
        return await -> {
            await.onSubscribe(disposable);
            base.await(await);
        };
    }

    // ------------------------------ Retry Tasker Public Methods ------------------------------

    public <O> Tasker<T> retryWhen(Func1<ITask<O>, Throwable> examine) {
        // On error, examine returns a task. If that task succeeds, the root dispatches again and
        // the whole chain reruns; if it fails, its failure goes downstream in place of the
        // original error. Values pass through untouched.
        return create((o, await) -> await.onSuccess(o),
                (err, await) -> safeCall(examine, err, o -> dispatcher.dispatch(), await::onError, await));
    }

    public <O> Tasker<T> retryWhen(Func2<ITask<O>, Throwable, Integer> examine) {
        // The Integer is the root's retry counter when the error arrives: 0 after the first run, 1
        // after the first retry, and so on.
        return create((o, await) -> await.onSuccess(o),
                (err, await) -> safeCall(examine, err, dispatcher.getRetryVersion(), o -> dispatcher.dispatch(), await::onError, await));
    }

    /**
     * Reset first sets the retry counter back to -1 and raises the reset counter. The new dispatch
     * therefore runs at retry 0 again, yet stage callbacks stamped in the old cycle still see a
     * new one and are not dropped.
     */
    public <ANY> Tasker<T> repeatWithReset(Func1<ITask<ANY>, T> request) {
        return create((o, await) -> safeCall(request, o, o1 -> {
            dispatcher.reset();
            dispatcher.dispatch();
        }, await::onError, await));
    }

    public <ANY> Tasker<T> repeatWhen(Func1<ITask<ANY>, T> request) {
        // No value passes downstream from this stage. A successful request reruns the chain, and
        // only a failing request or an upstream error reaches the next stage.
        return create((o, await) -> safeCall(request, o, o1 -> dispatcher.dispatch(), await::onError, await));
    }

    public <ANY> Tasker<T> repeatWhen(Func2<ITask<ANY>, T, Integer> request) {
        return create((o, await) -> safeCall(request, o, dispatcher.getRetryVersion(), o1 -> dispatcher.dispatch(), await::onError, await));
    }

    // 捕获示例
    public <E extends Throwable> Tasker<T> doOnError(Class<E> error, Func1<ITask<T>, E> onErr) {
        return create((o, await) -> {
            await.onSuccess(o);
        }, (err, await) -> {
            // isAssignableFrom matches the given class and its subclasses. The recovery task's
            // success becomes this stage's value, and its failure replaces the caught error.
            if (error.isAssignableFrom(err.getClass())) {
                safeCall(onErr, error.cast(err), await::onSuccess, await::onError, await);
            } else {
                await.onError(err);
            }
        });
    }

    public Tasker<T> doOnError(Func1<ITask<T>, Throwable> onErr) {
        return create((o, await) -> {
            await.onSuccess(o);
        }, (err, await) -> {
            safeCall(onErr, err, await::onSuccess, await::onError, await);
        });
    }

    // ------------------------------ Utils ------------------------------

    private <O, I> void safeCall(Func1<ITask<O>, I> choice, I value, Action1<O> onSucc, Action1<Throwable> onErr, IAwait<?> await) {
        // An exception thrown while building or awaiting the chosen task skips onSucc and onErr
        // and goes straight to the caller's await.
        try {
            choice.call(value).await(newAwait(dispatcher, disposable, onSucc, onErr));
        } catch (Throwable throwable) {
            await.onError(throwable);
        }
    }

    private <O, I> void safeCall(Func2<ITask<O>, I, Integer> func2, I value, int repeat, Action1<O> onSucc, Action1<Throwable> onErr, IAwait<?> await) {
        try {
            func2.call(value, repeat).await(newAwait(dispatcher, disposable, onSucc, onErr));
        } catch (Throwable throwable) {
            await.onError(throwable);
        }
    }

    /**
     * Pushes a new outermost disposable: its cancel first cancels the previous one, then runs the
     * returned Cancel's action. This changes this Tasker's disposable field, which the Tasker
     * created next copies.
     */
    private ICancel newCancel() {
        ICancel before = new Cancel();

        IDisposable newDisposable = new Disposable() {
            @Override
            public void cancel() {
                super.cancel();

                before.call();
            }
        };

        newDisposable.wrap(this.disposable);

        this.disposable = newDisposable;
        return before;
    }

    public void await(IAwait<T> await) {
        toTask().await(await);
    }

    public void await() {
        toTask().await(new StubAwait<>());
    }

    public void await(Action1<T> onSuccess, Action1<Throwable> onError) {
        toTask().await(new StubAwait<T>() {
            @Override
            public void onSuccess(T t) {
                onSuccess.call(t);
            }

            @Override
            public void onError(Throwable throwable) {
                onError.call(throwable);
            }
        });
    }

    public void await(Action1<T> onSuccess) {
        toTask().await(new StubAwait<T>() {
            @Override
            public void onSuccess(T t) {
                onSuccess.call(t);
            }

            @Override
            public void onError(Throwable throwable) {
                // With this overload, errors are only printed.
                throwable.printStackTrace();
            }
        });
    }

    // ------------------------------ Private Methods ------------------------------

    private <OUT> Tasker<OUT> create(Action2<T, IAwait<OUT>> action) {
        return create(action, (err, await) -> await.onError(err));
    }

    private <OUT> Tasker<OUT> create(Action3<T, IAwait<OUT>, ICancel> action) {
        ICancel cancel1 = newCancel();

        return newTasker(await -> {
                    // A chain that is already cancelled is not subscribed at all, so await never
                    // receives either callback.
                    if (disposable.isCanceled()) {
                        return;
                    }

                    base.await(newAwait(dispatcher, disposable, o -> action.call(o, await, cancel1), await::onError));
                }
        );
    }

    private <OUT> Tasker<OUT> create(Action2<T, IAwait<OUT>> onSucc, Action2<Throwable, IAwait<OUT>> onError) {
        return newTasker(await -> {
                    if (disposable.isCanceled()) {
                        return;
                    }

                    base.await(newAwait(dispatcher, disposable, o -> onSucc.call(o, await), err -> onError.call(err, await)));
                }
        );
    }

    /**
     * The result shares dispatcher and the current disposable, so every stage of one chain reruns
     * and cancels together.
     */
    private <OUT> Tasker<OUT> newTasker(ITask<OUT> base) {
        Tasker<OUT> result = new Tasker<>();
        result.base = base;
        result.disposable = disposable;
        result.dispatcher = dispatcher;
        return result;
    }

    /**
     * A null mainAction is skipped. An exception from mainAction goes to backupError; if
     * backupError throws, or none is given, the exception is printed and dropped.
     */
    private static <T> void easyTry(T value, Action1<T> mainAction, Action1<Throwable> backupError) {
        if (mainAction != null) {
            try {
                mainAction.call(value);
            } catch (Throwable throwable) {
                if (backupError != null) {
                    try {
                        backupError.call(throwable);
                    } catch (Throwable throwable1) {
                        throwable1.printStackTrace();
                    }
                } else {
                    throwable.printStackTrace();
                }
            }
        }
    }

    /**
     * One callback is made per stage for each subscription and is reused when the root dispatches
     * again, so it records the cycle in which it last delivered.
     */
    private static <T> IAwait<T> newAwait(RootTask<?> dispatcher, IDisposable disposable, Action1<T> onSuccess, Action1<Throwable> onError) {
        return new IAwait<T>() {

            private boolean consumed = false;
            private int mRetryVersion = -1;
            private int mResetVersion = -1;

            @Override
            public void onSuccess(T t) {
                if (taskConsumed()) {
                    return;
                }

                // An exception thrown by a stage's success handler is routed to that same stage's
                // error handler.
                easyTry(t, onSuccess, onError);
            }

            @Override
            public void onError(Throwable throwable) {
                if (taskConsumed()) {
                    return;
                }

                easyTry(throwable, onError, null);
            }

            @Override
            public void onSubscribe(IDisposable disposable1) {
                // Links a child task's disposable into this chain, so cancelling the chain also
                // cancels that child.
                disposable.wrap(disposable1);
            }

            private boolean taskConsumed() {

                // 已取消，丢弃后续行为
                if (disposable.isCanceled()) {
                    return true;
                }

                // 已成功，且处在同一个请求周期，丢弃后续请求行为
                if (consumed && mRetryVersion == dispatcher.getRetryVersion() && mResetVersion == dispatcher.getResetVersion()) {
                    return true;
                }

                // 新的属于自己的请求周期，创建请求结果版本号
                mRetryVersion = dispatcher.getRetryVersion();
                mResetVersion = dispatcher.getResetVersion();
                consumed = true;

                return false;
            }
        };
    }

    /**
     * The root holds the same Disposable as the Tasker, and outer layers cancel inner ones, so
     * dispatch stops once any layer of this chain is cancelled.
     */
    private static <T> Tasker<T> init() {
        Tasker<T> result = new Tasker<>();

        Disposable disposable1 = new Disposable();
        result.disposable = disposable1;

        RootTask<T> root = new RootTask<>(disposable1);

        result.base = root;

        result.dispatcher = root;

        return result;
    }

    /**
     * No-op callbacks. The no-argument await uses them, so that chain's result and error are both
     * discarded.
     */
    public static class StubAwait<T> implements IAwait<T> {

        @Override
        public void onSuccess(T t) {
        }

        @Override
        public void onError(Throwable throwable) {
        }

        @Override
        public void onSubscribe(IDisposable disposable) {
        }
    }

    /**
     * A cancel flag that also cancels the one disposable it decorates.
     */
    private static class Disposable implements IDisposable {

        private IDisposable decorate;

        private boolean canceled = false;

        @Override
        public void cancel() {
            if (decorate != null && decorate != this) {
                decorate.cancel();
            }

            canceled = true;
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }

        @Override
        public void wrap(IDisposable d) {
            IDisposable previous = decorate;
            // If nothing else is held, decorate is simply replaced. Otherwise the old target and
            // the new one are joined into one layer that cancels both, so every wrapped disposable
            // stays reachable; a null or self argument is then ignored.
            if (previous == null || previous == this || previous == d) {
                decorate = d;
            } else if (d != null && d != this) {
                decorate = new Disposable() {
                    @Override
                    public void cancel() {
                        super.cancel();
                        previous.cancel();
                        d.cancel();
                    }
                };
            }
        }
    }


    /**
     * 任务链的起点，负责派发与重试/重置计数
     */
    private static class RootTask<T> implements ITask<T> {

        private IAwait<T> cache;

        private int mRetryVersion = -1;

        private int mResetVersion = -1;

        private IDisposable disposable;

        RootTask(IDisposable disposable) {
            this.disposable = disposable;
        }

        @Override
        public void await(IAwait<T> cache) {
            this.cache = cache;

            dispatch();
        }

        private void dispatch() {
            // Does nothing after cancel or before the first subscriber. Otherwise each dispatch
            // raises the retry counter, from -1 to 0 on the first run, and restarts the chain with
            // null.
            if (disposable.isCanceled()) {
                return;
            }

            IAwait<T> await = cache;
            if (await == null) {
                return;
            }

            mRetryVersion++;

            await.onSuccess(null);
        }

        private void reset() {
            mRetryVersion = -1;
            mResetVersion++;
        }

        private int getRetryVersion() {
            return mRetryVersion;
        }

        private int getResetVersion() {
            //初始值为-1，每次 reset 递增
            return mResetVersion;
        }

        private boolean isRepeated() {
            return mRetryVersion > 0 || mResetVersion >= 0;
        }
    }

    /**
     * Holds the single action for hookMap's cancel hook. A second call to action replaces the
     * first, and call runs whichever is set.
     */
    private static class Cancel implements ICancel {
        private Action0 then;

        @Override
        public void action(Action0 then) {
            this.then = then;
        }

        @Override
        public void call() {
            if (then != null) {
                then.call();
            }
        }
    }
}
