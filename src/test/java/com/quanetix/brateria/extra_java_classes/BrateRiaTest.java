/*
 * Checks the application class's session tracking and its start-up work against the in-memory
 * database. A session begins when a screen is set up and ends when the screen stops. The first
 * test moves the start back, checks the row written to watch_table, then reruns onCreate and
 * expects the minute total under the year and month AppTime path, with the pending "appTimeModel"
 * preference cleared. The second shows that a pause and resume before the stop still ends the
 * session, leaving a summary pending. The third checks that start-up stores the force-update
 * version and the server time, and records the app version only when it has changed.
 */
package com.quanetix.brateria.extra_java_classes;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.google.firebase.database.FirebaseDatabase;
import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.general_activities.SelectMediumActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import storage.WatchTimeHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class BrateRiaTest extends AppTest {
    private static BrateRia app() {
        return (BrateRia) RuntimeEnvironment.getApplication();
    }

    private static SharedPreferences prefs() {
        return app().getSharedPreferences("com.quanetix.brateria", Context.MODE_PRIVATE);
    }

    @Test
    public void aSessionIsKeptLocallyAndItsSummarySentAtTheNextStart() {
        ActivityController<SelectMediumActivity> screen = Robolectric.buildActivity(SelectMediumActivity.class).setup();
        // Moving the start 125 seconds back makes the session last just over two minutes, so both
        // minutes and seconds appear, e.g. 00:02:05.
        long start = app().sessionStartTime -= 125_000;
        long before = System.currentTimeMillis();
        screen.pause().stop();
        long after = System.currentTimeMillis();
        long kept;
        try (Cursor rows = new WatchTimeHelper(app()).getReadableDatabase()
                .rawQuery("SELECT WatchTime, WatchTimestamp FROM watch_table", null)) {
            assertEquals(1, rows.getCount());
            rows.moveToFirst();
            // the session runs from its (moved) start to the stop, however long the machine takes
            kept = rows.getLong(1);
            // Example: with the stop 3 ms after before, kept is about 125003 ms, within the bounds
            // set by before - start and after - start.
            assertTrue(kept >= before - start && kept <= after - start);
            long seconds = kept / 1000;
            // The text is 00:mm:ss with hours fixed at 00, since the session is far shorter than
            // an hour; 125 s gives 00:02:05.
            assertEquals(String.format(Locale.US, "00:%02d:%02d", seconds / 60, seconds % 60), rows.getString(0));
        }
        // The year and month come from the stored server time if one was saved, otherwise from the
        // local clock.
        Date time = new Date(prefs().getLong("serverTime", System.currentTimeMillis()));
        String year = new SimpleDateFormat("yyyy", Locale.US).format(time);
        String month = new SimpleDateFormat("MMM", Locale.US).format(time);
        app().onCreate();
        idle();
        // Only whole minutes are sent: kept / 60000, so 125 s counts as 2.
        assertEquals(kept / 60_000, valueAt("Data/Analytics/EngagementTime/AppTime/" + year + "/" + month + "/" + STUDENT));
        assertNull(prefs().getString("appTimeModel", null));
    }

    @Test
    public void aScreenPausedAndResumedStillEndsTheSessionWhenItStops() {
        Robolectric.buildActivity(SelectMediumActivity.class).setup().pause().resume().pause().stop();
        // The stop brings the count of active screens back to 0.
        assertEquals(0, app().activeActivityCount);
        assertNotNull(prefs().getString("appTimeModel", null));
    }

    @Test
    public void theStartKeepsTheForceVersionAndTheServerTimeAndRecordsANewVersionOnce() throws Exception {
        int version = app().getPackageManager().getPackageInfo(app().getPackageName(), 0).versionCode;
        String users = "Data/Analytics/AppVersion/VersionWiseUsers/" + version + "/" + STUDENT;
        FirebaseDatabase.getInstance().getReference("Data/Others/ForceUpdate/BrateRia").setValue(7);
        idle();
        // Storing version - 1 as lastVersion makes this start look like the first one after an
        // update.
        prefs().edit().putInt("lastVersion", version - 1).apply();
        app().onCreate();
        idle();
        assertEquals(7, prefs().getInt("forceVersion", 0));
        assertEquals(valueAt("Others/CurrentTime/currentTime"), prefs().getLong("serverTime", 0));
        // The record's value must be a number; the database hands integers back as Long.
        assertTrue(valueAt(users) instanceof Long);
        assertEquals(version, prefs().getInt("lastVersion", 0));
        // After the record is removed, a restart with lastVersion now current must not write it
        // again.
        FirebaseDatabase.getInstance().getReference(users).removeValue();
        app().onCreate();
        idle();
        assertNull(valueAt(users));
    }
}
