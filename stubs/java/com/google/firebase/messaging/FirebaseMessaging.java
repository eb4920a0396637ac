/*
 * Stand-in for Firebase Cloud Messaging's client (firebase-messaging), for device push. There is no FCM
 * server here: the registration token is made on the device once (random) and kept in the app's
 * preferences, as FCM keeps its token until the app's data is cleared. getToken fails before
 * FirebaseApp.initializeApp, as in Firebase. Called members only.
 */
package com.google.firebase.messaging;

import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        try {
            SharedPreferences prefs = FirebaseApp.getInstance().getApplicationContext()
                    .getSharedPreferences("com.google.firebase.messaging", 0);
            String token = prefs.getString("token", null);
            if (token == null) {
                token = UUID.randomUUID().toString().replace("-", "") + ":" + UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("token", token).apply();
            }
            source.setResult(token);
        } catch (IllegalStateException e) {
            source.setException(e);
        }
        return source.getTask();
    }
}
