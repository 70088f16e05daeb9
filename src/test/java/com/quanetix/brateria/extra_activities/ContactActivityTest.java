/*
 * Checks that the contact screen shows two phone numbers, the calling hours message and the
 * support email address, read from the screen's text views by id.
 */
package com.quanetix.brateria.extra_activities;

import android.widget.TextView;

import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ContactActivityTest extends AppTest {
    private static String text(ContactActivity contact, int id) {
        return ((TextView) contact.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheNumbersMessageAndEmail() {
        ContactActivity contact = start(ContactActivity.class);
        assertEquals("+91 94350 00111", text(contact, R.id.contact_tv1));
        assertEquals("+91 94350 00222", text(contact, R.id.contact_tv2));
        assertEquals("Call us between 10 AM and 6 PM, Monday to Saturday.", text(contact, R.id.contact_msg));
        assertEquals("support@example.invalid", text(contact, R.id.contact_email));
    }
}
