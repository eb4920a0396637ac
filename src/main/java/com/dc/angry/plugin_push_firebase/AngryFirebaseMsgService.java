/*
 * Shows a system notification for an incoming Firebase message that carries a notification
 * payload. Tapping the notification opens the app's current activity. onMessageReceived hands the
 * message to showNotification, which stops early when there is no payload, no IAndroidService, no
 * activity or no NotificationManager, and otherwise builds and posts the notification. Each
 * outcome is reported through logPushEvent under one event name, with a numeric code telling which
 * step ended the flow. onNewToken only logs the refreshed token.
 */
package com.dc.angry.plugin_push_firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.alibaba.fastjson.JSON;
import com.dc.angry.abstraction.impl.log.AKLogger;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.internal.IAndroidService;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class AngryFirebaseMsgService extends FirebaseMessagingService {
    private static final String TAG = AngryFirebaseMsgService.class.getSimpleName();
    private static final String CHANNEL_ID = "firebase_push";
    private static final String CHANNEL_NAME = "push";

    @Override
    public void onMessageReceived(@NonNull RemoteMessage message) {
        showNotification(message);
    }

    /**
     * Codes used by showNotification are 0 posted, 1 no notification payload, 2 no
     * IAndroidService, 3 no activity and 4 no NotificationManager. The message is left out of
     * params when it is null, as it is for code 0.
     */
    private void logPushEvent(int code, @Nullable String message) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        if (message != null) {
            params.put("message", message);
        }
        AKLogger.event("android_push", "firebase", params);
    }

    private void showNotification(RemoteMessage message) {
        RemoteMessage.Notification notificationInfo = message.getNotification();

        if (notificationInfo == null) {
            // Serialising the whole message may throw, so in that case a fixed text is logged
            // instead.
            try {
                logPushEvent(1, JSON.toJSONString(message));
            } catch (Throwable t) {
                logPushEvent(1, "notificationInfo == null");
            }
            return;
        }
        IAndroidService androidService = ServiceFinderProxy.findService(IAndroidService.class);
        if (androidService == null) {
            logPushEvent(2, "androidService == null");
            return;
        }
        if (androidService.getActivity() == null) {
            logPushEvent(3, "androidService.getActivity() == null");
            return;
        }
        //打开app的intent
        Intent intent = new Intent(this, androidService.getActivity().getClass());
        // The intent targets the activity's class, not the instance; CLEAR_TOP brings an existing
        // instance forward by finishing the activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // A number in 0..99999 serves as both the PendingIntent request code and the notification
        // id, so separate messages usually get separate intents and notifications; a repeated draw
        // replaces the earlier notification.
        int notificationId = new Random().nextInt(100000);
        // Android 12 and later reject a PendingIntent without a mutability flag, so IMMUTABLE is
        // added only there; ONE_SHOT lets the intent fire once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
                        (PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE) :
                        PendingIntent.FLAG_ONE_SHOT);

        int icon = R.drawable.firebase_notification;
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, CHANNEL_ID)
                        .setSmallIcon(icon)
                        .setContentTitle(notificationInfo.getTitle())
                        .setContentText(notificationInfo.getBody())
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            logPushEvent(4, "notificationManager == null");
            return;
        }

        // From Android 8 a notification needs a registered channel; registering the same id again
        // keeps the existing channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
        notificationManager.notify(notificationId /*ID of notification*/, notificationBuilder.build());
        logPushEvent(0, null);
    }

    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        Log.d(TAG, "onNewToken token: " + token);
    }
}
