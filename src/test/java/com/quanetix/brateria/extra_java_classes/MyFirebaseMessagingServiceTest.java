/*
 * Checks the push messaging service by delivering messages as MESSAGING_EVENT intents, with the
 * notification fields in gcm.n.* extras. A message with a title and a body must post a
 * notification whose tap opens the splash screen. One without a body posts nothing. A new token is
 * stored under Tokens for the signed-in student.
 */
package com.quanetix.brateria.extra_java_classes;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.extra_activities.SplashScreenActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MyFirebaseMessagingServiceTest extends AppTest {
    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static void push(Intent message) {
        Robolectric.buildService(MyFirebaseMessagingService.class,
                message.setAction("com.google.firebase.MESSAGING_EVENT")).create().startCommand(0, 1);
    }

    @Test
    public void aPushMessageShowsANotificationThatOpensTheApp() {
        push(new Intent().putExtra("gcm.n.title", "New videos").putExtra("gcm.n.body", "Trigonometry has new videos."));
        // get(0) takes the first posted notification.
        Notification shown = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("New videos", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Trigonometry has new videos.", shown.extras.getString(Notification.EXTRA_TEXT));
        // getSavedIntent reads the intent behind the PendingIntent, which shows the screen a tap
        // opens.
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(SplashScreenActivity.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void aMessageWithoutABodyIsDropped() {
        push(new Intent().putExtra("gcm.n.title", "New videos"));
        // A title alone is not enough; no notification may be posted.
        assertEquals(0, shadowOf(notifications()).size());
    }

    @Test
    public void aNewTokenIsSavedForTheUser() {
        // onNewToken is called directly on the created service rather than through an intent.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("token-1");
        idle();
        assertEquals("token-1", valueAt("Tokens/" + STUDENT));
    }
}
