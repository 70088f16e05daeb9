/*
 * Walks one purchase from the pricing screen through payment options and checkout to the success
 * screen. It then checks that success opens the invoice for the order checkout created. It also
 * checks that back from success finishes the options and pricing screens still in the stack.
 */
package com.quanetix.brateria.general_activities;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;
import com.quanetix.brateria.extra_activities.InvoiceActivity;

import org.junit.Test;

import app.model.PaymentOrder;
import app.model.SubjectModel;

import static com.quanetix.brateria.general_activities.StoreScreens.intentFor;
import static com.quanetix.brateria.general_activities.StoreScreens.payNextForTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SuccessActivityTest extends AppTest {
    @Test
    public void afterPayingTheInvoiceOpensAndBackClosesTheBuyingScreens() throws Exception {
        SubjectModel english = model("Data/Subjects/ClassSubjects/class10/english", SubjectModel.class);
        SubjectPlanActivity pricing = start(SubjectPlanActivity.class, intentFor(SubjectPlanActivity.class).putExtra("subjectModel", english));
        // texts is called only for its layout pass, which binds the plan rows so that
        // getChildAt(0) below is not null.
        StoreScreens.texts(pricing);
        ((RecyclerView) pricing.findViewById(R.id.plansRecyclerView)).getChildAt(0).findViewById(R.id.plan_buy).performClick();
        // Each screen is started from the intent the previous one started, so the extras pass
        // along as they do in the app.
        PaymentOptionsActivity options = start(PaymentOptionsActivity.class, nextStarted());
        options.findViewById(R.id.button2).performClick();
        idle();
        PaymentActivity checkout = start(PaymentActivity.class, nextStarted());
        // payNextForTest reaches the checkout class's test-only switch by reflection, so the next
        // checkout answers paid.
        payNextForTest();
        checkout.findViewById(R.id.buy_course_button).performClick();
        idle();
        SuccessActivity success = start(SuccessActivity.class, nextStarted());
        // Checkout has already finished itself by the time success starts.
        assertTrue(checkout.isFinishing());
        success.findViewById(R.id.button5).performClick();
        Intent invoice = nextStarted();
        assertEquals(InvoiceActivity.class.getName(), invoice.getComponent().getClassName());
        // The invoice's purchase model must carry the same id that checkout kept in orderKey.
        assertEquals(checkout.orderKey, ((PaymentOrder) invoice.getSerializableExtra("purchaseModel")).getId());
        success.onBackPressed();
        idle();
        assertTrue(options.isFinishing());
        assertTrue(pricing.isFinishing());
    }
}
