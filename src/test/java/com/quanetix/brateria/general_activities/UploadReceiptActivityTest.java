/*
 * Covers sending an offline payment receipt. The test goes from the empty receipts list to the
 * upload screen, picks a real PNG through the chooser result and confirms. It checks that the
 * receipt is stored under both the user's node and AllReceipts, with the image's width and a
 * non-empty image file. Restarting the list reloads it and shows the new receipt. A receipt with
 * no message and no photo is not sent.
 */
package com.quanetix.brateria.general_activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URI;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import static com.quanetix.brateria.general_activities.StoreScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UploadReceiptActivityTest extends AppTest {
    /** Runs the main looper until the condition holds (the image tasks work on a background thread). */
    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Runs the main looper up to 500 times, sleeping 10 ms between runs, so about five seconds
        // of sleep in all. The background image work posts its results back to that looper. The
        // assertion after the loop fails the test if the condition never held.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void aReceiptWithItsPhotoIsUploadedAndListed() throws Exception {
        // The receipts list is built through a controller so it can later be paused, stopped,
        // restarted and resumed around the upload screen.
        ActivityController<OfflinePaymentActivity> receipts = Robolectric.buildActivity(OfflinePaymentActivity.class).setup();
        idle();
        assertTrue(texts(receipts.get()).contains("Upload your first receipt"));
        receipts.get().findViewById(R.id.offline_payment_first_receipt_btn_id).performClick();
        Intent next = nextStarted();
        // The list is paused and stopped while the upload screen is on top, as it would be in the
        // app.
        receipts.pause().stop();
        UploadReceiptActivity upload = start(UploadReceiptActivity.class, next);
        ((EditText) upload.findViewById(R.id.upload_receipt_message_tx_id)).setText("Paid 699 by bank transfer");
        upload.findViewById(R.id.upload_receipt_add_image_btn_id).performClick();
        idle();
        // The add-image click starts the chooser for a result; that request is answered below with
        // a file URI.
        Intent chooser = shadowOf(upload).getNextStartedActivityForResult().intent;
        File photo = new File(upload.getCacheDir(), "receipt.png");
        // A 40x30 PNG is written to the cache, so the picked image is a real file; 40 is the width
        // later asserted in the stored receipt.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
        shadowOf(upload).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idleUntil(() -> upload.imageView.getVisibility() == View.VISIBLE);
        upload.findViewById(R.id.create_image_doubt_publish_btn_id).performClick();
        // Publishing asks for confirmation first; the positive button sends the receipt.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(upload::isFinishing);
        assertEquals("Receipt sent", ShadowToast.getTextOfLatestToast());
        // The user's node holds one receipt, taken as its first value. It must equal the copy
        // under AllReceipts at its receiptId.
        Map<?, ?> receipt = (Map<?, ?>) ((Map<?, ?>) valueAt("Purchases/Receipts/UserReceipts/" + STUDENT)).values().iterator().next();
        assertEquals(receipt, valueAt("Purchases/Receipts/AllReceipts/" + receipt.get("receiptId")));
        assertEquals(40L, receipt.get("imageWidth"));
        // imageUrl is read as a file URI, and the file it names must have content.
        assertTrue(new File(URI.create((String) receipt.get("imageUrl"))).length() > 0);
        // Returning to the list makes it start a fresh list and finish itself. The list started
        // from that intent shows the new message and hides the first-receipt button.
        receipts.restart().resume();
        idle();
        Intent reload = nextStarted();
        assertTrue(receipts.get().isFinishing());
        OfflinePaymentActivity list = start(OfflinePaymentActivity.class, reload);
        assertTrue(texts(list).contains("Paid 699 by bank transfer"));
        assertEquals(View.GONE, list.findViewById(R.id.offline_payment_first_receipt_btn_id).getVisibility());
    }

    @Test
    public void aReceiptWithNeitherMessageNorPhotoIsNotSent() {
        UploadReceiptActivity upload = start(UploadReceiptActivity.class);
        upload.findViewById(R.id.create_image_doubt_publish_btn_id).performClick();
        idle();
        // With neither message nor photo, publish shows no confirmation dialog and nothing is
        // written under Receipts.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(valueAt("Purchases/Receipts"));
    }
}
