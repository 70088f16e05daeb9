/*
 * Opens the invoice screen for one purchase record and checks three things. First, a single
 * GP-invoice PDF exists in the app's files folder. Second, the page text, read back through
 * ShadowPdfDocument, is as expected. Third, the share action starts a chooser around an
 * application/pdf send whose stream is a FileProvider URI for that same file.
 */
package com.quanetix.brateria.extra_activities;

import android.content.Intent;
import android.net.Uri;

import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;
import com.quanetix.brateria.general_activities.ShadowPdfDocument;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.model.PaymentOrder;

import static com.quanetix.brateria.general_activities.StoreScreens.forgetSharedFolders;
import static com.quanetix.brateria.general_activities.StoreScreens.intentFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * ShadowPdfDocument is installed as a shadow for this class, so the test can read back the drawn
 * page text through drawn().
 */
@Config(shadows = ShadowPdfDocument.class)
public class InvoiceActivityTest extends AppTest {
    @Test
    public void aPurchasesInvoiceIsWrittenAndSharedAsAPdf() throws Exception {
        forgetSharedFolders();
        PaymentOrder order = model("Data/Purchases/PurchaseHistory/student1/8231945499999", PaymentOrder.class);
        InvoiceActivity invoice = start(InvoiceActivity.class, intentFor(InvoiceActivity.class).putExtra("purchaseModel", order));
        File[] written = invoice.getFilesDir().listFiles((folder, name) -> name.startsWith("GP-invoice-") && name.endsWith(".pdf"));
        assertEquals(1, written.length);
        String page = ShadowPdfDocument.drawn();
        assertTrue(page.contains("Order ID: #8231945499999\n"));
        assertTrue(page.contains("Ananya Das\nPhone: +919876543210\nEmail: ananya.das@example.com\n"));
        // The figures show GST included in the price: 18% of 846.61 is 152.3898, rounded to
        // 152.39, and 846.61 plus 152.39 is the 999 grand total.
        assertTrue(page.contains("Mathematics - 60 months, Class 10\n\u20B9846.61\n(Plan: 60 months)\nGST(18.00%)\n\u20B9152.39\nGrand Total\n\u20B9999\n"));
        invoice.findViewById(R.id.invoice_button).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", share.getType());
        Uri shared = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI is built from the provider's files path and the file's own name, which ties the
        // shared stream to the file written above.
        assertEquals("content://com.quanetix.brateria.fileprovider/files/" + written[0].getName(), shared.toString());
        // Every PDF begins with the %PDF- header, so this shows a real document was written, not
        // only a file with the right name.
        assertTrue(new String(Files.readAllBytes(written[0].toPath()), StandardCharsets.UTF_8).startsWith("%PDF-"));
    }
}
