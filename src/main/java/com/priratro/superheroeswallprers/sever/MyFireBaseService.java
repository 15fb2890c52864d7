/*
 * Receives Firebase Cloud Messaging messages and, when a message carries a notification payload,
 * posts it as a local notification that opens the splash screen. On Android O and later, onCreate
 * first creates the high-importance channel and moves the service to the foreground, so the
 * channel exists before any message is shown. Messages carrying only data are dropped, and a new
 * token is passed only to the superclass.
 */
package com.priratro.superheroeswallprers.sever;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.priratro.superheroeswallprers.R;
import com.priratro.superheroeswallprers.ui.SplashScreen;

public class MyFireBaseService extends FirebaseMessagingService {

    private NotificationManager notificationManager;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Messages that carry only data have no notification part and stop here.
        if (remoteMessage != null && remoteMessage.getNotification() != null) {
            showNotification(remoteMessage.getNotification());
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
    }

    @Override
    public void onCreate() {
        startForegroundNotification();
    }

    private void showNotification(RemoteMessage.Notification notification) {
        // Uses the channel ID created in startForegroundNotification; on O and later, a
        // notification for a channel that does not exist is not shown.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "CHANEL_DEFAULT");
        Intent notificationIntent = new Intent(this, SplashScreen.class);
        // NEW_TASK together with CLEAR_TASK starts the splash screen in a fresh task and discards
        // the activities the task held.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every message and
        // updates it in place instead of creating another.
        PendingIntent intent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Only the message body is set as text; the builder is given no title.
        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentText(notification.getBody())
                .setContentIntent(intent)
                .setStyle(new NotificationCompat.BigTextStyle())
                .setAutoCancel(true);
        String packageName = getPackageName();
        builder.setSound(Uri.parse("android.resource://" + packageName + "/2131623936"), AudioManager.STREAM_NOTIFICATION);
        builder.setDefaults(Notification.DEFAULT_SOUND);
        // The first value is the delay and the second the vibration time, both in milliseconds:
        // wait 500, then vibrate 500.
        long[] pattern = new long[]{500, 500};
        builder.setVibrate(pattern);
        builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Public visibility shows the full content on the lock screen; the constant exists
            // from Lollipop on.
            builder.setVisibility(Notification.VISIBILITY_PUBLIC);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setDefaults(NotificationManager.IMPORTANCE_HIGH);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setPriority(NotificationManager.IMPORTANCE_LOW);
        }
        // ID 1 is the same ID as the foreground notification, so each message replaces that
        // notification and the message shown before it.
        NotificationManagerCompat.from(this).notify(1, builder.build());
    }

    private void startForegroundNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence appName = getString(R.string.app_name);
            String description = getString(R.string.app_name_notify);
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel("CHANEL_DEFAULT", appName, importance);
            mChannel.setDescription(description);
            getNotificationManager().createNotificationChannel(mChannel);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "CHANEL_DEFAULT")
                    .setContentTitle("")
                    .setContentText("");
            Notification noti = builder.build();
            // Must run soon after start on O and later; the notification carries empty title and
            // text.
            startForeground(1, noti);
        }
    }

    private NotificationManager getNotificationManager() {
        // Fetched on first use and cached for later calls.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }
}
