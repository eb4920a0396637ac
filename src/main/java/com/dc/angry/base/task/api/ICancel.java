package com.dc.angry.base.task.api;

import com.dc.angry.base.arch.action.Action0;

/**
 * <h1>任务取消器</h1>
 * */
public interface ICancel extends Action0 {
    /**
     * <p>给任务取消器设置任务等待</p>
     * */
    void action(Action0 then);
}
