package com.priratro.superheroeswallprers.utils.control;

import android.app.Activity;
import android.content.Context;

import com.bumptech.glide.d_2;

public final class GlideHelper {

    /**
     * The cast is valid only if the generated Glide module creates AppRequestManager instances.
     */
    public static AppRequestManager getRequests(Activity activity) {
        return (AppRequestManager) d_2.a(activity);
    }

    public static AppRequestManager getRequests(Context context) {
        return (AppRequestManager) d_2.b(context);
    }
}
