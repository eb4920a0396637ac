/*
 * Builds lazy, cancelable task chains: init makes a null-emitting root and one Disposable, and
 * each operator adds a stage that shares it and awaits the previous stage only when it is awaited
 * itself. toTask is the public way to start a chain. It first hands the caller's awaiter the
 * shared Disposable through onSubscribe, then runs the stages, whose awaiters drop results once
 * that Disposable reports canceled. When taskMap awaits an inner task built by toTask, the stage
 * awaiter's onSubscribe wraps the inner Disposable around the outer one before the inner chain
 * runs, so one cancel reaches both chains.
 */
package com.dc.angry.base.task.demo._2;

import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.arch.action.Action2;
import com.dc.angry.base.arch.func.Func0;
import com.dc.angry.base.arch.func.Func1;
import com.dc.angry.base.task.api.IDisposable;
import com.dc.angry.base.task.api.ITaskThreadHandler;

/**
 * <h1>任务工具</h1>
 * */
@SuppressWarnings({"WeakerAccess", "unused"})
public class TaskAble2<T> {

    // Stage entry. Its await returns nothing, so callers get the Disposable only through
    // onSubscribe in toTask.
    private ICancelableTask2<T> base;
    // One instance is shared by every stage derived from the same init call.
    private IDisposable disposable;

    /**
     * <p>防止空参数初始TaskAble</p>
     */
    private TaskAble2() {
    }

    // Awaiting an empty chain gives a single onSuccess(null).
    public static <T> TaskAble2<T> empty() {
        return init();
    }

    /**
     * <p>提供常值事件</p>
     */
    public static <T> TaskAble2<T> just(T object) {
        return init().create(((v, await) -> await.onSuccess(object)));
    }

    /**
     * <p>提供生成值事件</p>
     */
    public static <T> TaskAble2<T> just(Func0<T> action) {
        return init().create(((v, await) -> await.onSuccess(action.call())));
    }

    /**
     * <p>用于提供一个错误事件处理</p>
     */
    public static TaskAble2<Void> error() {
        // Typed Void because no value is ever produced here; only the error is sent.
        return init().create(((v, await) -> await.onError(new RuntimeException("just error"))));
    }

    /**
     * 同just
     * {@link #just(Object)}
     */
    public static <T> TaskAble2<T> success(T o) {
        return init().create(((v, await) -> await.onSuccess(o)));
    }

    public <OUT> TaskAble2<OUT> map(Func1<OUT, T> action) {
        return create((o, await) -> await.onSuccess(action.call(o)));
    }

    public <OUT> TaskAble2<OUT> taskMap(Func1<ICancelableTask2<OUT>, T> action) {
        // If the inner task comes from toTask, its onSubscribe call reaches this newAwait, which
        // links the inner Disposable to this chain's before any inner stage runs.
        return create((o, await) -> action.call(o)
                .await(newAwait(disposable, await::onSuccess, await::onError))
        );
    }

    public TaskAble2<T> runOnSubThread(ITaskThreadHandler taskThreadHandler) {
        return create(
                (o, await) -> taskThreadHandler.handleInSubThread(() -> {
                    try {
                        // A throw from the downstream success path becomes its onError, since this
                        // runs inside the thread handler.
                        await.onSuccess(o);
                    } catch (Exception e) {
                        await.onError(e);
                    }
                }),
                (e, await) -> taskThreadHandler.handleInSubThread(() -> await.onError(e))
        );
    }

    public TaskAble2<T> runOnMainThread(ITaskThreadHandler taskThreadHandler) {
        return create(
                (o, await) -> taskThreadHandler.handleInMainThread(() -> {
                    try {
                        await.onSuccess(o);
                    } catch (Exception e) {
                        await.onError(e);
                    }
                }),
                (e, await) -> taskThreadHandler.handleInMainThread(() -> await.onError(e))
        );
    }

    public ICancelableTask2<T> toTask() {
        return new ICancelableTask2<T>() {
            @Override
            public void await(IAwait2<T> await) {
                // onSubscribe comes before base.await so the caller holds the Disposable before
                // any stage runs; a synchronous chain may finish entirely inside base.await.
                await.onSubscribe(disposable);
                base.await(await);
            }
        };
    }

    private static <T> IAwait2<T> newAwait(IDisposable disposable, Action1<T> success, Action1<Throwable> error) {
        return new IAwait2<T>() {
            @Override
            public void onSuccess(T result) {
                if (disposable.isCanceled()) {
                    return;
                }
                success.call(result);
            }

            @Override
            public void onError(Throwable e) {
                if (disposable.isCanceled()) {
                    return;
                }
                error.call(e);
            }

            @Override
            public void onSubscribe(IDisposable from) {
                // from is the subscribing task's Disposable; after wrap, its isCanceled reads this
                // chain's state instead of its own flag.
                from.wrap(disposable);
            }
        };
    }

    private <OUT> TaskAble2<OUT> create(Action2<T, IAwait2<OUT>> awaitLayer) {
        return create(awaitLayer, (e, await) -> await.onError(e));
    }

    private <OUT> TaskAble2<OUT> create(Action2<T, IAwait2<OUT>> awaitLayer, Action2<Throwable, IAwait2<OUT>> errorLayer) {
        ICancelableTask2<OUT> ot = await -> {
            // If the chain is already canceled, upstream never runs and nothing, not even onError,
            // reaches await.
            if (!disposable.isCanceled()) {
                base.await(newAwait(disposable, o -> awaitLayer.call(o, await), e -> errorLayer.call(e, await)));
            }
        };
        TaskAble2<OUT> taskAble = new TaskAble2<>();
        taskAble.base = ot;
        taskAble.disposable = disposable;
        return taskAble;
    }

    private static <T> TaskAble2<T> init() {
        TaskAble2<T> taskAble = new TaskAble2<>();
        Disposable disposable = (Disposable) (taskAble.disposable = new Disposable());
        taskAble.base = new RootTask<>(disposable);
        return taskAble;
    }

    private static class Disposable implements IDisposable {

        private boolean canceled = false;
        private IDisposable base = this;

        @Override
        public void cancel() {
            canceled = true;
        }

        @Override
        public boolean isCanceled() {
            if (base == this) {
                // Before wrap, base is this and the own flag decides; after wrap, only the wrapped
                // disposable's state counts.
                return canceled;
            }
            return base.isCanceled();
        }

        @Override
        public void wrap(IDisposable from) {
            base = from;
        }
    }

    private static class RootTask<T> implements ICancelableTask2<T> {

        private IDisposable disposable;

        RootTask(IDisposable disposable) {
            this.disposable = disposable;
        }

        @Override
        public void await(IAwait2<T> await) {
            if (!disposable.isCanceled()) {
                try {
                    // null starts the chain; a synchronous throw from any later stage during this
                    // call is caught and sent down the error path.
                    await.onSuccess(null);
                } catch (Exception e) {
                    await.onError(e);
                }
            }
        }
    }
}
