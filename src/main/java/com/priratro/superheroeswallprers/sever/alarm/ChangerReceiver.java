/*
 * Turns the wallpaper alarm broadcast into a foreground start of ChangerService, passing the
 * action that the service sets for itself in onStartCommand. Broadcasts with any other action are
 * ignored.
 */
package com.priratro.superheroeswallprers.sever.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

public class ChangerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if(intent.getAction()!=null && TextUtils.equals(intent.getAction(), "com.example.marvelheroeswallprers.action.BROADCAST_CHANGING_WALLPAPER")){
                Intent startIntent = new Intent(context, ChangerService.class);
                startIntent.setAction("com.example.marvelheroeswallprers.action.ALARM_CHANGING_WALLPAPER");
                // Any exception thrown while starting the service is swallowed, so a failed start
                // only skips this change.
                ContextCompat.startForegroundService(context, startIntent);
            }
        } catch (Exception e) {
        }
    }
}
