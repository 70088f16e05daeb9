/*
 * Opens the invoice screen for the physics section purchase with its billing record, as the
 * purchase details screen does, and checks the PDF it writes to Downloads. ShadowPdfDocument
 * stands in for the PDF page, and its drawn() text lets the test check the invoice lines. With
 * storage permission granted before the start, the file is written during start. Without it, the
 * screen asks first and writes once the grant result arrives. Either way, sharing sends a content
 * URI from the app's file provider.
 */
package com.quanetix.brateria.extra_activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;
import com.quanetix.brateria.general_activities.ShadowPdfDocument;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import app.model.BillingDetails;
import app.model.PurchaseModel;

import static com.quanetix.brateria.general_activities.StoreScreens.forgetSharedFolders;
import static com.quanetix.brateria.general_activities.StoreScreens.intentFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(shadows = ShadowPdfDocument.class)
public class CreateInvoiceActivityTest extends AppTest {
    /** The invoice screen of a section purchase, opened as the purchase details' invoice button opens it. */
    private static CreateInvoiceActivity invoiceOfPhysics() {
        // As on a phone, the public folders lie in the shared storage the file provider's paths name.
        forgetSharedFolders();
        // Points the public folders at the external storage directory, so the saved invoice lies
        // inside the shared storage that the file provider's paths cover.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        PurchaseModel purchase = com.quanetix.brateria.general_activities.PurchaseDetailActivityTest.physicsPurchase();
        BillingDetails billing = model("Billing/Online/AfterPayment/student1/science/p1", BillingDetails.class);
        // The purchase and billing records travel as the purchaseModel and billingModel extras.
        return start(CreateInvoiceActivity.class, intentFor(CreateInvoiceActivity.class).putExtra("purchaseModel", purchase).putExtra("billingModel", billing));
    }

    private static File savedPdf() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Lumen Tutor/Physics-LT invoice.pdf");
    }

    @Test
    public void theInvoiceIsSavedInDownloadsAndSharedThroughTheFileProvider() {
        // The grant must come before the screen starts, since the invoice is written during start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CreateInvoiceActivity invoice = invoiceOfPhysics();
        assertTrue(savedPdf().length() > 0);
        String page = ShadowPdfDocument.drawn();
        assertTrue(page.contains("TAX INVOICE\nOrder ID: #p1\n"));
        assertTrue(page.contains("Invoice To\nAnanya Das\nPhone: +919876543210\n"));
        // The GST line is 18% of the 200.00 price, 36.00, and the grand total is 200 + 36 = 236.
        assertTrue(page.contains("\u20B9200.00\nGST(18.00%)\n\u20B936.00\nGrand Total\n\u20B9236\n"));
        invoice.findViewById(R.id.invoice_share_btn_id).performClick();
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", share.getType());
        // The URI uses the file provider's invoices path, and the space in the file name appears
        // as %20.
        assertEquals("content://com.quanetix.brateria.fileprovider/invoices/Physics-LT%20invoice.pdf", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).toString());
    }

    @Test
    public void withoutStoragePermissionTheInvoiceIsWrittenAndSharedOnceAllowed() {
        CreateInvoiceActivity invoice = invoiceOfPhysics();
        String[] asked = shadowOf(invoice).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        assertFalse(savedPdf().exists());
        // Delivers a granted result for the same request code and permissions the screen asked
        // for, as the system would after the user allows it.
        invoice.onRequestPermissionsResult(CreateInvoiceActivity.PERMISSION_REQUEST_CODE, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(savedPdf().length() > 0);
        assertEquals(View.VISIBLE, invoice.findViewById(R.id.invoice_share_btn_id).getVisibility());
        invoice.findViewById(R.id.invoice_share_btn_id).performClick();
        assertEquals(Intent.ACTION_CHOOSER, nextStarted().getAction());
    }
}
