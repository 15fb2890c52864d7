package com.priratro.superheroeswallprers.ui.base;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.support.v4.content.ContextCompat;

import com.priratro.superheroeswallprers.a.ActionReceiver;

/**
 * Gives a fragment's helper access to a BaseActivity only between attach and detach. Receiver
 * unregistration and foreground service starts both do nothing while no activity is held. detach
 * unregisters actionReceiver before clearing the reference, because unregisterSafely needs the
 * activity to still be attached.
 */
public class ActivityController<B extends BaseActivity> {
    protected BaseActivity activity;
    protected ActionReceiver actionReceiver;

    public void detach() {
        if (actionReceiver != null) {
            unregisterSafely(actionReceiver);
        }
        activity = null;
    }

    protected void unregisterSafely(BroadcastReceiver receiver) {
        if (isAttached()) {
            activity.unregisterReceiver(receiver);
        }
    }

    protected void startServiceSafely(Intent intent) {
        if (isAttached()) {
            ContextCompat.startForegroundService(activity,intent);
        }

    }

    public void attach(BaseActivity activity) {
        this.activity = activity;
    }

    public boolean isAttached(){
        return activity!=null;
    }

}
