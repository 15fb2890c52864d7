package com.priratro.superheroeswallprers.utils;

import android.app.Activity;

/**
 * Must be called right after startActivity or finish to affect that change of screen.
 */
public class ActivityTransition {

    /**
     * Fade in and out, for opening a screen.
     */
    public static void applyTransition(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Slides in from the left, for going back.
     */
    public static void applyExitTransition(Activity activity) {
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
