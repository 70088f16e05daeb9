/*
 * Checks where the splash screen sends the user. A signed-out user goes to medium selection after
 * a delay. A signed-in user whose account has a device id goes home and has that id saved in
 * preferences. A signed-in user without a device id goes to the profile information screen.
 */
package com.quanetix.brateria.extra_activities;

import android.content.Intent;

import com.google.firebase.database.FirebaseDatabase;
import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.general_activities.HomeActivity;
import com.quanetix.brateria.general_activities.MainInformationActivity;
import com.quanetix.brateria.general_activities.SelectMediumActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SplashScreenActivityTest extends AppTest {
    @Test
    public void signedOutGoesOnAfterItsDelay() {
        signOut();
        SplashScreenActivity splash = start(SplashScreenActivity.class);
        // Only the signed-out path waits, and 500 ms covers its delay. The signed-in tests read
        // the next intent right after start.
        idleFor(500);
        Intent next = nextStarted();
        assertEquals(SelectMediumActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void signedInWithARegisteredDeviceGoesHome() {
        SplashScreenActivity splash = start(SplashScreenActivity.class);
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The device id saved in the screen's preferences must match the base class's
        // STUDENT_PHONE.
        assertEquals(STUDENT_PHONE, splash.preferences.getString("deviceId", null));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void signedInWithoutADeviceCompletesTheProfileFirst() {
        // Removing only the deviceId field of MyAccount/student1 is what switches the destination.
        // idle() lets the removal settle before the screen reads the account.
        FirebaseDatabase.getInstance().getReference("MyAccount/student1/deviceId").removeValue();
        idle();
        start(SplashScreenActivity.class);
        assertEquals(MainInformationActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
