package com.dc.angry.base.task.older;

/**
 * <h1>异步任务监听器</h1>
 * */
@SuppressWarnings({"unused", "WeakerAccess"})
public interface IAwaitOld<TR> {

    /**
     * <p>异步任务执行成功回调</p>
     * */
    void onSuccess(TR result);

    /**
     * <p>异步任务错误回调</p>
     * */
    void onError(Throwable e);
}
