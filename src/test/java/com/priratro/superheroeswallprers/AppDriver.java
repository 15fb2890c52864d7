package com.priratro.superheroeswallprers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priratro.superheroeswallprers.ui.SplashScreen;
import com.priratro.superheroeswallprers.utils.AppCache;
import com.priratro.superheroeswallprers.utils.DataHolder;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

/**
 * Plays the system's part for the tests: a fresh process with its own database file, the network,
 * starting what the app starts and letting time pass.
 */
public final class AppDriver {

    /**
     * Only static members; never instantiated.
     */
    private AppDriver() {
    }

    /** A new process: the app's singletons and caches start empty, the database is this JSON. */
    public static File newProcess(String databaseJson) throws Exception {
        // Clears every static, non-primitive, non-final field of these classes, as a freshly
        // loaded process would have them. Primitive and final statics keep whatever an earlier
        // test left.
        for (String name : new String[]{"utils.control.PreferenceStore", "utils.control.ImageController",
                "utils.control.ActivityNavigator", "sever.alarm.WallpaperAlarm", "ui.image.ImagePresenter"}) {
            // A name in the list that no longer resolves throws ClassNotFoundException, so every
            // test fails at setup.
            for (Field field : Class.forName("com.priratro.superheroeswallprers." + name).getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(field.getModifiers()) && !field.getType().isPrimitive()
                        && !java.lang.reflect.Modifier.isFinal(field.getModifiers())) {
                    field.setAccessible(true);
                    // The receiver is null because the fields are static.
                    field.set(null, null);
                }
            }
        }
        // A tap still pending in the previous test would leave ButterKnife ignoring every click.
        Field guard = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        guard.setAccessible(true);
        guard.set(null, true);
        // The app's shared lists get new empty instances, so no test starts with an earlier test's
        // images.
        AppCache.imageList = new ArrayList<>();
        AppCache.useHotList = false;
        AppCache.setHotList(new ArrayList<>());
        DataHolder.covers = new ArrayList<>();
        // Each call writes a new temp file, and the system property points the app's database at
        // it.
        File db = File.createTempFile("database", ".json");
        Files.write(db.toPath(), databaseJson.getBytes("UTF-8"));
        System.setProperty("firebase.database", db.getPath());
        // A new process starts on connected Wi-Fi; tests call network again to change that.
        network(ConnectivityManager.TYPE_WIFI, true);
        // One external storage, as on a device: Pictures lies under the root that the file provider serves.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        return db;
    }

    /** Sets what the system reports as the active network and tells the app's listeners. */
    public static void network(int type, boolean connected) {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, connected ? NetworkInfo.State.CONNECTED
                : NetworkInfo.State.DISCONNECTED);
        shadowOf(manager).setActiveNetworkInfo(info);
        // The broadcast makes registered receivers re-read the active network set just above.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Broadcasts are delivered on the main looper, so idling runs the receivers before this
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Launches SplashScreen, runs the services it starts and opens MainActivity one second later. */
    public static <T extends Activity> T startApp() {
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
        runServices();
        // idle(1100) runs 23 steps of 50 ms, or 1150 ms of app time. That covers the one-second
        // splash delay with margin.
        idle(1100);
        return next();
    }

    /** Builds the activity the app started last, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next() {
        // Taking the intent removes it from the queue. With nothing started, null is returned, not
        // an error.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            // Lets the new screen's first loads land before the caller inspects it.
            idle(300);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Creates and starts each service that the app asked for. */
    @SuppressWarnings("unchecked")
    public static void runServices() {
        // Drains the queue, including services that a service started during its own startCommand.
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            try {
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
                // Each service is a new instance built from its own intent, started with flags 0
                // and start id 1.
                Robolectric.buildService(type, intent).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets this much app time pass, giving background loads the real time to reach the main looper. */
    public static void idle(long millis) {
        // The bound is inclusive: idle(0) still runs one step, and idle(100) runs 3 steps, giving
        // 150 ms of looper time for about 30 ms of real sleep.
        for (long done = 0; done <= millis; done += 50) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set; the remaining sleeps in the loop then end at once.
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Finds the shown view that displays this text, for a tap. */
    public static View withText(View root, String text) {
        // Depth-first, and the first match wins. A hidden group is still walked, but its children
        // are not shown, so they never match.
        if (root.isShown() && root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
