/*
 * Filters broadcasts by one action string fixed at construction and passes only matching intents
 * to the subclass hook.
 */
package com.priratro.superheroeswallprers.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public abstract class ActionReceiver extends BroadcastReceiver {

    private String action;
    private Intent lastIntent;

    public ActionReceiver(String action) {
        this.action = action;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every intent is kept here, including null and non-matching ones, before the filter runs.
        lastIntent = intent;
        // TextUtils.equals treats two nulls as equal, so a receiver built with a null action also
        // accepts intents that carry no action.
        if (intent != null && TextUtils.equals(intent.getAction(), action)) {
            onActionReceived(context, intent);
        }
    }

    public abstract void onActionReceived(Context context, Intent intent);
}
