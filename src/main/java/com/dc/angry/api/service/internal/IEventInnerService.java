/*
 * Registers role event listeners that receive an Integer and a Role, and clears them all.
 */
package com.dc.angry.api.service.internal;

import com.dc.angry.api.service.external.IPayService;
import com.dc.angry.base.arch.action.Action2;

public interface IEventInnerService {

    /**
     * 添加一个角色事件监听器(待定)
     *
     * @param eventHandler 监听器
     */
    void addRoleEventListener(Action2<Integer, IPayService.Role> eventHandler);

    /**
     * 清除所有监听器(待定)
     */
    void clearListener();

}
