/*
 * Drives the plan checkout screen from end to end under Robolectric. Each test loads a plan from
 * the test database and opens the payment options screen with it. It taps the online-pay button
 * there, then starts the checkout from the intent that tap recorded. Helpers tap pay, enter a
 * coupon and add calendar days to a time. The tests then read the screen's texts and the database
 * paths Access, MyCourses, PurchaseHistory and Billing/BeforePayment to see what a paid, unpaid or
 * coupon-priced attempt leaves behind. An attempt reaches the success screen only when
 * payNextForTest was called before pay; the test that skips it ends on the failure screen.
 */
package com.quanetix.brateria.general_activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;
import com.quanetix.brateria.player.VideoPlayerActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.ZoneId;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.events.Event;
import app.model.CoursePlan;

import static com.quanetix.brateria.general_activities.StoreScreens.intentFor;
import static com.quanetix.brateria.general_activities.StoreScreens.payNextForTest;
import static com.quanetix.brateria.general_activities.StoreScreens.texts;
import static com.quanetix.brateria.general_activities.StoreScreens.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PaymentActivityTest extends AppTest {
    /** The checkout of a plan, opened as the payment options screen's "Pay online" opens it. */
    private static PaymentActivity checkout(String planPath) {
        CoursePlan plan = model(planPath, CoursePlan.class);
        // The plan goes in as the "planModel" extra, the same key the options screen passes on to
        // the checkout.
        PaymentOptionsActivity options = start(PaymentOptionsActivity.class, intentFor(PaymentOptionsActivity.class).putExtra("planModel", plan));
        options.findViewById(R.id.button2).performClick();
        // Runs the main looper so work posted by the click finishes before the started intent is
        // taken.
        idle();
        // Starting from the recorded intent gives the checkout exactly the extras the options
        // screen put there, serverTime and classModel among them.
        return start(PaymentActivity.class, nextStarted());
    }

    private static void pay(PaymentActivity checkout) {
        // The idle lets the database writes and the next screen's start settle before the caller
        // asserts.
        checkout.findViewById(R.id.buy_course_button).performClick();
        idle();
    }

    private static String applyCoupon(PaymentActivity checkout, String code) {
        // The coupon link is tapped first, as a user would, before the code is typed and submitted
        // with pay_btn.
        checkout.findViewById(R.id.coupon_text).performClick();
        ((EditText) checkout.findViewById(R.id.coupon_code_input)).setText(code);
        checkout.findViewById(R.id.pay_btn).performClick();
        idle();
        // The latest dialog stands for the coupon answer, and an absent dialog is read as a
        // refusal.
        AlertDialog answer = ShadowAlertDialog.getLatestAlertDialog();
        // Gives null for no dialog or an empty title, otherwise the title and message joined by
        // one space. For example a valid code yields "Congratulations! Coupon \"WELCOME20\"
        // applied You have to pay only ₹559".
        return answer == null || TextUtils.isEmpty(shadowOf(answer).getTitle()) ? null : shadowOf(answer).getTitle() + " " + shadowOf(answer).getMessage();
    }

    private static long plusDays(long time, int days) {
        // Adds calendar days in the system time zone, so a day is counted as that zone counts it
        // rather than as a fixed 86,400,000 ms.
        return Instant.ofEpochMilli(time).atZone(ZoneId.systemDefault()).plusDays(days).toInstant().toEpochMilli();
    }

    @Test
    public void anUnpaidAttemptEndsOnTheFailureScreenWithNothingUnlocked() {
        PaymentActivity checkout = checkout("Data/Plans/AllPlans/english6m");
        // The text dump lists the price and then the MRP on consecutive lines: 699 to pay against
        // an MRP of 999.
        assertTrue(texts(checkout).contains("\u20B9699\n\u20B9999\n"));
        pay(checkout);
        Intent next = nextStarted();
        assertEquals(FailureActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Payment Failed", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(start(FailureActivity.class, next)).contains("Need help? Call +91 94350 00111"));
        assertNull(valueAt("Data/Purchases/Access/student1/class10/english"));
        assertNull(valueAt("Data/Purchases/MyCourses/student1/english"));
        // The failed attempt still leaves exactly one entry in the student's purchase history.
        assertEquals(1, ((Map<?, ?>) valueAt("Data/Purchases/PurchaseHistory/student1")).size());
        // The pre-payment order sits under the checkout's own year, month and orderKey fields, so
        // the test follows whatever period the screen chose.
        Map<?, ?> order = (Map<?, ?>) valueAt("Data/Purchases/Billing/BeforePayment/" + checkout.year + "/" + checkout.month + "/" + checkout.orderKey);
        assertEquals("English - 6 months", order.get("planName"));
        assertEquals(699L, order.get("netPrice"));
    }

    @Test
    public void aPaidAnswerUnlocksTheSubjectUntilItsPlanRunsOut() throws Exception {
        PaymentActivity checkout = checkout("Data/Plans/AllPlans/english6m");
        payNextForTest();
        pay(checkout);
        Intent next = nextStarted();
        assertEquals(SuccessActivity.class.getName(), next.getComponent().getClassName());
        Map<?, ?> access = (Map<?, ?>) valueAt("Data/Purchases/Access/student1/class10/english");
        // A six-month plan counts as 180 days here, measured from the serverTime the checkout
        // received.
        long expiry = plusDays(checkout.serverTime, 180);
        assertEquals(expiry, access.get("expireTime"));
        assertEquals(STUDENT_PHONE, access.get("deviceId"));
        // Opening a video row in a topic of the bought subject now reaches the player, so the new
        // access record is honoured.
        TopicVideosActivityTest.row(TopicVideosActivityTest.openTopic("english", "grammar", "tenses"), 1).findViewById(R.id.container).performClick();
        assertEquals(VideoPlayerActivity.class.getName(), nextStarted().getComponent().getClassName());
        Map<?, ?> order = (Map<?, ?>) valueAt("Data/Purchases/PurchaseHistory/student1/" + checkout.orderKey);
        assertEquals("English - 6 months", order.get("planName"));
        assertEquals(checkout.orderKey, order.get("orderKey"));
        // Locale.US keeps the month abbreviation fixed whatever the default locale is, and the
        // time zone stays the default one.
        String validTill = "Valid till " + new SimpleDateFormat("d MMM yyyy", Locale.US).format(new Date(expiry));
        assertTrue(texts(start(MyCoursesActivity.class)).contains("English\nClass 10\n" + validTill));
        // My courses judges expiry against this stored serverTime, so moving it one millisecond
        // past expiry is enough to show "Expired".
        checkout.getSharedPreferences("com.quanetix.brateria", Context.MODE_PRIVATE).edit().putLong("serverTime", expiry + 1).apply();
        assertTrue(texts(start(MyCoursesActivity.class)).contains("English\nClass 10\nExpired"));
    }

    @Test
    public void buyingASubjectHeldAlreadyExtendsItsCurrentExpiry() throws Exception {
        PaymentActivity checkout = checkout("Data/Plans/AllPlans/maths12m");
        payNextForTest();
        pay(checkout);
        // The student already holds maths. Its expiry is the existing expireTime plus 360 days for
        // a 12-month plan, not the server time plus 360.
        assertEquals(plusDays(1923574500000L, 360), valueAt("Data/Purchases/Access/student1/class10/maths/expireTime"));
    }

    @Test
    public void aCouponLowersThePriceUntilItIsRemoved() throws Exception {
        PaymentActivity checkout = checkout("Data/Plans/AllPlans/english6m");
        // " welcome20 " is accepted despite its spaces and lower case, and the dialog names it as
        // WELCOME20. The price falls from 699 to 559.
        assertEquals("Congratulations! Coupon \"WELCOME20\" applied You have to pay only \u20B9559", applyCoupon(checkout, " welcome20 "));
        // The new price shows in the price line while the MRP stays 999.
        assertTrue(texts(checkout).contains("\u20B9559\n\u20B9999\n"));
        pay(checkout);
        Map<?, ?> order = (Map<?, ?>) valueAt("Data/Purchases/Billing/BeforePayment/" + checkout.year + "/" + checkout.month + "/" + checkout.orderKey);
        assertEquals(559L, order.get("netPrice"));
        assertEquals("WELCOME20", order.get("coupon"));
        // Tapping pay_btn again while a coupon is applied removes it, and both the text and the
        // price field go back to 699.
        checkout.findViewById(R.id.pay_btn).performClick();
        assertTrue(texts(checkout).contains("\u20B9699\n\u20B9999\n"));
        assertEquals(699, checkout.price);
    }

    @Test
    public void aWrongOrEmptyCouponIsRefused() {
        PaymentActivity checkout = checkout("Data/Plans/AllPlans/english6m");
        // An unknown code brings up no dialog with a title, only a toast.
        assertNull(applyCoupon(checkout, "WELCOME99"));
        assertEquals("Invalid coupon", ShadowToast.getTextOfLatestToast());
        // A code of spaces alone counts as empty, not as invalid.
        applyCoupon(checkout, "  ");
        assertEquals("Coupon code is empty", ShadowToast.getTextOfLatestToast());
        assertEquals(699, checkout.price);
        // Neither refusal leaves a coupon marked or the price changed.
        assertFalse(checkout.hasCoupon);
    }

    @Test
    public void aCouponIsRefusedForAnotherClassAfterItsExpiryAndToItsOwnCreator() {
        // Builds a class 9 plan in the same shape as the stored ones, so that the coupon meets a
        // class other than its own.
        Map<String, Object> plan = new HashMap<>();
        plan.put("planId", "science9");
        plan.put("classId", "class9");
        plan.put("subjectIds", "science9");
        plan.put("plan", 12);
        plan.put("mrp", 699);
        plan.put("price", 499);
        write("Data/Plans/AllPlans/science9", plan);
        assertEquals("Sorry! This coupon can not be applied to Class 9", applyCoupon(checkout("Data/Plans/AllPlans/science9"), "WELCOME20"));
        // An expireTime equal to the current time is already enough for the coupon to be refused
        // as expired.
        write("Coupon/AllCoupons/WELCOME20/expireTime", Long.parseLong(Event.getCurrentTime(RuntimeEnvironment.getApplication())));
        assertEquals("Sorry! Coupon expired", applyCoupon(checkout("Data/Plans/AllPlans/english6m"), "WELCOME20"));
        // Restores a later expiry so that only the creator check can refuse the next attempt.
        write("Coupon/AllCoupons/WELCOME20/expireTime", 1924972140000L);
        write("Coupon/AllCoupons/WELCOME20/creatorUid", STUDENT);
        assertEquals("Sorry! You can not use your own coupon", applyCoupon(checkout("Data/Plans/AllPlans/english6m"), "WELCOME20"));
    }

    @Test
    public void theFormNeedsANameAndAValidPhoneNumber() {
        PaymentActivity checkout = checkout("Data/Plans/AllPlans/english6m");
        ((EditText) checkout.findViewById(R.id.name_edit_text)).setText("");
        pay(checkout);
        assertEquals("Name required", ShadowToast.getTextOfLatestToast());
        ((EditText) checkout.findViewById(R.id.name_edit_text)).setText("Ananya Das");
        ((EditText) checkout.findViewById(R.id.phone_edit_text)).setText("98765");
        pay(checkout);
        assertEquals("Invalid Phone number", ShadowToast.getTextOfLatestToast());
        // Neither refusal writes any pre-payment order or starts another screen.
        assertNull(valueAt("Data/Purchases/Billing/BeforePayment"));
        assertNull(nextStarted());
    }
}
