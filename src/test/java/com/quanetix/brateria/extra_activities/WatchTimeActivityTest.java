/*
 * Checks the watch-time screen, which lists the app's recorded sessions. A session is made by
 * running a screen through setup, pause and stop, which leaves the app in the background. An
 * earlier session is simulated by inserting a row into watch_table and storing its day under
 * "date" in the app's preferences. rows() opens the screen and forces a layout so row holders
 * exist before their texts are read. The tests show that today's sessions are listed newest first
 * and that a row from another day is left out.
 */
package com.quanetix.brateria.extra_activities;

import android.content.ContentValues;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;
import com.quanetix.brateria.extra_java_classes.BrateRia;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import storage.WatchTimeHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WatchTimeActivityTest extends AppTest {
    /** A session: a screen opened and left, after which the app is in the background. */
    private static void session() {
        // ContactActivity serves only as some screen that can be opened and left; stopping it is
        // what closes the session.
        Robolectric.buildActivity(ContactActivity.class).setup().pause().stop();
    }

    /** A row the app wrote for an earlier session of the day kept in its preferences. */
    private static void earlierSession(String day, String openTime) {
        // commit writes synchronously, so the stored day is in place before the next session is
        // recorded.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.quanetix.brateria", 0).edit().putString("date", day).commit();
        ContentValues row = new ContentValues();
        row.put("Date", day);
        // Each inserted row claims ten minutes; only its date and open time are checked.
        row.put("WatchTime", "00:10:00");
        row.put("OpenTime", openTime);
        new WatchTimeHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().insert("watch_table", null, row);
    }

    private static RecyclerView rows() {
        RecyclerView list = start(WatchTimeActivity.class).findViewById(R.id.activity_recyclerview);
        // Measuring unspecified and laying out on a 1080x1920 area makes the RecyclerView bind its
        // rows. Without this, findViewHolderForAdapterPosition would find no holder.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void todaysSessionsAreListedNewestFirst() {
        String today = BrateRia.formatDate(System.currentTimeMillis());
        earlierSession(today, "06:00 AM");
        session();
        RecyclerView list = rows();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(today, text(list, 0, R.id.tvSessionDate));
        // The new session's length depends on how long the test runs, so only its hh:mm:ss shape
        // is checked.
        assertTrue(text(list, 0, R.id.tvWatchTime).matches("Duration: \\d\\d:\\d\\d:\\d\\d"));
        // Position 1 holds the inserted 06:00 AM row, so the session that just ended sorts above
        // it.
        assertEquals("Launch time: 06:00 AM", text(list, 1, R.id.tvOpenTime));
    }

    @Test
    public void anEarlierDaysSessionsAreDropped() {
        // A row for a past day. After today's session is written, only that new session is listed.
        earlierSession("1 Jan 2020", "09:00 AM");
        session();
        RecyclerView list = rows();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(BrateRia.formatDate(System.currentTimeMillis()), text(list, 0, R.id.tvSessionDate));
    }
}
