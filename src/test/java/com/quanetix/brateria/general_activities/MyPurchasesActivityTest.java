/*
 * Robolectric tests of the purchase history. One test reads the stored purchase's row and opens
 * its invoice. The other adds eleven older purchases and checks that the list loads in pages,
 * growing after the clock advances and the list is laid out again.
 */
package com.quanetix.brateria.general_activities;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;
import com.quanetix.brateria.extra_activities.InvoiceActivity;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.model.PaymentOrder;

import static com.quanetix.brateria.general_activities.StoreScreens.texts;
import static com.quanetix.brateria.general_activities.StoreScreens.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MyPurchasesActivityTest extends AppTest {
    @Test
    public void eachPurchaseIsListedAndOpensItsInvoice() {
        MyPurchasesActivity purchases = start(MyPurchasesActivity.class);
        // The expected time is formatted from the purchase's stored millisecond time with the same
        // pattern, in the US locale and the default time zone.
        String bought = new SimpleDateFormat("hh:mm a, EEE, d MMM yyyy", Locale.US).format(new Date(1768054500000L));
        assertTrue(texts(purchases).contains("My purchases\nMathematics - 60 months\n" + bought + "\nInvoice\n"));
        ((RecyclerView) purchases.findViewById(R.id.my_purchases_recycler_view)).getChildAt(0).findViewById(R.id.purchase_invoice).performClick();
        Intent next = nextStarted();
        assertEquals(InvoiceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("8231945499999", ((PaymentOrder) next.getSerializableExtra("purchaseModel")).getId());
    }

    @Test
    public void olderPurchasesLoadTenAtATimeAsTheListScrolls() {
        for (int i = 1; i <= 11; i++) {
            // Keys count up from the stored purchase's key, one per plan.
            String key = String.valueOf(8231945499999L + i);
            Map<String, Object> order = new HashMap<>();
            order.put("id", key);
            order.put("orderKey", key);
            order.put("planName", "Plan " + i);
            // Each plan is one day (86,400,000 ms) older than the one before, so Plan 11 is the
            // oldest of all.
            order.put("time", 1768054500000L - i * 86400000L);
            write("Data/Purchases/PurchaseHistory/student1/" + key, order);
        }
        MyPurchasesActivity purchases = start(MyPurchasesActivity.class);
        RecyclerView list = purchases.findViewById(R.id.my_purchases_recycler_view);
        texts(purchases);
        // After the first layout the list holds eleven items, even though twelve purchases exist.
        assertEquals(11, list.getAdapter().getItemCount());
        // Advancing the clock lets the next page load; the following layout binds it, which brings
        // the count to twelve and includes the oldest plan.
        idleFor(3000);
        String shown = texts(purchases);
        assertEquals(12, list.getAdapter().getItemCount());
        assertTrue(shown.contains("Plan 11\n"));
    }
}
