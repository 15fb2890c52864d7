/*
 * One Robolectric test of push handling. After a fresh start, the app's foreground notification at
 * id 1 is on channel CHANEL_DEFAULT. The messaging service, built as the system would build it, is
 * then given a message without text and one with text, and each one posts at that same id 1,
 * replacing what was there.
 */
package com.priratro.superheroeswallprers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.priratro.superheroeswallprers.sever.MyFireBaseService;
import com.priratro.superheroeswallprers.ui.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 12: a push message posts a notification whose tap opens the app at SplashScreen. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void pushPostsNotificationThatOpensSplash() throws Exception {
        AppDriver.newProcess("{}");
        AppDriver.startApp();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The connectivity service runs in the foreground on the app's channel.
        Notification foreground = shadowOf(manager).getNotification(1);
        assertEquals("CHANEL_DEFAULT", foreground.getChannelId());

        // The messaging service is created by the system and handed each message.
        MyFireBaseService service = Robolectric.buildService(MyFireBaseService.class).create().get();
        service.onMessageReceived(new RemoteMessage(null));
        // A message without text still posts, with empty text rather than none.
        assertEquals("", text(shadowOf(manager).getNotification(1)));

        service.onMessageReceived(new RemoteMessage("New heroes today"));
        Notification push = shadowOf(manager).getNotification(1);
        assertEquals("New heroes today", text(push));
        assertEquals("CHANEL_DEFAULT", push.getChannelId());
        // The saved intent is the one wrapped in the notification's tap PendingIntent.
        Intent tap = shadowOf(push.contentIntent).getSavedIntent();
        assertEquals(SplashScreen.class.getName(), tap.getComponent().getClassName());
        // NEW_TASK is needed to start an activity from a context that is not an activity.
        assertTrue((tap.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    private static String text(Notification notification) {
        // String.valueOf turns absent text into "null", so the empty string checked above means
        // the text was set to empty, not left out.
        return String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
    }
}
