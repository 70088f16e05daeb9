package com.quanetix.brateria.extra_activities;

import android.content.Intent;

import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.general_activities.SelectMediumActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SplashScreenActivityTest extends AppTest {
    @Test
    public void signedOutGoesOnAfterItsDelay() {
        signOut();
        SplashScreenActivity splash = start(SplashScreenActivity.class);
        idleFor(500);
        Intent next = nextStarted();
        assertEquals(SelectMediumActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
