/*
 * Stand-in for Google Play services' TaskCompletionSource (play-services-tasks, not on Maven Central):
 * makes a Task and completes it once; listeners run on the main thread, as with the real library.
 */
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Completing twice throws a plain IllegalStateException, and there is no trySetResult,
 * trySetException or cancellation as in the library; the task offers only completion listeners,
 * not its success or failure listeners.
 */
public class TaskCompletionSource<TResult> {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Task<TResult> task = new Task<TResult>() {
        @Override
        public boolean isComplete() {
            synchronized (TaskCompletionSource.this) {
                return complete;
            }
        }

        @Override
        public boolean isSuccessful() {
            synchronized (TaskCompletionSource.this) {
                return complete && exception == null;
            }
        }

        @Override
        public TResult getResult() {
            synchronized (TaskCompletionSource.this) {
                if (!complete) {
                    throw new IllegalStateException("Task is not yet complete");
                }
                if (exception != null) {
                    throw new RuntimeExecutionException(exception);
                }
                return result;
            }
        }

        @Override
        public Exception getException() {
            synchronized (TaskCompletionSource.this) {
                return exception;
            }
        }

        @NonNull
        @Override
        public Task<TResult> addOnCompleteListener(@NonNull OnCompleteListener<TResult> listener) {
            synchronized (TaskCompletionSource.this) {
                if (!complete) {
                    listeners.add(listener);
                    return this;
                }
            }
            main.post(() -> listener.onComplete(this));
            return this;
        }
    };
    private final List<OnCompleteListener<TResult>> listeners = new ArrayList<>();
    private boolean complete;
    private TResult result;
    private Exception exception;

    @NonNull
    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(TResult result) {
        finish(result, null);
    }

    public void setException(@NonNull Exception e) {
        finish(null, e);
    }

    private void finish(TResult value, Exception e) {
        List<OnCompleteListener<TResult>> waiting;
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
            exception = e;
            waiting = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (OnCompleteListener<TResult> listener : waiting) {
            main.post(() -> listener.onComplete(task));
        }
    }
}
