/*
 * Checks that the bank-details screen shows the bank, account name, account number, IFSC-style
 * code and branch of the account to pay into, and that its copy button starts ContactActivity.
 */
package com.quanetix.brateria.extra_activities;

import android.widget.TextView;

import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class BankDetailsActivityTest extends AppTest {
    private static String text(BankDetailsActivity bank, int id) {
        return ((TextView) bank.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheAccountToPayInto() {
        BankDetailsActivity bank = start(BankDetailsActivity.class);
        assertEquals("State Bank of India", text(bank, R.id.bank_details_tv1));
        assertEquals("BrateRia Learning", text(bank, R.id.bank_details_tv2));
        assertEquals("00000012345678", text(bank, R.id.bank_details_tv3));
        assertEquals("SBIN0000001", text(bank, R.id.bank_details_tv4));
        assertEquals("Guwahati Main", text(bank, R.id.bank_details_tv5));
        bank.findViewById(R.id.copy_bank_details).performClick();
        assertEquals(ContactActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
