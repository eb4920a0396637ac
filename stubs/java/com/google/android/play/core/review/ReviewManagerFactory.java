/*
 * Stand-in for Play's in-app review (com.google.android.play.core.review): there is no Play Store
 * here, so the flow is the one Play runs when it shows no card: requestReviewFlow gives a ReviewInfo,
 * launchReviewFlow ends successfully (Play never says whether the user rated). Both answer on the
 * main thread. A flow launched without an activity or a ReviewInfo fails.
 */
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public final class ReviewManagerFactory {

    private ReviewManagerFactory() {
    }

    public static ReviewManager create(Context context) {
        return new ReviewManager() {
            @Override
            public Task<ReviewInfo> requestReviewFlow() {
                return PendingTask.finishLater(new ReviewInfo(), null);
            }

            @Override
            public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
                if (activity == null || reviewInfo == null) {
                    return PendingTask.finishLater(null, new IllegalArgumentException("no activity or review info"));
                }
                return PendingTask.finishLater(null, null);
            }
        };
    }

    private static final class PendingTask<T> extends Task<T> {
        private final Handler main = new Handler(Looper.getMainLooper());
        private final List<OnCompleteListener<T>> listeners = new ArrayList<>();
        private boolean done;
        private T result;
        private Exception exception;

        static <T> PendingTask<T> finishLater(T result, Exception exception) {
            PendingTask<T> task = new PendingTask<>();
            task.main.post(() -> task.finish(result, exception));
            return task;
        }

        private void finish(T result, Exception exception) {
            this.result = result;
            this.exception = exception;
            this.done = true;
            for (OnCompleteListener<T> listener : listeners) {
                listener.onComplete(this);
            }
            listeners.clear();
        }

        @Override
        public boolean isSuccessful() {
            return done && exception == null;
        }

        @Override
        public T getResult() {
            if (exception != null) {
                throw new IllegalStateException(exception);
            }
            return result;
        }

        @Override
        public Exception getException() {
            return exception;
        }

        @Override
        public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
            if (done) {
                main.post(() -> listener.onComplete(this));
            } else {
                listeners.add(listener);
            }
            return this;
        }
    }
}
