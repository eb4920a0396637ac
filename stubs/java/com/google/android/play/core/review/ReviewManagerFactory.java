/*
 * Stand-in for Play Core's ReviewManagerFactory (not on Maven Central). Its ReviewManager hands out a
 * ReviewInfo and "shows" the review flow by counting it in launchedFlows (what the user then writes is
 * never told to the app, as with the real flow); a ReviewInfo is good for one flow. Tasks complete
 * on the main thread.
 */
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.tasks.Task;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ReviewManagerFactory {
    /** Review flows shown to the user. */
    public static volatile int launchedFlows;

    private ReviewManagerFactory() {
    }

    public static ReviewManager create(Context context) {
        return new ReviewManager() {
            private final Set<ReviewInfo> unused = ConcurrentHashMap.newKeySet();

            @Override
            public Task<ReviewInfo> requestReviewFlow() {
                ReviewInfo info = new ReviewInfo();
                unused.add(info);
                TaskCompletionSource<ReviewInfo> source = new TaskCompletionSource<>();
                source.setResult(info);
                return new PlayTask<>(source.getTask());
            }

            @Override
            public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
                TaskCompletionSource<Void> source = new TaskCompletionSource<>();
                if (activity == null || activity.isFinishing() || !unused.remove(reviewInfo)) {
                    source.setException(new IllegalStateException("The review flow cannot be launched."));
                } else {
                    launchedFlows++;
                    source.setResult(null);
                }
                return new PlayTask<>(source.getTask());
            }
        };
    }

    private static final class PlayTask<T> extends Task<T> {
        private final com.google.android.gms.tasks.Task<T> task;

        PlayTask(com.google.android.gms.tasks.Task<T> task) {
            this.task = task;
        }

        @Override
        public boolean isComplete() {
            return task.isComplete();
        }

        @Override
        public boolean isSuccessful() {
            return task.isSuccessful();
        }

        @Override
        public T getResult() {
            return task.getResult();
        }

        @Override
        public Exception getException() {
            return task.getException();
        }

        @Override
        public com.google.android.gms.tasks.Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
            task.addOnCompleteListener(done -> listener.onComplete(this));
            return this;
        }
    }
}
