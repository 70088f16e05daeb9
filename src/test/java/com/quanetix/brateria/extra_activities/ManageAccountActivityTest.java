/*
 * Checks the account screen: the name it shows, where each item leads, and logging out. The opens
 * helper clicks a view and returns the class named by the next started intent. Logging out goes
 * through a confirm dialog and must clear both the auth user and the stored token. A signed-out
 * start must go straight to the sign-in screen and finish.
 */
package com.quanetix.brateria.extra_activities;

import android.content.DialogInterface;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;
import com.quanetix.brateria.general_activities.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ManageAccountActivityTest extends AppTest {
    private static String opens(ManageAccountActivity account, int item) {
        account.findViewById(item).performClick();
        return nextStarted().getComponent().getClassName();
    }

    @Test
    public void showsTheAccountAndOpensItsItems() {
        ManageAccountActivity account = start(ManageAccountActivity.class);
        assertEquals("Ananya Das", ((TextView) account.findViewById(R.id.manage_account_name)).getText().toString());
        // Both the name and the view with the logout id open the edit screen. The actual sign-out
        // is on manage_account_text5, as the next test shows.
        assertEquals(EditAccountActivity.class.getName(), opens(account, R.id.manage_account_name));
        assertEquals(EditAccountActivity.class.getName(), opens(account, R.id.manage_account_logout));
        assertEquals(AboutActivity.class.getName(), opens(account, R.id.manage_account_text1));
        assertEquals(PrivacyPolicyActivity.class.getName(), opens(account, R.id.manage_account_text2));
        assertEquals(FAQActivity.class.getName(), opens(account, R.id.manage_account_text3));
        assertEquals(TermsConditionsActivity.class.getName(), opens(account, R.id.manage_account_text4));
    }

    @Test
    public void loggingOutSignsOutAndOpensSignIn() {
        // A token is written first, so the null read at the end proves logout removed it rather
        // than it never existing.
        FirebaseDatabase.getInstance().getReference("Tokens/" + STUDENT).setValue("token1");
        ManageAccountActivity account = start(ManageAccountActivity.class);
        account.findViewById(R.id.manage_account_text5).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(account.isFinishing());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // Both the signed-out user and the removed token are checked, because logout is expected
        // to do both.
        assertNull(valueAt("Tokens/" + STUDENT));
    }

    @Test
    public void signedOutGoesToSignIn() {
        // With signOut before start, the screen sees no user from its first moment, so no click is
        // needed for it to leave.
        signOut();
        ManageAccountActivity account = start(ManageAccountActivity.class);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(account.isFinishing());
    }
}
