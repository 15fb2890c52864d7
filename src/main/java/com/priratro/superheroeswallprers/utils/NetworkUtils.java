package com.priratro.superheroeswallprers.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The connected and mobile flags are kept current by InternetCheckingService.
 */
public class NetworkUtils {

    /**
     * Both false until first set, so canLoadInBackground is false at start.
     */
    private static boolean connected;
    private static boolean mobile;

    public static void setConnected(boolean connected) {
        NetworkUtils.connected = connected;
    }

    public static void setMobile(boolean mobile) {
        NetworkUtils.mobile = mobile;
    }

    public static boolean isConnected() {
        return connected;
    }

    /**
     * Asks the system now rather than reading the flag, so it holds before the service has
     * reported.
     */
    public static boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) MyApplication.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives null, which counts as offline.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    // Background loading is kept off mobile data.
    public static boolean canLoadInBackground() {
        // Needs a connection that is not mobile, e.g. Wi-Fi.
        return connected && !mobile;
    }
}
