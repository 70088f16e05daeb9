/*
 * Checks the supporting member id entry on the share screen. The enter helper types an id and
 * clicks enter. A known id locks the field and hides the enter button, and the share button then
 * starts a chooser around a plain send whose text is a link. A long press on a locked field
 * unlocks it, and blank or unknown ids are refused with different toasts.
 */
package com.quanetix.brateria.extra_activities;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;

import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ShareActivityTest extends AppTest {
    private static void enter(ShareActivity share, String id) {
        ((EditText) share.findViewById(R.id.share_activity_tx_id)).setText(id);
        share.findViewById(R.id.share_activity_enter_btn_id).performClick();
        idle();
    }

    @Test
    public void aKnownMemberIdIsLockedAndTheLinkShared() {
        ShareActivity share = start(ShareActivity.class);
        // A lowercase id with a trailing space is accepted here, as is the uppercase form in the
        // next test, so the check ignores case and surrounding spaces.
        enter(share, "sm1024 ");
        // Locking works by making the field unfocusable, not by disabling it.
        assertFalse(share.findViewById(R.id.share_activity_tx_id).isFocusable());
        assertEquals(View.GONE, share.findViewById(R.id.share_activity_enter_btn_id).getVisibility());
        share.findViewById(R.id.share_activity_share_btn_id).performClick();
        idle();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://brateria.page.link"));
    }

    @Test
    public void aLongPressUnlocksALockedId() {
        ShareActivity share = start(ShareActivity.class);
        enter(share, "SM1024");
        View field = share.findViewById(R.id.share_activity_tx_id);
        // A down event with no matching up, held past the long-press timeout, triggers a long
        // press. The wait is that timeout plus 100 ms, so it surely passes.
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        idleFor(ViewConfiguration.getLongPressTimeout() + 100);
        assertTrue(field.isFocusable());
        assertEquals(View.VISIBLE, share.findViewById(R.id.share_activity_enter_btn_id).getVisibility());
    }

    @Test
    public void emptyAndUnknownIdsAreRefused() {
        ShareActivity share = start(ShareActivity.class);
        // A single space counts as empty and gets its own toast, separate from the one for an id
        // that is not found.
        enter(share, " ");
        assertEquals("Enter a known supporting member id", ShadowToast.getTextOfLatestToast());
        enter(share, "SM9999");
        assertEquals("Invalid ID", ShadowToast.getTextOfLatestToast());
        // A refused id leaves the field enabled so the user can try again.
        assertTrue(share.findViewById(R.id.share_activity_tx_id).isEnabled());
    }
}
