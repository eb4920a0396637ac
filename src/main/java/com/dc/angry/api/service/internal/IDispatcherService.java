/*
 * Finds service holders. The lazy lookups return tasks, optionally for a dynamic feature, while
 * the group and default lookups return directly.
 */
package com.dc.angry.api.service.internal;

import com.dc.angry.api.service.manager.IServiceHolder;
import com.dc.angry.base.task.ITask;

public interface IDispatcherService {

    ITask<IServiceHolder> getServiceContainerByLazy(String dynamicFeature);

    ITask<IServiceHolder> getServiceContainerByLazy();

    IServiceHolder getServiceContainerWithGroup(String targetGroup);

    IServiceHolder getDefaultServiceContainer();

}
