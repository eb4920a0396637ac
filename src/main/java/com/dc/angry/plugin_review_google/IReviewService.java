/*
 * Contract with one asynchronous call that resolves to a Boolean outcome.
 */
package com.dc.angry.plugin_review_google;

import com.dc.angry.base.task.ITask;

/**
 * 应用内评分
 */
public interface IReviewService {

    ITask<Boolean> review();
}
