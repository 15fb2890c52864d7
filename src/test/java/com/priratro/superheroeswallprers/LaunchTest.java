/*
 * Drives app launches through the splash screen under Robolectric and checks what a launch leaves
 * behind: an open record in the database, the preference values under "clidds" and "ksavlpp", the
 * "news" topic subscription, the offline dialog's three buttons and the network checks. Each test
 * starts from a new process that AppDriver sets up with an empty "Data" node. The tests move the
 * app forward with AppDriver.idle, so every wait is written as an explicit number of milliseconds.
 */
package com.priratro.superheroeswallprers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.priratro.superheroeswallprers.d.UserInfo;
import com.priratro.superheroeswallprers.ui.SplashScreen;
import com.priratro.superheroeswallprers.ui.main.MainActivity;
import com.priratro.superheroeswallprers.utils.DateFormatter;
import com.priratro.superheroeswallprers.utils.NetworkUtils;
import com.priratro.superheroeswallprers.utils.control.DisplayUtils;
import com.priratro.superheroeswallprers.utils.control.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private PreferenceStore prefs;

    @Before
    public void setUp() throws Exception {
        AppDriver.newProcess("{\"Data\":{}}");
        // The topic list is cleared here so that any subscription a test sees comes from that
        // test's own launch.
        FirebaseMessaging.subscribedTopics().clear();
        prefs = PreferenceStore.getInstance(RuntimeEnvironment.getApplication());
    }

    // Reads a node back the way the app reads.
    private static DataSnapshot read(String path) {
        // A one-element array lets the anonymous listener hand the snapshot back; it stays null if
        // the read is cancelled or has not been delivered by the time idle(0) returns.
        DataSnapshot[] got = new DataSnapshot[1];
        FirebaseDatabase.getInstance().getReference().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot snapshot) {
                got[0] = snapshot;
            }

            public void onCancelled(DatabaseError error) {
            }
        });
        // Idling lets the queued single-value read deliver before the result is returned.
        AppDriver.idle(0);
        return got[0];
    }

    private static Activity splash() {
        // setup() takes the splash activity through creation to resume; runServices then runs the
        // services it started, such as the connectivity service whose notification is checked
        // below.
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        AppDriver.runServices();
        return splash;
    }

    @Test
    public void launchRecordsTheOpenAndOpensMainOneSecondLater() {
        long start = System.currentTimeMillis();
        Activity splash = splash();
        // The connectivity service's foreground notification has the small icon the system needs
        assertNotNull(shadowOf((NotificationManager) splash.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(1).getSmallIcon());
        // At 900 ms the one-second delay has not yet passed, so nothing has been started; the
        // later idle(200) brings the total to 1100 ms, which is past it.
        AppDriver.idle(900);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        String node = DisplayUtils.getFirebasePath() + "/TimeOpenApp/" + prefs.getString("clidds") + "/";
        UserInfo open = null;
        // The open record is keyed by a formatted time that falls somewhere between the test's
        // start and now, so the loop reads one candidate per 1000 ms step, from start up to a
        // second past the current time, and stops at the first key that holds a UserInfo.
        for (long t = start; open == null && t < System.currentTimeMillis() + 1000; t += 1000) {
            open = read(node + DateFormatter.format(t)).getValue(UserInfo.class);
        }
        assertEquals(Build.MODEL, open.deviceInfo.model);
        // The record stores its total as text, and it must equal the launch count kept under
        // "ksavlpp".
        assertEquals(prefs.getInt("ksavlpp").toString(), open.totalTimeOpenApp);
        assertTrue(FirebaseMessaging.subscribedTopics().contains("news"));
        AppDriver.idle(200);
        assertTrue(AppDriver.next() instanceof MainActivity);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterLaunchesCountAndKeepTheIdButSubscribeOnlyOnce() {
        AppDriver.startApp();
        String id = prefs.getString("clidds");
        int count = prefs.getInt("ksavlpp");
        // Clearing the topics between the two launches means an empty list afterwards proves the
        // second launch did not subscribe again.
        FirebaseMessaging.subscribedTopics().clear();
        AppDriver.startApp();
        assertEquals(id, prefs.getString("clidds"));
        // The id under "clidds" survives the second launch, while the count under "ksavlpp" rises
        // by exactly one.
        assertEquals(count + 1, (int) prefs.getInt("ksavlpp"));
        assertTrue(FirebaseMessaging.subscribedTopics().isEmpty());
    }

    @Test
    public void offlineDialogOpensSettingsFinishesOrRetries() {
        // With Wi-Fi disconnected, each of the three splash launches below ends in the "No
        // internet" dialog, which is showing by 1100 ms.
        AppDriver.network(ConnectivityManager.TYPE_WIFI, false);
        Activity splash = splash();
        AppDriver.idle(1100);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(AppDriver.withText(dialog, "No internet"));
        // Open settings both starts the wireless settings screen and finishes the splash.
        AppDriver.withText(dialog, "Open settings").performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(splash).getNextStartedActivity().getAction());
        assertTrue(splash.isFinishing());

        splash = splash();
        AppDriver.idle(1100);
        // Cancel finishes the splash without starting anything.
        AppDriver.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Cancel").performClick();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());

        splash = splash();
        AppDriver.idle(1100);
        // The network comes back before Retry is tapped, so the retry succeeds: the dialog closes
        // and, after another 1100 ms, the main screen opens.
        AppDriver.network(ConnectivityManager.TYPE_WIFI, true);
        AppDriver.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Retry").performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        AppDriver.idle(1100);
        assertTrue(AppDriver.next() instanceof MainActivity);
    }

    @Test
    public void networkUtilsFollowsTheSystemsConnectivity() {
        // Mobile data counts as connected but not enough for background loading; only a connected
        // Wi-Fi allows both, and a disconnected Wi-Fi allows neither.
        AppDriver.network(ConnectivityManager.TYPE_MOBILE, true);
        AppDriver.startApp();
        assertTrue(NetworkUtils.isConnected());
        assertFalse(NetworkUtils.canLoadInBackground());
        AppDriver.network(ConnectivityManager.TYPE_WIFI, true);
        assertTrue(NetworkUtils.isConnected());
        assertTrue(NetworkUtils.canLoadInBackground());
        AppDriver.network(ConnectivityManager.TYPE_WIFI, false);
        assertFalse(NetworkUtils.isConnected());
        assertFalse(NetworkUtils.canLoadInBackground());
        AppDriver.network(ConnectivityManager.TYPE_MOBILE, true);
        assertTrue(NetworkUtils.isConnected());
        assertFalse(NetworkUtils.canLoadInBackground());
    }
}
