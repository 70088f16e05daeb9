/*
 * Checks that pressing back on the USB connection screen does not finish it, so back cannot leave
 * this screen.
 */
package com.quanetix.brateria.extra_activities;

import com.quanetix.brateria.AppTest;

import org.junit.Test;

import static org.junit.Assert.assertFalse;

public class ShowUSBConnectionActivityTest extends AppTest {
    @Test
    public void backDoesNotLeaveTheScreen() {
        ShowUSBConnectionActivity usb = start(ShowUSBConnectionActivity.class);
        usb.onBackPressed();
        assertFalse(usb.isFinishing());
    }
}
