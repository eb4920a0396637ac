package com.dc.angry.api.service.external;

import com.dc.angry.base.task.ITask;

public interface IDCShareService {
    String ITEM_TYPE_SAVE = "download";

    /**
     * Share.
     *
     * @param shareInfo the share info
     * @return the share task
     */
    ITask<String> share(IShareService.ShareInfo shareInfo);
}
