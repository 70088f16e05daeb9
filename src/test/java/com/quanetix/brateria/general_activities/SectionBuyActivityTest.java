/*
 * Opens the section checkout for the grammar section of class 10 English, priced at 300 against an
 * MRP of 400. It follows the discounts from there. Referral coins take 15 off, giving 285. A
 * section coupon applies, while a subject coupon and a code with a dot are refused. A supporting
 * member ID links the student and takes its share. Continue hands the amount and the section to
 * payment, and Explore opens the section home without access.
 */
package com.quanetix.brateria.general_activities;

import android.content.Intent;
import android.widget.EditText;

import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.model.ClassModel;
import app.model.SectionModel;
import app.model.SubjectModel;

import static com.quanetix.brateria.general_activities.FullSubjectBuyActivityTest.coupon;
import static com.quanetix.brateria.general_activities.StoreScreens.intentFor;
import static com.quanetix.brateria.general_activities.StoreScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SectionBuyActivityTest extends AppTest {
    /** The checkout of one section, opened as a section row's buy button opens it. */
    private static SectionBuyActivity buyGrammar() {
        // The section is built here rather than read, with its class and subject ids matching the
        // models put beside it.
        SectionModel grammar = new SectionModel();
        grammar.setSectionId("grammar");
        grammar.setSectionName("Grammar");
        grammar.setClassId("class10");
        grammar.setSubjectId("english");
        grammar.setPrice("300");
        grammar.setMrp("400");
        return start(SectionBuyActivity.class, intentFor(SectionBuyActivity.class)
                .putExtra("classModel", model("Data/Classes/class10", ClassModel.class))
                .putExtra("subjectModel", model("Data/Subjects/ClassSubjects/class10/english", SubjectModel.class))
                .putExtra("sectionModel", grammar));
    }

    private static void enterCoupon(SectionBuyActivity buy, String code) {
        buy.findViewById(R.id.section_buy_apply_coupon_btn_id).performClick();
        ((EditText) buy.findViewById(R.id.section_buy_coupon_tx_id)).setText(code);
        buy.findViewById(R.id.section_buy_enter_coupon_btn_id).performClick();
        idle();
    }

    @Test
    public void aSectionsPriceWithItsDiscountsGoesToPaymentAndItsContentCanBeExplored() {
        // Creates a coupon of type "section" at a rate of 0.2.
        coupon("SECTION20", "section", 0.2, null);
        SectionBuyActivity buy = buyGrammar();
        // 300 less 15 in coins leaves 285.
        assertTrue(texts(buy).contains("Grammar includes:\nExplore\n\u20B9300.0\nApply coupon\nApply supporting member ID\nReferral discount\n-\u20B915.0\n\u20B9285\n"));
        enterCoupon(buy, "section20");
        // Entered in lower case, the coupon still takes 20% of 285, which is 57, leaving 228.
        assertTrue(texts(buy).contains("-\u20B957.0\n\u20B9228\n"));
        buy.findViewById(R.id.section_buy_continue_btn_id).performClick();
        Intent payment = nextStarted();
        assertEquals(PaymentActivity.class.getName(), payment.getComponent().getClassName());
        // The amount reaches payment as a string.
        assertEquals("228", payment.getStringExtra("amount"));
        assertEquals("grammar", ((SectionModel) payment.getSerializableExtra("sectionModel")).getSectionId());
        buy.findViewById(R.id.section_buy_include_explore_btn_id).performClick();
        Intent explore = nextStarted();
        assertEquals(SectionHomeActivity.class.getName(), explore.getComponent().getClassName());
        // The default of true makes the check prove that false was actually put.
        assertFalse(explore.getBooleanExtra("hasAccess", true));
    }

    @Test
    public void aCouponForWholeSubjectsIsRefusedForASection() {
        coupon("SUBJECT10", "subject", 0.1, null);
        SectionBuyActivity buy = buyGrammar();
        enterCoupon(buy, "SUBJECT10");
        // A coupon of type "subject" is refused for a section.
        assertEquals("You can not apply this coupon to buy section", ShadowToast.getTextOfLatestToast());
        // The refusal leaves the payable amount at 285.
        assertEquals(285, buy.payableAmount);
    }

    @Test
    public void aCouponWithADotIsInvalid() {
        SectionBuyActivity buy = buyGrammar();
        // Firebase database keys cannot contain '.', and a code with a dot is reported invalid.
        enterCoupon(buy, "save.10");
        assertEquals("Invalid coupon", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSupportingMembersIdLinksTheStudentAndTakesTheMembersShareOff() {
        SectionBuyActivity buy = buyGrammar();
        buy.findViewById(R.id.section_buy_apply_sm_id_btn_id).performClick();
        ((EditText) buy.findViewById(R.id.section_buy_sm_id_tx_id)).setText("SM999");
        buy.findViewById(R.id.section_buy_enter_sm_btn_id).performClick();
        idle();
        // An ID that matches no member is refused without linking anyone.
        assertEquals("Invalid supporting member ID", ShadowToast.getTextOfLatestToast());
        ((EditText) buy.findViewById(R.id.section_buy_sm_id_tx_id)).setText(" sm1024");
        buy.findViewById(R.id.section_buy_enter_sm_btn_id).performClick();
        idle();
        // The link is written in both directions: the student's used member, and the member's list
        // of students.
        assertEquals("member1", valueAt("Students/UsedMemberUid/student1"));
        assertEquals(STUDENT, valueAt("SupportingMembers/MyStudents/member1/student1/uid"));
        // The screen finishes and hands over a fresh intent for itself, and the new instance picks
        // up the linked member.
        assertTrue(buy.isFinishing());
        SectionBuyActivity again = start(SectionBuyActivity.class, nextStarted());
        // The member's share is 5% of 285, which is 14.25. That leaves 270.75, shown as ₹270.
        assertTrue(texts(again).contains("-\u20B915.0\nSupporting member discount\n-\u20B914.25\n\u20B9270\n"));
        again.findViewById(R.id.section_buy_continue_btn_id).performClick();
        // The member's uid travels on to payment with the rest.
        assertEquals("member1", nextStarted().getStringExtra("memberUid"));
    }
}
