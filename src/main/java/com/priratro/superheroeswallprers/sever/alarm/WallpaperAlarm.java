/*
 * Lazily created singleton that schedules and cancels the broadcast driving wallpaper rotation.
 * startChangingWallpaper sets one RTC_WAKEUP alarm that fires ChangerReceiver after the number of
 * minutes stored under "ktcwwp". Repetition comes only from ChangerService calling this method
 * again on each start. The context captured on first use is kept for all later calls.
 */
package com.priratro.superheroeswallprers.sever.alarm;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.priratro.superheroeswallprers.utils.control.PreferenceStore;

public class WallpaperAlarm {
    @SuppressLint("StaticFieldLeak")
    public static WallpaperAlarm instance = null;
    private Intent intent;
    private Context context;
    private PendingIntent pendingIntent;

    private WallpaperAlarm(Context context) {
        this.context = context;
    }

    public static WallpaperAlarm getInstance(Context context) {
        if (instance == null) {
            // Only the first caller's context is stored. Contexts passed on later calls are
            // ignored for the life of the process.
            instance = new WallpaperAlarm(context);
        }
        return instance;
    }

    public void startChangingWallpaper() {
        if (this.context == null) {
            throw new NullPointerException("========= startChangingWallpaper: Please set context");
        }

        intent = new Intent(this.context, ChangerReceiver.class);
        intent.setAction("com.example.marvelheroeswallprers.action.BROADCAST_CHANGING_WALLPAPER");
        // Request code 12 and FLAG_CANCEL_CURRENT replace any earlier pending intent with the same
        // request code and intent. An earlier alarm built on it can no longer deliver, so at most
        // one change stays pending.
        pendingIntent = PendingIntent.getBroadcast(context, 12, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        int intervalMinutes=PreferenceStore.getInstance(context)
                .getInt("ktcwwp");
        // -1 is read as "no value stored" and defaults to 5 minutes.
        if(intervalMinutes==-1){
            intervalMinutes= 5;
        }
        // With 5 minutes the delay is 5 * 60 * 1000L = 300000 ms after now. The long literal keeps
        // the product from overflowing int for large intervals.
        if (alarmManager != null)
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + intervalMinutes * 60 * 1000L, pendingIntent);
    }

    public void cancelChangingWallpaper() {
        if (this.context == null) {
            throw new NullPointerException("========= cancelDailyLearning: Please set context");
        }
        if (intent == null) {
            intent = new Intent(this.context, ChangerReceiver.class);
            intent.setAction("com.example.marvelheroeswallprers.action.BROADCAST_CHANGING_WALLPAPER");
        }
        // An alarm set by an earlier instance (another process) is matched by the same request
        // code and intent, so it is cancelled too.
        if (pendingIntent == null) {
            pendingIntent = PendingIntent.getBroadcast(context, 12, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        }
        // The same request code and intent as in startChangingWallpaper are used, because cancel
        // only matches a pending intent built that way.
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null && pendingIntent != null && intent != null) {
            context.stopService(intent);
            alarmManager.cancel(pendingIntent);
        }
    }
}
