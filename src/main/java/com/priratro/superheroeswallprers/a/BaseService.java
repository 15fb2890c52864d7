/*
 * Provides a base for started services that accept exactly one intent action, which the subclass
 * sets through setAction before calling handleStartCommand. On Android O and later, onCreate
 * creates a high-importance notification channel and moves the service to the foreground with an
 * empty notification. handleStartCommand ignores null intents and intents without an action,
 * throws if no action was set, and otherwise runs onBaseStart and then handleIntent when the
 * actions match. The notification manager is fetched on first use and cached.
 */
package com.priratro.superheroeswallprers.a;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.priratro.superheroeswallprers.R;

public abstract class BaseService extends Service {
    private NotificationManager notificationManager;
    protected String action;

    private void startForegroundNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence appName = getString(R.string.app_name);
            String description = getString(R.string.app_name_notify);
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // Creating a channel whose ID already exists does not add a second channel, so each
            // new service instance reuses this one.
            NotificationChannel mChannel = new NotificationChannel("CHANEL_DEFAULT", appName, importance);
            mChannel.setDescription(description);
            getNotificationManager().createNotificationChannel(mChannel);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "CHANEL_DEFAULT")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle("")
                    .setContentText("");
            Notification noti = builder.build();
            // On O and later a service started in the foreground must call startForeground soon
            // after starting; ID 1 means later notifications posted with ID 1 replace this one.
            startForeground(1, noti);
        }
    }

    private NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    public int handleStartCommand(Intent intent, int flags, int startId) {
        if (intent == null || intent.getAction() == null) {
            // A null intent or a missing action skips both hooks and returns the default Service
            // start mode.
            return super.onStartCommand(intent, flags, startId);
        }
        // This check comes after the null-intent check, so an unset action only fails once an
        // intent with an action arrives.
        if (action == null) {
            throw new NullPointerException("========> mCurrentAction should be # null");
        }
        if (TextUtils.equals(action, intent.getAction())) {
            onBaseStart();
            handleIntent(intent);
        } else {
            Log.e("BaseService =====", "onBaseStartCommand: Wrong Action was come here !!");
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Empty hook that runs before handleIntent on every matching start; subclasses may override
     * it.
     */
    public void onBaseStart() {
    }

    public abstract void handleIntent(Intent intent);

    protected void setAction(String action) {
        this.action = action;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    @Override
    public void onCreate() {
        startForegroundNotification();
    }
}
