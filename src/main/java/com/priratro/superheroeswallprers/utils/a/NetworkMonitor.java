/*
 * Built by with(), started by listen() and ended by stop(). listen stores the listener, reports
 * the current state straight away, then registers a receiver for connectivity broadcasts that
 * reports again on each one. report() reads the active network from ConnectivityManager each time
 * rather than keeping state.
 */
package com.priratro.superheroeswallprers.utils.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Reports the network state to its listener at once and on every connectivity change, until
 * stop().
 */
public class NetworkMonitor {

    public interface Listener {
        // networkType is a ConnectivityManager TYPE_ value, or -1 with no network.
        void onNetworkChanged(int networkType, boolean connected, boolean mobile);
    }

    private final Context context;
    private Listener listener;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            report();
        }
    };

    private NetworkMonitor(Context context) {
        this.context = context;
    }

    public static NetworkMonitor with(Context context) {
        return new NetworkMonitor(context);
    }

    public NetworkMonitor listen(Listener listener) {
        // The listener is set before the first report, which dereferences it.
        this.listener = listener;
        report();
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        return this;
    }

    /**
     * Valid only after listen(), as it unregisters the receiver registered there.
     */
    public void stop() {
        context.unregisterReceiver(receiver);
    }

    private void report() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null) {
            listener.onNetworkChanged(-1, false, false);
        } else {
            // mobile is true only for TYPE_MOBILE; Wi-Fi or any other type reports false.
            listener.onNetworkChanged(info.getType(), info.isConnected(),
                    info.getType() == ConnectivityManager.TYPE_MOBILE);
        }
    }
}
