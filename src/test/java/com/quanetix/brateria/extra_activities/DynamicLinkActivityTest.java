/*
 * Opens links as a browser would and checks where the link screen sends the user. open builds a
 * browsable VIEW intent for the app's own package. It first asserts that the manifest resolves it
 * to DynamicLinkActivity, then starts that activity with the same intent. A known
 * supporting-member id leads on to the member-id screen. An unknown id, another path or a missing
 * id leaves the screen open with its not-received message. A signed-out user is sent to
 * MainActivity instead.
 */
package com.quanetix.brateria.extra_activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;
import com.quanetix.brateria.general_activities.ApplySupportingMemberIdActivity;
import com.quanetix.brateria.general_activities.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class DynamicLinkActivityTest extends AppTest {
    /** Opens the link as Android does through the manifest's intent filter. */
    static DynamicLinkActivity open(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Resolving through the package manager makes the test fail if the manifest's intent
        // filter stops matching this link form.
        android.content.pm.ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        assertEquals(DynamicLinkActivity.class.getName(), target.activityInfo.name);
        // The explicit class is added only after the resolve check, so the started activity gets
        // the link's data and category unchanged.
        return start(DynamicLinkActivity.class, view.setClass(RuntimeEnvironment.getApplication(), DynamicLinkActivity.class));
    }

    @Test
    public void aSupportingMembersLinkOpensTheMemberIdScreen() {
        DynamicLinkActivity link = open("https://brateria.page.link/supportingmemberid?id=SM1024");
        assertEquals(ApplySupportingMemberIdActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(link.isFinishing());
    }

    @Test
    public void anUnknownMemberOrLinkIsNotTakenUp() {
        DynamicLinkActivity link = open("https://brateria.page.link/supportingmemberid?id=SM9999");
        assertNull(nextStarted());
        assertEquals(View.VISIBLE, link.findViewById(R.id.dynamic_link_not_received_msg_view_id).getVisibility());
        link = open("https://brateria.page.link/offers");
        assertEquals(View.VISIBLE, link.findViewById(R.id.dynamic_link_not_received_msg_view_id).getVisibility());
        // A supporting-member link without an id query parameter is refused like an unknown
        // member.
        link = open("https://brateria.page.link/supportingmemberid");
        assertEquals(View.VISIBLE, link.findViewById(R.id.dynamic_link_not_received_msg_view_id).getVisibility());
    }

    @Test
    public void signedOutTheLinkLeadsToSignIn() {
        signOut();
        DynamicLinkActivity link = open("https://brateria.page.link/supportingmemberid?id=SM1024");
        Intent next = nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // MainActivity is told where the user came from through the intent action; the progress
        // dialog is dismissed before the link screen finishes.
        assertEquals("DynamicLinkActivity", next.getAction());
        assertFalse(link.progressDialog.isShowing());
        assertTrue(link.isFinishing());
    }
}
