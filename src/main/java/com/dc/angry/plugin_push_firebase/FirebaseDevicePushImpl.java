/*
 * Registers Firebase as the device push service. Firebase is initialised once the application is
 * created, and getDeviceToken asks Firebase Messaging for the current token. The token request is
 * asynchronous. Its completion listener saves the token in preferences and settles the task's
 * await with either the token or a DEVICE_PUSH_ERROR.
 */
package com.dc.angry.plugin_push_firebase;

import com.dc.angry.abstraction.impl.push.DevicePushWrapperService;
import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.external.IDevicePushService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.base.task.IAwait;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.utils.sp.PreferManager;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

@ServiceProvider(IDevicePushService.class)
class FirebaseDevicePushImpl extends DevicePushWrapperService implements IServiceLifecycle<Object> {

    private void initFirebase() {
        FirebaseApp.initializeApp(mAndroidService.getApplication());
    }

    /**
     * mAndroidService must already be bound when this runs. Initialisation waits for the
     * application-create event instead of running here.
     */
    @Override
    public void onServiceStart() {
        mAndroidService.getLifeCycle().getOnApplicationCreate().subscribe(this::initFirebase);
    }

    @Override
    public ITask<String> getDeviceToken() {
        return Tasker.empty().hookMap(FirebaseDevicePushImpl::requestToken).toTask();
    }

    /**
     * The incoming value is ignored. The await is settled later from the Firebase callback, not
     * when this method returns.
     */
    private static void requestToken(Object unused, IAwait<String> await) {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(request -> handleTokenResult(await, request));
    }

    private static void handleTokenResult(IAwait<String> await, Task<String> task) {
        if (task.isSuccessful()) {
            try {
                String newDeviceToken = task.getResult();
                PreferManager.set("firebase_push_token", newDeviceToken);
                await.onSuccess(newDeviceToken);
            } catch (Throwable e) {
                await.onError(IDevicePushService.DevicePushExFactory.DEVICE_PUSH_ERROR.create(e));
            }
        } else {
            // An unsuccessful task passes none of its own exception into the error; only the fixed
            // code is passed.
            await.onError(IDevicePushService.DevicePushExFactory.DEVICE_PUSH_ERROR.create(Integer.valueOf(815002)));
        }
    }

    @Override
    public void onServiceLoad(Object config) {

    }

    @Override
    public void onServiceUnload() {

    }
}
