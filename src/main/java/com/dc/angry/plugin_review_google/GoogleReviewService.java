/*
 * Provides in-app review through Play Core as the IReviewService implementation. The ReviewManager
 * is created when the activity's create event fires. review chains two asynchronous steps:
 * requestReviewFlow yields a ReviewInfo, then launchReviewFlow shows the flow on the current
 * activity. The final Boolean says only whether launching succeeded, while a failed ReviewInfo
 * request is passed to onError.
 */
package com.dc.angry.plugin_review_google;

import android.os.Bundle;

import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.base.task.IAwait;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.google.android.play.core.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

@ServiceProvider(IReviewService.class)
public class GoogleReviewService implements IServiceLifecycle<Object>, IReviewService {
    IAndroidService androidService;
    /**
     * Null until the create event has run; calling review before then fails on this field.
     */
    private ReviewManager reviewManager;

    @Override
    public ITask<Boolean> review() {
        return Tasker.from(requestReviewInfo()).hookMap(this::launchReview).toTask();
    }

    private void launchReview(ReviewInfo reviewInfo, IAwait<Boolean> await) {
        reviewManager.launchReviewFlow(androidService.getActivity(), reviewInfo).addOnCompleteListener(task -> notifyReviewResult(await, task));
    }

    /**
     * A failed launch still resolves with false, not with an error.
     */
    private static void notifyReviewResult(IAwait<Boolean> await, Task task) {
        await.onSuccess(task.isSuccessful());
    }

    private ITask<ReviewInfo> requestReviewInfo() {
        // requestReviewFlow starts as soon as review builds the chain; awaitReviewInfo then waits
        // for its listener.
        return Tasker.just(reviewManager.requestReviewFlow()).hookMap(GoogleReviewService::awaitReviewInfo).toTask();
    }

    private static void awaitReviewInfo(Task<ReviewInfo> request, IAwait<ReviewInfo> await) {
        request.addOnCompleteListener(task -> handleReviewInfoResult(await, task));
    }

    private static void handleReviewInfoResult(IAwait<ReviewInfo> await, Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            await.onSuccess(task.getResult());
        } else {
            await.onError(task.getException());
        }
    }

    @Override
    public void onServiceStart() {
        androidService.getLifeCycle().getOnCreate().subscribe(this::initReviewManager);
    }

    private void initReviewManager(Bundle bundle) {
        reviewManager = ReviewManagerFactory.create(androidService.getActivity());
    }

    @Override
    public void onServiceLoad(Object o) {

    }

    @Override
    public void onServiceUnload() {

    }
}
