/*
 * Checks that the private notification screen lists three entries, the third with the expected
 * message. It also checks that a "Finish" broadcast sent through the screen closes it.
 */
package com.quanetix.brateria.extra_activities;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PrivateNotificationActivityTest extends AppTest {
    @Test
    public void theNotificationsAreListedAndFinishClosesTheScreen() {
        PrivateNotificationActivity screen = start(PrivateNotificationActivity.class);
        RecyclerView list = screen.findViewById(R.id.notification_manage_rec_view_id);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("New videos added to Trigonometry.", screen.notifications.get(2).getMsg());
        // The broadcast goes out through the activity's own context, and idle() follows so the
        // receiver has run before isFinishing is read.
        screen.sendBroadcast(new Intent("Finish"));
        idle();
        assertTrue(screen.isFinishing());
    }
}
