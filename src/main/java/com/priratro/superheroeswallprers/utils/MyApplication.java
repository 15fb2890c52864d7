package com.priratro.superheroeswallprers.utils;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application; it keeps itself so code without a Context can reach one.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        // instance is null until onCreate has run; calling this earlier throws a
        // NullPointerException.
        return instance.getApplicationContext();
    }
}
