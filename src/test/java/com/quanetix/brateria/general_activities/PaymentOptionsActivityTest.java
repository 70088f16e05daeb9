/*
 * Checks the payment options screen that a plan opens: its header text, and where each of its
 * three payment choices leads. The online choice is checked for the extras it hands the checkout:
 * the server time from the database, the plan's class and the plan itself. The other two choices
 * are checked only for the screen they open.
 */
package com.quanetix.brateria.general_activities;

import android.content.Intent;

import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;
import com.quanetix.brateria.extra_activities.BankDetailsActivity;
import com.quanetix.brateria.extra_activities.UPIDetailsActivity;

import org.junit.Test;

import app.model.ClassModel;
import app.model.CoursePlan;

import static com.quanetix.brateria.general_activities.StoreScreens.intentFor;
import static com.quanetix.brateria.general_activities.StoreScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PaymentOptionsActivityTest extends AppTest {
    private static PaymentOptionsActivity optionsFor(String planId) {
        CoursePlan plan = model("Data/Plans/AllPlans/" + planId, CoursePlan.class);
        return start(PaymentOptionsActivity.class, intentFor(PaymentOptionsActivity.class).putExtra("planModel", plan));
    }

    @Test
    public void payingOnlineOpensTheCheckoutWithTheServersTimeAndThePlansClass() {
        // combo12m covers three subjects, and the header lists the class and then all three
        // subject names.
        PaymentOptionsActivity options = optionsFor("combo12m");
        assertTrue(texts(options).startsWith("Class 10\nMathematics, General Science, English\n"));
        // The online choice is tapped through its row here.
        options.findViewById(R.id.ll2).performClick();
        // Idling lets the server-time read finish before the intent is taken.
        idle();
        Intent next = nextStarted();
        assertEquals(PaymentActivity.class.getName(), next.getComponent().getClassName());
        // serverTime equals the value stored at Others/CurrentTime/currentTime, so the checkout
        // works from the database clock rather than the device's.
        assertEquals(valueAt("Others/CurrentTime/currentTime"), next.getLongExtra("serverTime", 0));
        // The class model is the one for the plan's class, class10.
        assertEquals("class10", ((ClassModel) next.getSerializableExtra("classModel")).getClassId());
        assertEquals("combo12m", ((CoursePlan) next.getSerializableExtra("planModel")).getPlanId());
    }

    @Test
    public void theOtherWaysToPayShowTheBankAndUpiDetails() {
        PaymentOptionsActivity options = optionsFor("english6m");
        options.findViewById(R.id.button1).performClick();
        assertEquals(BankDetailsActivity.class.getName(), nextStarted().getComponent().getClassName());
        options.findViewById(R.id.button3).performClick();
        assertEquals(UPIDetailsActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
