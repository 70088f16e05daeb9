/*
 * Builds a purchase with its billing record and checks the purchase detail screen. It checks the
 * purchase details, the billing address, and the invoice button, which hands both the purchase and
 * the billing models to the invoice screen. Others/InvoiceFromDate decides whether the button
 * appears. A cutoff one millisecond before the purchase time leaves it visible, while a cutoff
 * equal to the purchase time hides it.
 */
package com.quanetix.brateria.general_activities;

import android.content.Intent;
import android.view.View;

import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;
import com.quanetix.brateria.extra_activities.CreateInvoiceActivity;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.model.BillingDetails;
import app.model.PurchaseModel;

import static com.quanetix.brateria.general_activities.StoreScreens.intentFor;
import static com.quanetix.brateria.general_activities.StoreScreens.texts;
import static com.quanetix.brateria.general_activities.StoreScreens.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PurchaseDetailActivityTest extends AppTest {
    /**
     * One purchase time is shared by the billing record, the purchase model and both invoice
     * cutoffs.
     */
    public static final long BOUGHT = 1797305400000L;

    /** A section bought through a supporting member, with its billing record, as the purchase list hands it on. */
    public static PurchaseModel physicsPurchase() {
        Map<String, Object> billing = new HashMap<>();
        billing.put("name", "Ananya Das");
        billing.put("phone", "+919876543210");
        billing.put("institute", "Cotton Collegiate School");
        billing.put("area", "Pan Bazaar");
        billing.put("postOffice", "Guwahati GPO");
        billing.put("pinCode", "781001");
        billing.put("district", "Kamrup Metropolitan");
        billing.put("state", "Assam");
        billing.put("subjectName", "General Science");
        billing.put("sectionName", "Physics");
        billing.put("price", "236");
        billing.put("time", BOUGHT);
        // The billing path is built from the purchase's uid, subject id and purchase id (student1,
        // science, p1), so the screen can find the record from the model alone.
        write("Billing/Online/AfterPayment/student1/science/p1", billing);
        PurchaseModel purchase = new PurchaseModel();
        purchase.setPurchaseId("p1");
        purchase.setUid(STUDENT);
        purchase.setClassName("Class 10");
        purchase.setSubjectId("science");
        purchase.setSubjectName("General Science");
        purchase.setSectionId("physics");
        purchase.setSectionName("Physics");
        // Price and MRP are strings, and the screen shows them with a rupee sign as ₹236 and ₹299.
        purchase.setPrice("236");
        purchase.setMrp("299");
        purchase.setPaymentType("online");
        // The member's display name is not set on the model. The expected text holds a name that
        // the screen looks up for member1.
        purchase.setMemberId("SM1024");
        purchase.setMemberUid("member1");
        purchase.setTime(BOUGHT);
        purchase.setExpireDate(1830000000000L);
        return purchase;
    }

    private static PurchaseDetailActivity open(PurchaseModel purchase) {
        return start(PurchaseDetailActivity.class, intentFor(PurchaseDetailActivity.class).putExtra("purchaseModel", purchase));
    }

    @Test
    public void aPurchaseShowsItsDetailsBillingAddressAndInvoice() {
        // Cutoff one millisecond before the purchase, so the invoice button stays.
        write("Others/InvoiceFromDate", BOUGHT - 1);
        PurchaseDetailActivity detail = open(physicsPurchase());
        // Both the purchase time and the expiry time are shown in this one pattern, and Locale.US
        // fixes the day and month names.
        SimpleDateFormat format = new SimpleDateFormat("h:mm a, EEE, d MMM yyyy", Locale.US);
        assertTrue(texts(detail).contains("Class 10\nGeneral Science\nPhysics\nYes\nBikash Saikia\nSM1024\n\u20B9236\n\u20B9299\nonline\n"
                + format.format(new Date(BOUGHT)) + "\n" + format.format(new Date(1830000000000L)) + "\n"));
        assertTrue(texts(detail).contains("Ananya Das\n+919876543210\nCotton Collegiate School\nPan Bazaar\nGuwahati GPO\n781001\nKamrup Metropolitan\nAssam\n"));
        detail.findViewById(R.id.purchase_detail_invoice_download_btn_id).performClick();
        Intent next = nextStarted();
        assertEquals(CreateInvoiceActivity.class.getName(), next.getComponent().getClassName());
        // The invoice screen receives the same purchase and the billing record read from the
        // database.
        assertEquals("p1", ((PurchaseModel) next.getSerializableExtra("purchaseModel")).getPurchaseId());
        assertEquals("Pan Bazaar", ((BillingDetails) next.getSerializableExtra("billingModel")).getArea());
    }

    @Test
    public void noInvoiceIsOfferedForAnOrderFromBeforeInvoicesStarted() {
        // A cutoff equal to the purchase time already hides the button, so only orders strictly
        // after the cutoff get an invoice.
        write("Others/InvoiceFromDate", BOUGHT);
        PurchaseDetailActivity detail = open(physicsPurchase());
        assertEquals(View.GONE, detail.findViewById(R.id.purchase_detail_invoice_download_btn_id).getVisibility());
    }
}
