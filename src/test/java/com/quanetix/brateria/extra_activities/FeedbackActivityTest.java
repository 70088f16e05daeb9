/*
 * Exercises the feedback screen under Robolectric. A helper sets the feedback field's text and
 * clicks submit. The tests then check what lands under the Feedback database path, the toast, the
 * error shown for a blank message, and whether the screen finishes. A last test starts twelve
 * screens one after another and takes each through pause, stop and destroy. For each screen it
 * compares the count of receivers registered for the "Finish" action before and after, and
 * collects every screen that leaves one behind.
 */
package com.quanetix.brateria.extra_activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;
import com.quanetix.brateria.general_activities.ApplySupportingMemberIdActivity;
import com.quanetix.brateria.general_activities.MyPurchasesActivity;
import com.quanetix.brateria.live_test.LiveTestInstructionActivity;
import com.quanetix.brateria.player.ClassicPlayerActivity;
import com.quanetix.brateria.player.LivePlayerActivity;
import com.quanetix.brateria.player.VideoPlayerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.model.TestModel;
import app.model.VideoModel;
import app.model.VideoSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FeedbackActivityTest extends AppTest {
    /**
     * Replaces the whole field text rather than appending, then clicks submit. It calls idle()
     * before returning, so each caller's asserts come after idle() rather than straight after the
     * click.
     */
    private static void send(FeedbackActivity feedback, String text) {
        ((EditText) feedback.findViewById(R.id.feedback_input)).setText(text);
        feedback.findViewById(R.id.feedback_submit).performClick();
        idle();
    }

    @Test
    public void feedbackIsSavedAndTheScreenCloses() {
        FeedbackActivity feedback = start(FeedbackActivity.class);
        send(feedback, "Please add more Physics videos");
        // With no id extra, the record's key is not known to the test, so it takes the first value
        // of the Feedback map. This only picks the right record while exactly one entry exists
        // there.
        Map<?, ?> saved = (Map<?, ?>) ((Map<?, ?>) valueAt("Feedback")).values().iterator().next();
        assertEquals("Please add more Physics videos", saved.get("text"));
        // The record must carry the signed-in user's uid, compared here against the base class's
        // STUDENT constant.
        assertEquals(STUDENT, saved.get("uid"));
        assertEquals("Thank you for your valuable feedback", ShadowToast.getTextOfLatestToast());
        // isFinishing turns true once finish() has been called, so this shows the screen closes
        // itself after saving.
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void feedbackAfterARatingIsSavedUnderTheRatingsId() {
        // HomeFragment's rating box opens this screen with the id of the Rating/LessStar record.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class).putExtra("id", "rating7");
        send(start(FeedbackActivity.class, intent), "Videos buffer a lot");
        // With an id extra the text lands at a known key, so the full path can be read directly
        // instead of taking the first map value.
        assertEquals("Videos buffer a lot", valueAt("Feedback/rating7/text"));
    }

    @Test
    public void anEmptyMessageIsRefused() {
        FeedbackActivity feedback = start(FeedbackActivity.class);
        // Three spaces are refused like an empty string, so the check must ignore surrounding
        // whitespace.
        send(feedback, "   ");
        assertEquals("Required", ((EditText) feedback.findViewById(R.id.feedback_input)).getError().toString());
        // A null read at Feedback shows that nothing at all was written, not merely an empty text.
        assertNull(valueAt("Feedback"));
        assertFalse(feedback.isFinishing());
    }

    /** The screens that close on the "Finish" broadcast: destroyed, each lets go of its receiver. */
    @Test
    public void destroyedScreensKeepNoFinishReceiver() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The same video record feeds both player screens. Each intent below carries the extras
        // its screen needs to get through setup.
        VideoModel video = model("Data/Videos/TopicVideos/class10/maths/algebra/lineq/lineq1", VideoModel.class);
        // Two different WatchTimeActivity classes appear, one in this package and one in
        // general_activities, hence the fully qualified name.
        Intent[] screens = {new Intent(app, FeedbackActivity.class), new Intent(app, ContactActivity.class),
                new Intent(app, NotificationActivity.class), new Intent(app, WatchTimeActivity.class),
                new Intent(app, ApplyReferralCodeActivity.class), new Intent(app, MyPurchasesActivity.class),
                new Intent(app, ApplySupportingMemberIdActivity.class),
                new Intent(app, com.quanetix.brateria.general_activities.WatchTimeActivity.class),
                new Intent(app, LiveTestInstructionActivity.class).putExtra("testModel", model("Exam/LiveTests/AllTests/algebra12", TestModel.class)),
                new Intent(app, VideoPlayerActivity.class).putExtra("videoModel", video),
                new Intent(app, ClassicPlayerActivity.class).putExtra("videoModel", video),
                new Intent(app, LivePlayerActivity.class).putExtra("apiKey", "yt-key-1")
                        .putExtra("liveSessionModel", model("Live/PublicSessions/Sessions/live1", VideoSession.class))};
        ShadowApplication shadowApp = shadowOf(RuntimeEnvironment.getApplication());
        List<String> keeping = new ArrayList<>();
        for (Intent screen : screens) {
            // The count is taken fresh before each screen, so a receiver leaked by an earlier
            // screen is not blamed on a later one.
            int before = shadowApp.getReceiversForIntent(new Intent("Finish")).size();
            // The activity class comes from the name in the intent, so one loop serves every
            // screen type. setup() drives it through create, start and resume.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(screen.getComponent().getClassName()).asSubclass(Activity.class), screen).setup();
            // idle() runs after setup so anything posted during setup has its turn before
            // teardown, and late registrations are counted too.
            idle();
            // The full teardown order matters. A screen that unregisters in onPause, onStop or
            // onDestroy passes, while one that never unregisters raises the count.
            controller.pause().stop().destroy();
            // getShortClassName gives names relative to the app package, which keeps the failure
            // message readable.
            if (shadowApp.getReceiversForIntent(new Intent("Finish")).size() > before) keeping.add(screen.getComponent().getShortClassName());
        }
        // Comparing with an empty list, rather than asserting a size, makes a failure print every
        // leaking screen by name.
        assertEquals(Collections.emptyList(), keeping);
    }
}
