/*
 * Exposes account deletion as one call that takes no arguments.
 */
package com.dc.angry.api.service.internal;

public interface IDeleteAccountService {

    /**
     * 注销账号的公共接口
     */
    void deleteAccount();

}
