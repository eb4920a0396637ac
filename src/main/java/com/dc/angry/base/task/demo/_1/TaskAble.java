/*
 * Builds lazy, cancelable task chains: init makes a root task that emits null plus one Disposable,
 * and each operator wraps the previous stage's base in a new task that shares that same
 * Disposable. Nothing runs until toTask().await is called. Each stage then awaits the one before
 * it, down to RootTask, and the result travels back up through per-stage awaiters that drop it
 * once the shared Disposable reports canceled. The Disposable returned by await is the one every
 * stage checks, so one cancel affects the whole chain.
 */
package com.dc.angry.base.task.demo._1;

import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.arch.action.Action2;
import com.dc.angry.base.arch.func.Func0;
import com.dc.angry.base.arch.func.Func1;
import com.dc.angry.base.task.api.IDisposable;
import com.dc.angry.base.task.api.ITaskThreadHandler;

@SuppressWarnings({"WeakerAccess", "unused"})
public class TaskAble<T> {

    // Entry task of this stage; awaiting it runs every earlier stage first, because each create
    // closure awaits the previous base.
    private ICancelableTask<T> base;
    // Shared by every TaskAble derived from one init call; create copies the reference instead of
    // making a new Disposable.
    private IDisposable disposable;

    private TaskAble() {
    }

    public static <T> TaskAble<T> empty() {
        return init();
    }

    public static <T> TaskAble<T> just(T object) {
        // The root's null input is ignored; object is sent on every await of the chain.
        return init().create(((v, await) -> await.onSuccess(object)));
    }

    public static <T> TaskAble<T> just(Func0<T> action) {
        // action.call runs again on each await, when the chain runs, not when just is called.
        return init().create(((v, await) -> await.onSuccess(action.call())));
    }

    public static TaskAble<Void> error() {
        return init().create(((v, await) -> await.onError(new RuntimeException("just error"))));
    }

    /**
     * 同just
     * {@link #just(Object)}
     * */
    public static <T> TaskAble<T> success(T o) {
        return init().create(((v, await) -> await.onSuccess(o)));
    }

    public <OUT> TaskAble<OUT> map(Func1<OUT, T> action) {
        return create((o, await) -> await.onSuccess(action.call(o)));
    }

    public <OUT> TaskAble<OUT> taskMap(Func1<ICancelableTask<OUT>, T> action) {
        // The inner task's returned disposable is wrapped around this chain's, so a Disposable of
        // this class then reports this chain's cancel state; the link is made only after the inner
        // await call has returned.
        return create((o, await) -> action.call(o)
                .await(newAwait(disposable, await::onSuccess, await::onError))
                .wrap(disposable));
    }

    public TaskAble<T> runOnSubThread(ITaskThreadHandler taskThreadHandler) {
        return create(
                (o, await) -> taskThreadHandler.handleInSubThread(() -> {
                    // A throw from the downstream success path is turned into its onError here,
                    // because inside the handler the work may no longer be under RootTask's catch.
                    try {
                        await.onSuccess(o);
                    } catch (Exception e) {
                        await.onError(e);
                    }
                }),
                (e, await) -> taskThreadHandler.handleInSubThread(() -> await.onError(e))
        );
    }

    public TaskAble<T> runOnMainThread(ITaskThreadHandler taskThreadHandler) {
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

    public ICancelableTask<T> toTask() {
        return base;
    }

    private static <T> IAwait1<T> newAwait(IDisposable disposable, Action1<T> success, Action1<Throwable> error) {
        return new IAwait1<T>() {
            @Override
            public void onSuccess(T result) {
                // Checked on every delivery, so a cancel made while the chain is in flight stops
                // the result at the next stage boundary.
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
        };
    }

    private <OUT> TaskAble<OUT> create(Action2<T, IAwait1<OUT>> awaitLayer) {
        return create(awaitLayer, (e, await) -> await.onError(e));
    }

    private <OUT> TaskAble<OUT> create(Action2<T, IAwait1<OUT>> awaitLayer, Action2<Throwable, IAwait1<OUT>> errorLayer) {
        // Awaiting this stage subscribes to the previous one; if the chain is already canceled,
        // nothing upstream runs and the shared disposable is simply returned.
        ICancelableTask<OUT> ot = await -> {
            if (!disposable.isCanceled()) {
                base.await(newAwait(disposable, o -> awaitLayer.call(o, await), e -> errorLayer.call(e, await)));
            }
            return disposable;
        };
        TaskAble<OUT> taskAble = new TaskAble<>();
        taskAble.base = ot;
        taskAble.disposable = disposable;
        return taskAble;
    }

    private static <T> TaskAble<T> init() {
        TaskAble<T> taskAble = new TaskAble<>();
        // The cast keeps the concrete type for RootTask while the same instance becomes the
        // chain's shared disposable.
        Disposable disposable = (Disposable) (taskAble.disposable = new Disposable());
        taskAble.base = new RootTask<>(disposable);
        return taskAble;
    }

    private static class Disposable implements IDisposable {

        private volatile boolean canceled = false;
        private IDisposable base = this;

        @Override
        public void cancel() {
            canceled = true;
        }

        @Override
        public boolean isCanceled() {
            // Until wrap is called, base is this and the own flag decides; after wrap, only the
            // wrapped disposable's state counts, and a cancel on this one is no longer seen.
            if (base == this) {
                return canceled;
            }
            return base.isCanceled();
        }

        @Override
        public void wrap(IDisposable from) {
            base = from;
        }
    }

    private static class RootTask<T> implements ICancelableTask<T> {

        private IDisposable disposable;

        RootTask(IDisposable disposable) {
            this.disposable = disposable;
        }

        @Override
        public IDisposable await(IAwait1<T> await) {
            if (!disposable.isCanceled()) {
                try {
                    // The root carries no value, so null starts the chain. An exception thrown
                    // synchronously by later stages during this call is caught here and enters the
                    // first stage's error path.
                    await.onSuccess(null);
                } catch (Exception e) {
                    await.onError(e);
                }
            }
            return disposable;
        }
    }
}
