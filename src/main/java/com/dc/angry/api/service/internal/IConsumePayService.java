/*
 * Lets callers watch subscription purchase results and check whether a product subscription is
 * active.
 */
package com.dc.angry.api.service.internal;

import com.dc.angry.api.service.external.IPayService;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.task.ITask;

public interface IConsumePayService {

    void registerSubsPurchasesLifecycleMonitor(Action1<IPayService.SubsPurchaseResult> monitor);

    ITask<Boolean> verifyProductSubscription(String productId);
}
