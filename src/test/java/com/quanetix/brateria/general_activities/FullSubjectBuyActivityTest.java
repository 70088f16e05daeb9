/*
 * Robolectric tests of the whole-subject checkout. coupon writes a coupon record, buyEnglish opens
 * the checkout at a price of 500, enterCoupon opens the coupon box, types a code, submits it and
 * drains the looper, and total reads the shown total. Together they pin down how a fractional
 * discount is taken off the shown total and that continue hands the lowered amount and the
 * discount to the payment screen. They also check that pressing submit again removes an applied
 * coupon, and which codes are refused with which toast.
 */
package com.quanetix.brateria.general_activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import app.model.SubjectModel;

import static com.quanetix.brateria.general_activities.StoreScreens.intentFor;
import static com.quanetix.brateria.general_activities.StoreScreens.write;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class FullSubjectBuyActivityTest extends AppTest {
    /** A coupon as the section-based checkouts read it: a fraction off, for "subject", "section" or "all". */
    static void coupon(String code, String appliedTo, double discount, String specificUid) {
        // userSpecific is derived from specificUid: passing null makes the coupon open to every
        // student, and passing a uid ties it to that student.
        Map<String, Object> coupon = new HashMap<>();
        coupon.put("coupon", code);
        coupon.put("appliedTo", appliedTo);
        coupon.put("discount", discount);
        coupon.put("userSpecific", specificUid != null);
        coupon.put("specificUid", specificUid);
        // Coupons are keyed by their code, so writing the same code again replaces the earlier
        // record.
        write("Coupon/AllCoupons/" + code, coupon);
    }

    /** The whole-subject checkout, opened as the subject's sections screen opens it, for a price of 500. */
    private static FullSubjectBuyActivity buyEnglish() {
        SubjectModel english = model("Data/Subjects/ClassSubjects/class10/english", SubjectModel.class);
        return start(FullSubjectBuyActivity.class, intentFor(FullSubjectBuyActivity.class)
                .putExtra("subjectModel", english).putExtra("totalCalculatedSubjectPrice", 500L));
    }

    private static void enterCoupon(FullSubjectBuyActivity buy, String code) {
        buy.findViewById(R.id.subject_buy_apply_coupon_btn_id).performClick();
        ((EditText) buy.findViewById(R.id.subject_buy_coupon_tx_id)).setText(code);
        buy.findViewById(R.id.subject_buy_enter_coupon_btn_id).performClick();
        idle();
    }

    private static String total(FullSubjectBuyActivity buy) {
        return ((TextView) buy.findViewById(R.id.subject_buy_total_price_view_id)).getText().toString();
    }

    @Test
    public void aSubjectCouponLowersTheTotalThatContinueTakesToPayment() {
        coupon("SUBJECT10", "subject", 0.1, null);
        FullSubjectBuyActivity buy = buyEnglish();
        // Before any coupon is applied, the checkout already shows 485 for the price of 500.
        assertEquals("\u20B9485", total(buy));
        // Typed in lower case, the code still has to find the upper-case SUBJECT10 record.
        enterCoupon(buy, "subject10");
        AlertDialog applied = ShadowAlertDialog.getLatestAlertDialog();
        // Worked example: 10% of 485 is 48.5, and 485 − 48.5 = 436.5, which the dialog, the total
        // and the amount extra all show as 436.
        assertEquals("You have to pay only \u20B9436", shadowOf(applied).getMessage());
        assertEquals("\u20B9436", total(buy));
        assertEquals("-\u20B948.5", ((TextView) buy.findViewById(R.id.subject_buy_coupon_discount_price_view_id)).getText().toString());
        buy.findViewById(R.id.subject_buy_continue_btn_id).performClick();
        Intent next = nextStarted();
        assertEquals(PaymentActivity.class.getName(), next.getComponent().getClassName());
        // The amount travels as a String, while the discount travels as a double.
        assertEquals("436", next.getStringExtra("amount"));
        assertEquals(48.5, next.getDoubleExtra("couponDiscount", 0), 0);
        assertEquals("english", ((SubjectModel) next.getSerializableExtra("subjectModel")).getSubjectId());
    }

    @Test
    public void aRemovedCouponGivesBackTheTotal() {
        coupon("SUBJECT10", "subject", 0.1, null);
        FullSubjectBuyActivity buy = buyEnglish();
        enterCoupon(buy, "SUBJECT10");
        // A second press of the submit button while a coupon is applied takes the coupon off.
        buy.findViewById(R.id.subject_buy_enter_coupon_btn_id).performClick();
        assertEquals("\u20B9485", total(buy));
        // The payable amount and the discount field are restored as well, not only the shown text.
        assertEquals(485, buy.payableAmount);
        assertEquals(0, buy.couponDiscount, 0);
    }

    @Test
    public void aCouponWithADotIsInvalid() {
        FullSubjectBuyActivity buy = buyEnglish();
        // A code containing a dot is refused with the same toast as an unknown code.
        enterCoupon(buy, "save.10");
        assertEquals("Invalid coupon", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCouponForSectionsAnotherStudentsOrAnUnknownOneIsRefused() {
        coupon("SECTION20", "section", 0.2, null);
        coupon("RAHUL50", "all", 0.5, "student2");
        FullSubjectBuyActivity buy = buyEnglish();
        // A section coupon is refused here because this checkout sells a whole subject.
        enterCoupon(buy, "SECTION20");
        assertEquals("You can not apply this coupon to buy subject", ShadowToast.getTextOfLatestToast());
        // RAHUL50 is tied to student2, not the signed-in student, so it is refused even though it
        // applies to "all".
        enterCoupon(buy, "RAHUL50");
        assertEquals("You can not apply this coupon", ShadowToast.getTextOfLatestToast());
        enterCoupon(buy, "NOSUCHCODE");
        assertEquals("Invalid coupon", ShadowToast.getTextOfLatestToast());
        enterCoupon(buy, "");
        assertEquals("Coupon code is empty", ShadowToast.getTextOfLatestToast());
        // After all four refusals the total is still the coupon-free 485.
        assertEquals("\u20B9485", total(buy));
    }
}
