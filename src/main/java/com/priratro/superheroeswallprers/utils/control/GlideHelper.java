/*
 * Casts Glide's request manager for an activity or context to AppRequestManager; if Glide returns
 * another manager type, the cast throws ClassCastException.
 */
package com.priratro.superheroeswallprers.utils.control;

import android.app.Activity;
import android.content.Context;

import com.bumptech.glide.Glide;

public final class GlideHelper {

    public static AppRequestManager getRequests(Activity activity) {
        return (AppRequestManager) Glide.with(activity);
    }

    public static AppRequestManager getRequests(Context context) {
        return (AppRequestManager) Glide.with(context);
    }
}
