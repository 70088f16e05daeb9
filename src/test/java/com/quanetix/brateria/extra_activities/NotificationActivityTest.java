/*
 * Checks that the notification screen lists the three stored notifications, with the expected
 * title in the first row. It also checks that with no signed-in user the list never gets an
 * adapter.
 */
package com.quanetix.brateria.extra_activities;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;
import com.quanetix.brateria.general_activities.HomeActivityTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class NotificationActivityTest extends AppTest {
    @Test
    public void theNotificationsAreListed() {
        NotificationActivity screen = start(NotificationActivity.class);
        RecyclerView list = screen.findViewById(R.id.notification_recyclerview);
        assertEquals(3, list.getAdapter().getItemCount());
        // HomeActivityTest.row supplies the row view at that position, so its title field can be
        // read.
        View first = HomeActivityTest.row(list, 0);
        assertEquals("Science Mock Test 3 has been scheduled. Check the live tests page.",
                ((TextView) first.findViewById(R.id.row_title)).getText().toString());
    }

    @Test
    public void signedOutNothingIsListed() {
        signOut();
        NotificationActivity screen = start(NotificationActivity.class);
        // A null adapter, not an empty one, is what shows the list was never set up when signed
        // out.
        assertNull(((RecyclerView) screen.findViewById(R.id.notification_recyclerview)).getAdapter());
    }
}
