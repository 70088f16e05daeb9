/*
 * Checks the instructions screen that comes before a live test. open() passes the test and a
 * server time, as a list row's start button does, and that time decides what the screen shows.
 * After the declare time it shows the test's details and a button that opens the questions with
 * the saved marks and answers. Before the start it registers this phone, runs a countdown and
 * opens the test by itself at zero. On another phone it sends the student to registration. The
 * tests also cover the how-to-appear video, with and without its database entry, and closing on a
 * Finish broadcast.
 */
package com.quanetix.brateria.live_test;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;
import com.quanetix.brateria.player.VideoPlayerActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.model.StudentAnswer;
import app.model.TestModel;
import app.model.VideoModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LiveTestInstructionActivityTest extends AppTest {
    /** Opens the instructions as a list row's start button does, at the given server time. */
    private static LiveTestInstructionActivity open(TestModel test, long serverTime) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveTestInstructionActivity.class)
                .putExtra("serverTime", Long.valueOf(serverTime))
                .putExtra("testModel", test);
        return start(LiveTestInstructionActivity.class, intent);
    }

    private static String text(LiveTestInstructionActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The ended test: its details and instructions, then its questions with the saved answers. */
    @Test
    public void endedTestShowsItsInstructionsAndOpensItsQuestions() {
        TestModel test = LiveTestData.test("algebra12");
        // One second after the declare time, so the test counts as ended.
        LiveTestInstructionActivity screen = open(test, test.getDeclareTimestamp() + 1000);
        assertEquals("Algebra Weekly Test 12", text(screen, R.id.testnameinstraction));
        assertEquals("Total Questions: 3", text(screen, R.id.live_test_noqueinstraction));
        assertTrue(text(screen, R.id.live_test_instruction).startsWith("1. The test has 3 questions of 2 marks each."));
        assertEquals("Test ended", text(screen, R.id.statusinstraction));
        assertEquals("View Questions", screen.actionButton.getText().toString());
        screen.actionButton.performClick();
        idle();
        Intent next = nextStarted();
        assertEquals(LiveTestActivity.class.getName(), next.getComponent().getClassName());
        // The saved marks and answers are read from the database and passed on, with joined set
        // because marks exist.
        assertEquals(4, next.getIntExtra("marksObtained", 0));
        assertTrue(next.getBooleanExtra("joined", false));
        Map<?, ?> answers = (Map<?, ?>) next.getSerializableExtra("responseModelMap");
        assertEquals("b", ((StudentAnswer) answers.get("q2")).getSelectedOption());
        // The server time passed on equals the database's current time.
        assertEquals(valueAt("Others/CurrentTime/currentTime"), next.getLongExtra("serverTime", 0));
        // The instructions close once the questions open.
        assertTrue(screen.isFinishing());
    }

    /** Before the start a countdown runs, this phone is registered, and at zero the test opens. */
    @Test
    public void countdownOpensTheTestWhenItStarts() {
        TestModel test = LiveTestData.test("science3");
        // 3,661,000 ms is one hour, one minute and one second before the start.
        LiveTestInstructionActivity screen = open(test, test.getStartTimestamp() - 3_661_000);
        // Opening before the start registers this phone's id under the test and the student.
        assertEquals(Map.of("deviceId", STUDENT_PHONE), valueAt("Exam/LiveTests/Devices/Registered/science3/student1"));
        assertEquals(View.GONE, screen.actionButton.getVisibility());
        idleFor(3000);
        // After 3 s, 3,658 s remain (1 hour, 0 minutes, 58 seconds), which the countdown writes as
        // 00 day : 01 hour : 00 minute.
        assertTrue(text(screen, R.id.live_test_countdowninstraction).startsWith("00 day : 01 hour : 00 minute"));
        // Idling the whole lead time again goes past the start: the button shows and the test
        // opens with no click.
        idleFor(3_661_000);
        assertEquals(View.VISIBLE, screen.actionButton.getVisibility());
        Intent next = nextStarted();
        assertEquals(LiveTestActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("science3", ((TestModel) next.getSerializableExtra("testModel")).getTestId());
        assertTrue(screen.isFinishing());
    }

    /** The test is held by another phone: this one is sent to the registration screen. */
    @Test
    public void anotherPhoneIsSentToTheRegistrationScreen() {
        // This id differs from the registered phone, so the screen treats this device as another
        // phone.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "0a1b2c3d4e5f6789");
        TestModel test = LiveTestData.test("algebra12");
        LiveTestInstructionActivity screen = open(test, test.getStartTimestamp() + 60_000);
        Intent next = nextStarted();
        assertEquals(LiveTestDeviceRegistrationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("algebra12", ((TestModel) next.getSerializableExtra("testModel")).getTestId());
        // The registration stays with the first phone.
        assertEquals(Map.of("deviceId", STUDENT_PHONE), valueAt("Exam/LiveTests/Devices/Registered/algebra12/student1"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void howToAppearPlaysItsVideoOrSaysItIsMissing() {
        TestModel test = LiveTestData.test("algebra12");
        LiveTestInstructionActivity screen = open(test, test.getDeclareTimestamp() + 1000);
        // This button plays the video stored under Exam/LiveTests/Others/HowToAppear.
        screen.findViewById(R.id.button_start_instruction_activity).performClick();
        idle();
        Intent next = nextStarted();
        assertEquals(VideoPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("howtoappear", ((VideoModel) next.getSerializableExtra("videoModel")).getVideoId());
        // Removing the entry means the next click finds no video.
        com.google.firebase.database.FirebaseDatabase.getInstance().getReference("Exam/LiveTests/Others/HowToAppear").removeValue();
        // The layout around the button also looks up the video, and it reports the entry as
        // missing.
        screen.findViewById(R.id.start_test_linearlayout_instruction_activity).performClick();
        idle();
        assertEquals("Video not found", ShadowToast.getTextOfLatestToast());
    }

    /** A purchase or a device registration elsewhere broadcasts "Finish": the screen closes. */
    @Test
    public void finishBroadcastClosesIt() {
        TestModel test = LiveTestData.test("algebra12");
        LiveTestInstructionActivity screen = open(test, test.getDeclareTimestamp() + 1000);
        // The broadcast's action is the plain string Finish, and idling delivers it.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("Finish"));
        idle();
        assertTrue(screen.isFinishing());
    }
}
