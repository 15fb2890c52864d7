/*
 * Starts a new screen from a given activity and then applies the app's transition to that
 * activity, through one lazily created shared navigator.
 */
package com.priratro.superheroeswallprers.utils.control;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;

import com.priratro.superheroeswallprers.utils.ActivityTransition;

public class ActivityNavigator {

    @SuppressLint("StaticFieldLeak")
    private static ActivityNavigator instance;

    private ActivityNavigator() {
    }

    public static ActivityNavigator getInstance() {
        if (instance == null)
            instance = new ActivityNavigator();
        return instance;
    }

    public void startActivity(Activity activity, Intent intent){
        activity.startActivity(intent);
        // Runs only after the start request, so the transition belongs to this launch.
        ActivityTransition.applyTransition(activity);
    }
}
