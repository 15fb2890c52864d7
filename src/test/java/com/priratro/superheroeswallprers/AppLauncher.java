/*
 * Drives one start-up of the app through Robolectric's queues of started intents instead of a real
 * system. The launcher screen is built first. Then each of 50 rounds drains every queued service,
 * builds at most one queued activity and advances time, so work a screen posts or starts is picked
 * up on a later round. The current screen is held in one variable and printed just before it is
 * replaced, and the last one is printed and drawn to a PNG after the loop.
 */
package com.priratro.superheroeswallprers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priratro.superheroeswallprers.ui.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as the system would (run: mvn -q test -Dtest=AppLauncher): the launcher activity, then each
 * service and activity the app starts; prints each screen's visible texts and saves a picture of the last one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        // The shadow records every service and activity intent the app starts; the getNext calls
        // below take them off in order.
        ShadowApplication system = shadowOf(RuntimeEnvironment.getApplication());
        // setup() runs create, start and resume, so the splash screen's start-up work is queued
        // before the first round.
        Activity screen = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Ten seconds of app time, letting background work (loads) reach the main looper.
        for (int i = 0; i < 50; i++) {
            // The queue is re-read until empty, so a service started from another service's
            // startCommand also runs in this round.
            for (Intent s; (s = system.getNextStartedService()) != null; ) {
                System.out.println("Service: " + s.getComponent().getShortClassName());
                Robolectric.buildService((Class<? extends Service>) Class.forName(s.getComponent().getClassName()), s)
                        .create().startCommand(0, 1);
            }
            Intent next = system.getNextStartedActivity();
            // Intents without a component are dropped, since the class to build is looked up by
            // its name.
            if (next != null && next.getComponent() != null) {
                print(screen);
                screen = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next)
                        .setup().get();
            }
            // The real sleep lets background threads post their results; the looper then runs what
            // falls due in the next 200 ms of app time.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        print(screen);
        View view = screen.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which the screen qualifiers set; a zero
        // width or height would make createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(picture));
        String file = "target/" + screen.getClass().getSimpleName() + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + file);
    }

    private static void print(Activity screen) {
        StringBuilder texts = new StringBuilder("Screen: " + screen.getClass().getSimpleName());
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println(texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // A hidden view's children are skipped too, and empty texts are left out.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n    ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
