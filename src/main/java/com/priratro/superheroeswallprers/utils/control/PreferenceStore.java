/*
 * Reads and writes simple values in one private SharedPreferences file through a lazily created
 * shared store; missing keys read as an empty string, -1 or false.
 */
package com.priratro.superheroeswallprers.utils.control;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {

    private static PreferenceStore instance;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    private PreferenceStore(Context context) {
        if (preferences == null)
            preferences = context.getSharedPreferences("com.google.android.gms.inpap", Context.MODE_PRIVATE);
    }

    public static PreferenceStore getInstance(Context context) {
        // The file is opened with the context from the first call; contexts passed later are
        // ignored.
        if (instance == null)
            instance = new PreferenceStore(context);
        return instance;
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putInt(String key, int value) {
        // Each write takes a fresh editor; apply updates memory at once and writes to disk in the
        // background.
        editor = preferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public void putString(String key, String value) {
        editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public void putBoolean(String key, boolean value) {
        editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public Integer getInt(String key) {
        // The result is boxed but never null, since the default is -1.
        return preferences.getInt(key, -1);
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }
}
