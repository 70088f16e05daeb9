/*
 * Checks the subject pricing screen. It lists the subject's own plans followed by the class combo
 * and leaves out other subjects' plans. Buy hands the chosen plan on to payment options. The
 * how-to-buy banner plays a video only for a subject that has one.
 */
package com.quanetix.brateria.general_activities;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;
import com.quanetix.brateria.player.VideoPlayerActivity;

import org.junit.Test;

import app.model.CoursePlan;
import app.model.SubjectModel;

import static com.quanetix.brateria.general_activities.StoreScreens.intentFor;
import static com.quanetix.brateria.general_activities.StoreScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SubjectPlanActivityTest extends AppTest {
    /** The subject's pricing screen, opened as the subject home's purchase box opens it. */
    private static SubjectPlanActivity pricingOf(String subjectId) {
        // The subject is read from the test database; english and maths differ both in their plans
        // and in whether a banner video exists.
        SubjectModel subject = model("Data/Subjects/ClassSubjects/class10/" + subjectId, SubjectModel.class);
        return start(SubjectPlanActivity.class, intentFor(SubjectPlanActivity.class).putExtra("subjectModel", subject));
    }

    @Test
    public void aSubjectsPlansAndTheClassComboAreShownWithTheirPrices() {
        SubjectPlanActivity pricing = pricingOf("english");
        String shown = texts(pricing);
        // The texts are in view order, so these checks fix the sequence: the subject's plan card
        // with prices, medium, validity and Buy comes first, then the combo card.
        assertTrue(shown.contains("Pricing\nEnglish - 6 months\n"));
        assertTrue(shown.contains("\u20B9999\n\u20B9699\nAssamese\nValidity: 6 months\nBuy\nClass 10 combo - 12 months\n"));
        assertTrue(shown.contains("\u20B93499\n\u20B92499\n"));
        // The Mathematics plan that the store lists must not appear here, so only this subject's
        // plans and the combo are offered.
        assertFalse(shown.contains("Mathematics - 12 months"));
        ((RecyclerView) pricing.findViewById(R.id.plansRecyclerView)).getChildAt(0).findViewById(R.id.plan_buy).performClick();
        // The click just above, on row 0, the first listed plan, hands that plan to the payment
        // options screen as planModel.
        Intent next = nextStarted();
        assertEquals(PaymentOptionsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("english6m", ((CoursePlan) next.getSerializableExtra("planModel")).getPlanId());
    }

    @Test
    public void theHowToBuyBannerPlaysItsVideoAndIsGoneWhereThereIsNone() {
        SubjectPlanActivity english = pricingOf("english");
        english.banner.performClick();
        Intent next = nextStarted();
        assertEquals(VideoPlayerActivity.class.getName(), next.getComponent().getClassName());
        // For maths there is no how-to-buy video, so the banner is GONE, while for english its
        // click started the player.
        assertEquals(View.GONE, pricingOf("maths").banner.getVisibility());
    }
}
