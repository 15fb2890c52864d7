/*
 * Keeps process-wide connectivity flags current by running a network monitor whose callback writes
 * the connected and mobile state into NetworkUtils. On Android O and later, onCreate creates a
 * high-importance channel and runs the service in the foreground with an empty notification. Each
 * start command replaces the monitor, and onDestroy stops the current one.
 */
package com.priratro.superheroeswallprers.sever;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.priratro.superheroeswallprers.R;
import com.priratro.superheroeswallprers.utils.NetworkUtils;
import com.priratro.superheroeswallprers.utils.a.NetworkMonitor;

public class InternetCheckingService extends Service {

    /**
     * Only one monitor is held at a time; onStartCommand replaces it.
     */
    private NetworkMonitor checker;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private NotificationManager notificationManager;

    @Override
    public void onCreate() {
        startForegroundNotification();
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
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle("")
                    .setContentText("");
            Notification noti = builder.build();
            // ID 1 means a later notification posted with ID 1 replaces this foreground
            // notification.
            startForeground(1, noti);
        }
    }

    private NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            // Fetched on first use and cached for later calls.
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the monitor from the latest start command so it stops delivering callbacks.
        checker.stop();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command replaces the monitor, so the one before it is stopped first.
        if (checker != null) {
            checker.stop();
        }
        // The callback receives the network type and both flags; only the two booleans are stored
        // and the type is only logged.
        checker = NetworkMonitor.with(this).listen((networkType, connected, mobile) -> applyNetworkState(networkType, connected, mobile));
        // Returns the default Service start mode.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Static, so the callback calls it without capturing the service; it only writes the shared
     * flags and logs.
     */
    private static void applyNetworkState(int networkType, boolean connected, boolean mobile) {
        NetworkUtils.setConnected(connected);
        NetworkUtils.setMobile(mobile);
        Log.d("=======", "onStartCommand: " + networkType + " ; " + mobile + " - " + connected);
    }

}
