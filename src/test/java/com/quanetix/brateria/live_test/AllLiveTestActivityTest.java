/*
 * Checks the live tests list screen against the sample tests in the database. The indiaTime rule
 * fixes the default time zone around each test, so start times format the same on any machine;
 * tests() finds the list on a started screen. The tests cover the start button, which reads the
 * server time before opening the instructions, and the result button. They also cover the card
 * colour, which depends on a stored server time, paging ten tests at a time, and the banner
 * carousel above the list. Rows come from LiveTestData.row, which scrolls each row into view
 * first.
 */
package com.quanetix.brateria.live_test;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;
import com.quanetix.brateria.general_activities.InfoDetailsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

import java.util.HashMap;
import java.util.Map;

import app.model.InfoBanner;
import app.model.TestModel;

import static com.quanetix.brateria.live_test.LiveTestData.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

public class AllLiveTestActivityTest extends AppTest {
    @Rule
    public final TestRule indiaTime = LiveTestData.indiaTime();

    private static RecyclerView tests(AllLiveTestActivity screen) {
        return screen.findViewById(R.id.recyclerview_all_live_tests);
    }

    /** The list shows the tests by orderKey; a start button reads the server time and opens the instructions. */
    @Test
    public void startButtonOpensTheInstructionsAtTheServerTime() {
        RecyclerView tests = tests(start(AllLiveTestActivity.class));
        assertEquals(2, tests.getAdapter().getItemCount());
        // Row 1, not row 0, is the algebra test, because orderKey puts it second of the two.
        View algebra = row(tests, 1);
        assertEquals("Algebra Weekly Test 12", ((TextView) algebra.findViewById(R.id.tvTestName)).getText().toString());
        assertEquals("10:00 AM, Sun, 15 Nov 2026", ((TextView) algebra.findViewById(R.id.tvStartTime)).getText().toString());
        algebra.findViewById(R.id.btnStart).performClick();
        // Idling lets the server-time read finish before the next activity's intent is taken.
        idle();
        Intent next = nextStarted();
        assertEquals(LiveTestInstructionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("algebra12", ((TestModel) next.getSerializableExtra("testModel")).getTestId());
        // The serverTime passed on must equal the database's current time, not the device clock.
        assertEquals(valueAt("Others/CurrentTime/currentTime"), next.getLongExtra("serverTime", 0));
    }

    /** Only a test with its result out shows the result button, which opens the rank holders. */
    @Test
    public void resultButtonOpensTheRankHolders() {
        RecyclerView tests = tests(start(AllLiveTestActivity.class));
        // Row 0's test has no result yet, so its button is gone; row 1's button is the one
        // clicked.
        assertEquals(View.GONE, row(tests, 0).findViewById(R.id.btnResult).getVisibility());
        row(tests, 1).findViewById(R.id.btnResult).performClick();
        idle();
        Intent next = nextStarted();
        assertEquals(RankHoldersActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("algebra12", ((TestModel) next.getSerializableExtra("testModel")).getTestId());
    }

    /** A running test's card is blue; once it has ended, the same card is shown plain again. */
    @Test
    public void aCardIsBlueOnlyWhileItsTestRuns() {
        AllLiveTestActivity screen = start(AllLiveTestActivity.class);
        RecyclerView tests = tests(screen);
        // A background present means the blue card; null means the plain one.
        assertNotNull(row(tests, 0).findViewById(R.id.llCardBackground).getBackground());
        assertNull(row(tests, 1).findViewById(R.id.llCardBackground).getBackground());
        // Stores a server time past the first test's end under the preference the card colour
        // follows.
        screen.getSharedPreferences("com.quanetix.brateria", Context.MODE_PRIVATE).edit().putLong("serverTime", 1894426200001L).apply();
        // The colour is decided when a row is bound, so the row must be rebound before the new
        // time shows.
        tests.getAdapter().notifyItemChanged(0);
        assertNull(row(tests, 0).findViewById(R.id.llCardBackground).getBackground());
    }

    /** Ten tests a page: scrolling down the first page brings the next one. */
    @Test
    public void scrollingDownLoadsTheNextPage() {
        // Ten more tests with the same times, weekly10 to weekly19, make twelve in all with the
        // two sample tests.
        for (int i = 10; i < 20; i++) {
            Map<String, Object> test = new HashMap<>();
            test.put("testId", "weekly" + i);
            test.put("testName", "Weekly test " + i);
            test.put("startTimestamp", 1794717000000L);
            test.put("endTimestamp", 1794718800000L);
            // Appending the index makes the ten keys distinct and of equal length, so they sort
            // among themselves by index.
            test.put("orderKey", "80000000000" + i);
            FirebaseDatabase.getInstance().getReference("Exam/LiveTests/AllTests/weekly" + i).setValue(test);
        }
        RecyclerView tests = tests(start(AllLiveTestActivity.class));
        // The first page holds ten of the twelve tests.
        assertEquals(10, tests.getAdapter().getItemCount());
        // Scrolling each row of the first page into view reaches its end, and that loads the next
        // page.
        for (int i = 0; i < 10; i++) {
            row(tests, i);
        }
        assertEquals(12, tests.getAdapter().getItemCount());
        // The last row, index 11, is the algebra test, so the added tests sort before it.
        assertEquals("Algebra Weekly Test 12", ((TextView) row(tests, 11).findViewById(R.id.tvTestName)).getText().toString());
    }

    /** The banner carousel moves on by itself; a banner opens its details. */
    @Test
    public void carouselAdvancesAndABannerOpensItsDetails() {
        Map<String, Object> banner = new HashMap<>();
        banner.put("infoId", "live2");
        banner.put("orderKey", "002");
        banner.put("type", "image");
        banner.put("clickEvent", "ImageDetails");
        banner.put("imageUrl", "https://example.invalid/img/banner/live2.jpg");
        // With this banner and the sample's own, the carousel holds two.
        FirebaseDatabase.getInstance().getReference("Data/Info/LiveTests/Info/live2").setValue(banner);
        AllLiveTestActivity screen = start(AllLiveTestActivity.class);
        RecyclerView carousel = screen.findViewById(R.id.all_live_tests_carousel_recyclerview);
        assertEquals(2, carousel.getAdapter().getItemCount());
        // After 4.5 s of looper time the carousel must have moved by itself to the second banner.
        idleFor(4500);
        assertEquals(1, ((LinearLayoutManager) carousel.getLayoutManager()).findFirstCompletelyVisibleItemPosition());
        // Row 0 is the sample banner live1, so its details open, not those of the added banner.
        row(carousel, 0).performClick();
        Intent next = nextStarted();
        assertEquals(InfoDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("live1", ((InfoBanner) next.getSerializableExtra("infoModel")).getInfoId());
    }
}
