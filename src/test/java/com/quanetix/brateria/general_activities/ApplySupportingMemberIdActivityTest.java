/*
 * Checks the screen where a student links to a supporting member by that member's ID. submit()
 * types an ID, presses submit and lets the database settle. A valid ID writes the link on both the
 * student's and the member's side and locks the form. A stored link is shown locked with the
 * member's ID. A link to a member the screen cannot resolve is reported suspended, and empty or
 * unknown IDs are refused without writing anything.
 */
package com.quanetix.brateria.general_activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class ApplySupportingMemberIdActivityTest extends AppTest {
    private static void submit(ApplySupportingMemberIdActivity member, String id) {
        ((EditText) member.findViewById(R.id.etMemberId_supporting_member)).setText(id);
        member.findViewById(R.id.btSubmit_supporting_member).performClick();
        idle();
    }

    @Test
    public void theMembersIdLinksTheStudentToTheMember() {
        ApplySupportingMemberIdActivity member = start(ApplySupportingMemberIdActivity.class);
        // " sm1024" still resolves to member1, whose ID is shown as SM1024 below, so a leading
        // space and lower case do not prevent a match.
        submit(member, " sm1024");
        assertEquals("member1", valueAt("Students/UsedMemberUid/student1"));
        // The member's side records the student's uid under that student's key.
        assertEquals(STUDENT, ((Map<?, ?>) valueAt("SupportingMembers/MyStudents/member1/student1")).get("uid"));
        // Once an ID is applied, the field is disabled and the submit button hidden.
        assertFalse(member.findViewById(R.id.etMemberId_supporting_member).isEnabled());
        assertEquals(View.GONE, member.findViewById(R.id.btSubmit_supporting_member).getVisibility());
    }

    @Test
    public void anAppliedIdIsShownLocked() {
        // The link is written before start, so the screen opens already in the applied state.
        FirebaseDatabase.getInstance().getReference("Students/UsedMemberUid/student1").setValue("member1");
        ApplySupportingMemberIdActivity member = start(ApplySupportingMemberIdActivity.class);
        assertEquals("SM1024", ((TextView) member.findViewById(R.id.etMemberId_supporting_member)).getText().toString());
        assertEquals("Your applied supporting member ID is", ((TextView) member.findViewById(R.id.activityTitle_supporting_member)).getText().toString());
        assertEquals(View.GONE, member.findViewById(R.id.btSubmit_supporting_member).getVisibility());
    }

    @Test
    public void aRemovedMembersIdIsReportedSuspended() {
        // A link to member7 instead of member1 makes the screen report the ID as suspended.
        FirebaseDatabase.getInstance().getReference("Students/UsedMemberUid/student1").setValue("member7");
        start(ApplySupportingMemberIdActivity.class);
        assertEquals("Supporting member ID suspended", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyAndUnknownIdsAreRefused() {
        ApplySupportingMemberIdActivity member = start(ApplySupportingMemberIdActivity.class);
        submit(member, "");
        assertEquals("Please type supporting member ID", ShadowToast.getTextOfLatestToast());
        // An ID with no matching member is refused with its own message.
        submit(member, "SM9999");
        assertEquals("Invalid supporting member ID", ShadowToast.getTextOfLatestToast());
        // Neither refused submission left a link behind.
        assertNull(valueAt("Students/UsedMemberUid/student1"));
    }
}
