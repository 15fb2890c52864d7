/*
 * Robolectric tests of the wallpaper changer screen and of ChangerService, which the alarm starts.
 * images() begins each test with a new process and a folder of PNGs of different widths, so
 * wallpaper() can tell which file the wallpaper manager holds from the bitmap's width alone.
 * open() reaches the screen as a user does, and the dialog helpers idle the main looper after each
 * tap so the app's delayed work is done before anything is checked. Results are read in three
 * places: the wallpaper shadow, the preferences file and the alarm manager shadow.
 */
package com.priratro.superheroeswallprers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.priratro.superheroeswallprers.sever.alarm.ChangerReceiver;
import com.priratro.superheroeswallprers.sever.alarm.ChangerService;
import com.priratro.superheroeswallprers.sever.alarm.WallpaperAlarm;
import com.priratro.superheroeswallprers.ui.changer.ChangerWallpaperActivity;
import com.priratro.superheroeswallprers.wallpapers.WallpaperCatalog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** Jobs 9 (wallpaper changer) and 10 (auto change) and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChangerTest {
    /**
     * The action the changer alarm carries; startService(ALARM) stands for the alarm firing, and
     * any other action is expected to be ignored.
     */
    static final String ALARM = "com.example.marvelheroeswallprers.action.ALARM_CHANGING_WALLPAPER";
    final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * The preferences the app reads and writes; tests seed and check its keys directly, so the
     * name has to match the app's own file.
     */
    final SharedPreferences prefs = ctx.getSharedPreferences("com.google.android.gms.inpap", 0);

    /** A new process with this many images in Pictures/CoolWallpapers; each image is 10 + i pixels wide. */
    void images(int count) throws Exception {
        // An empty database, so the main screen has no remote images to load.
        AppDriver.newProcess("{}");
        folder().mkdirs();
        for (int i = 0; i < count; i++) {
            // Width 10 + i marks the file: w0.png is 10 pixels wide and w2.png 12, which
            // wallpaper() turns back into a name.
            Bitmap b = Bitmap.createBitmap(10 + i, 4, Bitmap.Config.ARGB_8888);
            try (FileOutputStream out = new FileOutputStream(new File(folder(), "w" + i + ".png"))) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    /** Starts the app and taps the main screen's Changer button. */
    Activity open() {
        // startApp returns the main activity; the click queues the changer screen, which next()
        // then builds.
        AppDriver.<Activity>startApp().findViewById(R.id.btnChanger).performClick();
        Activity changer = AppDriver.next();
        assertTrue(changer instanceof ChangerWallpaperActivity);
        return changer;
    }

    static File folder() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                + WallpaperCatalog.getFolderName());
    }

    static String path(int i) {
        // Positions follow File.listFiles order, which is not sorted by name; wallpaper() uses the
        // same listing, so both sides agree on what a position means.
        return folder().listFiles()[i].getAbsolutePath();
    }

    /** Position in the folder's listing of the image set as wallpaper, -1 if none. */
    int wallpaper() {
        Bitmap b = shadowOf(WallpaperManager.getInstance(ctx)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        File[] f = folder().listFiles();
        // Example: a wallpaper 11 pixels wide matches w1.png and returns that file's position;
        // with no wallpaper the loop never runs and -1 is returned.
        for (int i = 0; b != null && i < f.length; i++) if (f[i].getName().equals("w" + (b.getWidth() - 10) + ".png")) return i;
        return -1;
    }

    ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE));
    }

    /** Minutes from [before, now] to the scheduled alarm, -1 if none. */
    long dueIn(long before) {
        // peek leaves the alarm scheduled, so later checks and sends still find it.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        if (alarm == null) return -1;
        long left = alarm.getTriggerAtMs() - before;
        // The remainder past whole minutes must fit in the time since before: an alarm set 30 ms
        // after before for 7 minutes gives left 420030, remainder 30, result 7.
        assertTrue(left % 60_000 <= System.currentTimeMillis() - before);
        return left / 60_000;
    }

    static void ok(Dialog dialog) {
        // A closed dialog would still accept the click, so its showing state is checked first; the
        // long idle lets the OK work, such as setting the wallpaper, finish.
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnOk).performClick();
        AppDriver.idle(1500);
    }

    /** Opens the clock button's dialog. */
    static Dialog clock(Activity a) {
        return clock(a, 400);
    }

    static Dialog clock(Activity a, long wait) {
        a.findViewById(R.id.btnSetTime).performClick();
        AppDriver.idle(wait);
        // This is the last dialog created, which may be an earlier one if the button showed none.
        return ShadowDialog.getLatestDialog();
    }

    /** Types into the clock dialog and taps OK. */
    static void type(Dialog dialog, String text) {
        ((EditText) dialog.findViewById(R.id.edtTime)).setText(text);
        dialog.findViewById(R.id.btnOk).performClick();
        AppDriver.idle(100);
    }

    /** The system starts ChangerService with this action. */
    ChangerService startService(String action) {
        // create then startCommand(0, 1) is the system's first delivery of this intent to a new
        // service instance.
        return Robolectric.buildService(ChangerService.class, new Intent(ctx, ChangerService.class).setAction(action))
                .create().startCommand(0, 1).get();
    }

    @Test
    public void changerSetsChosenWallpaperAndRunsAlarm() throws Exception {
        images(2);
        Activity a = open();
        RecyclerView rv = a.findViewById(R.id.rvItem);
        assertEquals(2, rv.getChildCount());
        assertEquals(View.GONE, a.findViewById(R.id.viewNoThing).getVisibility());
        // The second row is expected to stand for the file at position 1 of the listing.
        rv.getChildAt(1).performClick();
        AppDriver.idle(100);
        ok(ShadowDialog.getLatestDialog());
        assertEquals(1, wallpaper());
        assertEquals(path(1), prefs.getString("kpwwpas", ""));
        assertTrue(rv.getChildAt(1).findViewById(R.id.parent).isSelected());
        assertFalse(rv.getChildAt(0).findViewById(R.id.parent).isSelected());

        type(clock(a), "7");
        // Gives the typed interval time to be saved before the switch reads it.
        AppDriver.idle(1100);
        CompoundButton sw = a.findViewById(R.id.switchView);
        long t = System.currentTimeMillis();
        sw.performClick();
        assertTrue(sw.isChecked());
        // The alarm is due after the 7 minutes typed above.
        assertEquals(7, dueIn(t));
        // The screen is off again in a new process, whose alarm object never set the alarm
        WallpaperAlarm.instance = null;
        sw.performClick();
        // The alarm is gone even though the new object never scheduled it.
        assertEquals(-1, dueIn(t));

        a.findViewById(R.id.btnAddMore).performClick();
        AppDriver.idle(100);
        ok(ShadowDialog.getLatestDialog());
        // Confirming Add more finishes the changer screen.
        assertTrue(a.isFinishing());
    }

    @Test
    public void alarmChangesToNextImage() throws Exception {
        images(3);
        Activity a = open();
        ((RecyclerView) a.findViewById(R.id.rvItem)).getChildAt(0).performClick();
        AppDriver.idle(100);
        ok(ShadowDialog.getLatestDialog());
        a.findViewById(R.id.switchView).performClick();
        // Only what the alarm starts runs (not the lists' thumbnail loading)
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) ;
        // getNextScheduledAlarm removes the alarm from the shadow's list, so afterwards dueIn sees
        // only the one the service schedules.
        alarms().getNextScheduledAlarm().operation.send();
        AppDriver.idle(100);
        long t = System.currentTimeMillis();
        // Creates ChangerService from the intent that the alarm's receiver queued.
        AppDriver.runServices();
        assertEquals(1, wallpaper());
        assertEquals(path(1), prefs.getString("kpwwpas", ""));
        // No interval was typed, and the rescheduled alarm is 5 minutes away.
        assertEquals(5, dueIn(t));
    }

    @Test
    public void fewerThanTwoImages() throws Exception {
        images(1);
        // The switch is stored as on before the screen opens, to show that the screen turns it
        // off.
        prefs.edit().putBoolean("kswwwsap", true).commit();
        Activity a = open();
        CompoundButton sw = a.findViewById(R.id.switchView);
        assertEquals(View.VISIBLE, a.findViewById(R.id.viewNoThing).getVisibility());
        assertFalse(sw.isChecked());
        assertFalse(sw.isEnabled());
        // With true as the default, false here can only come from a stored value.
        assertFalse(prefs.getBoolean("kswwwsap", true));
        // With one image the alarm's service leaves the wallpaper unset.
        startService(ALARM);
        assertEquals(-1, wallpaper());
    }

    @Test
    public void switchNeedsChosenImageAndIntervalNeedsNumber() throws Exception {
        images(2);
        Activity a = open();
        CompoundButton sw = a.findViewById(R.id.switchView);
        sw.performClick();
        // Without a chosen image the switch stays off and schedules nothing.
        assertFalse(sw.isChecked());
        assertNull(alarms().peekNextScheduledAlarm());
        assertNotNull(AppDriver.withText(a.getWindow().getDecorView(), "Please select one first !"));

        Dialog dialog = clock(a);
        type(dialog, "ten");
        assertNotNull(AppDriver.withText(dialog.getWindow().getDecorView(), "Input require is number"));
        // -1 is the default, so nothing was stored for the bad input.
        assertEquals(-1, prefs.getInt("ktcwwp", -1));
        AppDriver.idle(3000);
        // Empty input keeps the dialog open, shows no error text and stores nothing, as the checks
        // below show.
        type(dialog, "");
        AppDriver.idle(1100);
        assertTrue(dialog.isShowing());
        assertNull(AppDriver.withText(dialog.getWindow().getDecorView(), "Input require is number"));
        assertEquals(-1, prefs.getInt("ktcwwp", -1));

        // With a time saved, the dialog is closed before it has loaded that time
        prefs.edit().putInt("ktcwwp", 9).commit();
        // Later must close the dialog even while the saved time is still being loaded.
        dialog = clock(a, 100);
        dialog.findViewById(R.id.btnLater).performClick();
        AppDriver.idle(400);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rotationOrderAndWrap() throws Exception {
        images(3);
        // A foreground service's notification needs a small icon, or the system refuses it
        assertNotNull(shadowOf(startService(ALARM)).getLastForegroundNotification().getSmallIcon());
        // Nothing remembered: the first image is set and remembered
        assertEquals(0, wallpaper());
        assertEquals(path(0), prefs.getString("kpwwpas", ""));
        // Each further start moves to the next position in the listing, and after the last one it
        // wraps to 0.
        startService(ALARM);
        assertEquals(1, wallpaper());
        startService(ALARM);
        assertEquals(2, wallpaper());
        assertEquals(path(2), prefs.getString("kpwwpas", ""));
        startService(ALARM);
        assertEquals(0, wallpaper());
        assertEquals(path(0), prefs.getString("kpwwpas", ""));
    }

    @Test
    public void wrongActionDoesNothing() throws Exception {
        images(2);
        // The receiver starts nothing for an action other than the alarm's.
        new ChangerReceiver().onReceive(ctx, new Intent("other"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        startService("other");
        // The service, given a foreign action, sets no wallpaper and schedules no alarm.
        assertEquals(-1, wallpaper());
        assertNull(alarms().peekNextScheduledAlarm());
    }
}
