package com.quanetix.brateria;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the app's tests start from: the sample database (stubs/sample-database.json) loaded
 * afresh, the sample student signed in, and the device being the student's registered phone.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public static final String STUDENT = "student1";
    /** The ANDROID_ID of the phone the sample student registered. */
    public static final String STUDENT_PHONE = "5f3c8a1d9e2b7046";

    @Before
    public void loadSample() {
        System.setProperty("brateria.database", "stubs/sample-database.json");
        System.setProperty("brateria.user", STUDENT);
        FirebaseDatabase.reset();
        FirebaseAuth.reset();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, STUDENT_PHONE);
    }

    protected static void signOut() {
        System.clearProperty("brateria.user");
        FirebaseAuth.reset();
    }

    /** Starts the activity as Android does (create, start, resume) and runs what it posts. */
    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Runs the work posted to the main looper (database callbacks, UI updates). */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets app time pass on the main looper (delayed posts, countdowns). */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The activity the app asked Android to start last, or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The database's value at the path, read as the app reads it. */
    protected static Object valueAt(String path) {
        return snapshotAt(path).getValue();
    }

    /** The database's value at the path, mapped onto the class as the app maps it. */
    public static <T> T model(String path, Class<T> type) {
        return snapshotAt(path).getValue(type);
    }

    private static DataSnapshot snapshotAt(String path) {
        DataSnapshot[] value = {null};
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return value[0];
    }
}
