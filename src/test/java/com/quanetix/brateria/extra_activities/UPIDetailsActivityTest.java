/*
 * Checks the payment id screen. Each app's label and id appear in their text views, and the more
 * button leads to the contact screen. An app whose id is removed from Data/Payment/UPI has both of
 * its views hidden, while the other apps stay visible.
 */
package com.quanetix.brateria.extra_activities;

import android.view.View;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class UPIDetailsActivityTest extends AppTest {
    /**
     * Turns a view's text into a String so it can be compared with equals.
     */
    private static String text(UPIDetailsActivity upi, int id) {
        return ((TextView) upi.findViewById(id)).getText().toString();
    }

    @Test
    public void showsEachUpiIdUnderItsApp() {
        UPIDetailsActivity upi = start(UPIDetailsActivity.class);
        // watsgpay_btn carries an app label, while gpay_btn and whatsgpay_btn carry ids, so rely
        // on these asserts rather than the view ids when editing the layout.
        assertEquals("Google Pay", text(upi, R.id.watsgpay_btn));
        assertEquals("brateria@okaxis", text(upi, R.id.gpay_btn));
        assertEquals("brateria@ybl", text(upi, R.id.whatsgpay_btn));
        assertEquals("brateria@paytm", text(upi, R.id.paytm_btn));
        assertEquals("+919435000111", text(upi, R.id.phnpe_btn));
        upi.findViewById(R.id.moreUpi_btn).performClick();
        assertEquals(ContactActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void anAppWithoutAnIdIsHidden() {
        // payTm is removed, and idle() lets the removal settle before start, so the screen reads
        // the payment record without it.
        FirebaseDatabase.getInstance().getReference("Data/Payment/UPI/payTm").removeValue();
        idle();
        UPIDetailsActivity upi = start(UPIDetailsActivity.class);
        assertEquals(View.GONE, upi.findViewById(R.id.paytm_btn).getVisibility());
        assertEquals(View.GONE, upi.findViewById(R.id.paytm_btn_new).getVisibility());
        // gpay_btn staying visible shows that only the app with the missing id is hidden.
        assertEquals(View.VISIBLE, upi.findViewById(R.id.gpay_btn).getVisibility());
    }
}
