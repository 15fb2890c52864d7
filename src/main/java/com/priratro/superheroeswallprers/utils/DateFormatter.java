package com.priratro.superheroeswallprers.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatter {

    /**
     * For example "2024-05-01 13:45:09": no '.', '#', '$', '[', ']' or '/', so it is a valid
     * database key.
     */
    public static String format(long time) {
        // Locale.US keeps Western digits whatever the device language, and the year-first order
        // makes the keys sort by time as text.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
    }

    // For example "01 May 2024, 13:45:09".
    public static String formatTime(long time) {
        return new SimpleDateFormat("dd MMM yyyy, HH:mm:ss", Locale.US).format(new Date(time));
    }
}
