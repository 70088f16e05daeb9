/*
 * Opens the whole-subject checkout for English at a price of 500 and reads its discount and total
 * views. Fixture coins take 15 off, giving 485. A balance of 300 is capped at a total of 400. A
 * linked supporting member takes a further 24.25, which is 5% of 485. That leaves 460.75, shown as
 * ₹460 because the fraction is dropped.
 */
package com.quanetix.brateria.general_activities;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.model.SubjectModel;

import static org.junit.Assert.assertEquals;

/** The referral-coin and supporting-member discounts of a whole subject's price (FullSubjectBuyActivity). */
public class RefCodeListenerTest extends AppTest {
    /** Opens the checkout as the subject's sections screen does, for a price of 500. */
    private static FullSubjectBuyActivity buyEnglish() {
        // The price is put in as a long, 500L.
        return start(FullSubjectBuyActivity.class, new Intent(RuntimeEnvironment.getApplication(), FullSubjectBuyActivity.class)
                .putExtra("subjectModel", model("Data/Subjects/ClassSubjects/class10/english", SubjectModel.class)).putExtra("totalCalculatedSubjectPrice", 500L));
    }

    private static String text(FullSubjectBuyActivity buy, int id) {
        return ((TextView) buy.findViewById(id)).getText().toString();
    }

    @Test
    public void referralCoinsComeOffThePrice() {
        FullSubjectBuyActivity buy = buyEnglish();
        // The coin discount is shown as a decimal ("15.0"), while the total shows whole rupees.
        assertEquals("-\u20B915.0", text(buy, R.id.subject_buy_ref_code_discount_price_view_id));
        assertEquals("\u20B9485", text(buy, R.id.subject_buy_total_price_view_id));
        // payableAmount holds the same whole-rupee total the view shows.
        assertEquals(485, buy.payableAmount);
        // With no member linked, the button to enter a member ID stays offered.
        assertEquals(View.VISIBLE, buy.findViewById(R.id.subject_buy_apply_sm_id_btn_id).getVisibility());
    }

    @Test
    public void theCoinDiscountStopsAtTheSubjectsLimit() {
        // The balance is raised before the screen opens, so the first read already sees 300.
        FirebaseDatabase.getInstance().getReference("RefCode/UserRefCode/student1/balance").setValue(300);
        FullSubjectBuyActivity buy = buyEnglish();
        // 300 coins would exceed the price's limit, and only 100 comes off.
        assertEquals("\u20B9400", text(buy, R.id.subject_buy_total_price_view_id));
    }

    @Test
    public void aLinkedSupportingMemberTakesTheirShareOffToo() {
        // Links member1 to the student before opening, so the member discount is applied on load.
        FirebaseDatabase.getInstance().getReference("Students/UsedMemberUid/student1").setValue("member1");
        FullSubjectBuyActivity buy = buyEnglish();
        assertEquals("-\u20B924.25", text(buy, R.id.subject_buy_sm_discount_price_view_id));
        assertEquals("\u20B9460", text(buy, R.id.subject_buy_total_price_view_id));
        // Once a member is linked, the button to enter one is hidden.
        assertEquals(View.GONE, buy.findViewById(R.id.subject_buy_apply_sm_id_btn_id).getVisibility());
    }
}
