/*
 * Declares login steps that each return a deferred task: uploading auth info, device login, and
 * social or channel login, the last two taking a task that yields a uid and token.
 */
package com.dc.angry.api.interfaces;

import com.dc.angry.api.service.external.ILoginService;
import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.base.task.ITask;

public interface ILoginHelperV2 {
    ITask<Void> uploadAuthInfo();

    ITask<ILoginService.UserInfo> deviceLogin();

    ITask<ILoginService.UserInfo> socialLogin(ITask<ISocialLoginService.UidAndToken> task);

    ITask<ILoginService.UserInfo> channelLogin(ITask<ISocialLoginService.UidAndToken> task);
}
