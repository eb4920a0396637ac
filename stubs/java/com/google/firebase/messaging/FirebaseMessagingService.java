/*
 * Stand-in for Firebase Cloud Messaging's service (firebase-messaging): the app's subclass gets the
 * messages (onMessageReceived) and new tokens (onNewToken). Called members only.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
