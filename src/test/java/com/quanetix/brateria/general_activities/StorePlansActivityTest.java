/*
 * Opens the store's plan list from a store product read from the database. It checks that each
 * plan card shows its title, features, two prices, medium, validity and Buy, and that Buy hands
 * that plan to the payment options screen. Signed out, the list has no rows at all.
 */
package com.quanetix.brateria.general_activities;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;

import org.junit.Test;

import app.model.CoursePlan;
import app.model.ProductModel;

import static com.quanetix.brateria.general_activities.StoreScreens.intentFor;
import static com.quanetix.brateria.general_activities.StoreScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StorePlansActivityTest extends AppTest {
    /** The store's plan list, opened as a store tile opens it. */
    private static StorePlansActivity openStore() {
        // The product is read from the test database at this path, so the plans listed come from
        // the data under it.
        ProductModel product = model("Data/Store/Home/combo", ProductModel.class);
        return start(StorePlansActivity.class, intentFor(StorePlansActivity.class).putExtra("storeModel", product));
    }

    @Test
    public void theStoreShowsEveryPlanWithItsPricesAndBuyLeadsToPayment() {
        StorePlansActivity store = openStore();
        // texts lays the window out first, so the RecyclerView has bound its rows before their
        // texts are read.
        String shown = texts(store);
        // The texts come in view order, one per line. So a single contains checks a whole card
        // from title to Buy, and checks that the next plan's title follows it.
        assertTrue(shown.contains("Plans\nEnglish - 6 months\nAll English videos and notes\nGrammar, prose and poetry\nDoubt support\n"
                + "\u20B9999\n\u20B9699\nAssamese\nValidity: 6 months\nBuy\nMathematics - 12 months\n"));
        assertTrue(shown.contains("Class 10 combo - 12 months\nEvery subject of Class 10\nLive tests included\nDoubt support\n"
                + "\u20B93499\n\u20B92499\nAssamese\nValidity: 12 months\nBuy\n"));
        RecyclerView list = store.findViewById(R.id.storePlansRecyclerView);
        // Child 2 is the third bound row, and the asserted plan id shows it is the class combo.
        // The rows were bound by the layout pass inside texts.
        list.getChildAt(2).findViewById(R.id.plan_buy).performClick();
        Intent next = nextStarted();
        assertEquals(PaymentOptionsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("combo12m", ((CoursePlan) next.getSerializableExtra("planModel")).getPlanId());
    }

    @Test
    public void signedOutTheStoreListsNoPlans() {
        signOut();
        StorePlansActivity store = openStore();
        assertEquals(0, ((RecyclerView) store.findViewById(R.id.storePlansRecyclerView)).getAdapter().getItemCount());
    }
}
