/*
 * Draws a one-page tax invoice onto an Android PdfDocument canvas, saves it as a PDF in a folder
 * under the public Downloads directory and shows it in an embedded PDFView. onCreate reads the
 * billing and purchase objects from the intent and derives the file name, the line description and
 * the GST and base amounts. Only then does it call createPdf, which reads all of those fields.
 * createPdf runs at once when storage write permission is already held, and otherwise after the
 * permission result arrives. The saved file is kept in pdfFile, which the share button hands to
 * other apps through a FileProvider content URI.
 */
package com.quanetix.brateria.extra_activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.model.BillingDetails;
import app.model.PurchaseModel;
import pricing.PriceFormatter;

import com.quanetix.brateria.R;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CreateInvoiceActivity extends AppCompatActivity {
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult acts only on this
     * value.
     */
    public static final int PERMISSION_REQUEST_CODE = 0;
    public PDFView pdfView;
    public PurchaseModel purchaseModel;
    public BillingDetails billingModel;
    /**
     * invoiceName becomes the PDF file name and invoiceDescription the Activity column text;
     * onCreate sets both before createPdf reads them.
     */
    public String invoiceName, invoiceDescription;
    /**
     * Two-decimal strings formatted with the ENGLISH locale, split from the billing price in
     * onCreate and passed through PriceFormatter when drawn.
     */
    public String gstAmount, baseAmount;
    /**
     * Set by createPdf just before writing; the share listener sends this file, so it is null
     * until createPdf has run.
     */
    public File pdfFile;
    /**
     * Read once when the activity object is created; createPdf calls its getters without a null
     * check, so a signed-in user is required.
     */
    public final FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();

    /**
     * Everything is drawn on one 300 by 400 page, with each y value a text baseline advanced in
     * fixed steps, so anything pushed past y 400 falls outside the page. The page must be finished
     * before writeTo, and the document is closed afterwards whatever the write result.
     */
    public final void createPdf() {
        PdfDocument pdfDocument = new PdfDocument();

        int pageWidth = 300;
        int pageHeight = 400;
        int pageNumber = 1;
        PdfDocument.PageInfo pi = new PdfDocument.PageInfo.Builder(pageWidth, pageHeight, pageNumber).create();
        PdfDocument.Page myPage = pdfDocument.startPage(pi);

        Canvas canvas = myPage.getCanvas();
        Paint paint = new Paint();
        int alpha = 255;
        paint.setAlpha(alpha);

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.gyan_panda_mini);
        double scaleFactor = 0.2;
        // The logo is decoded at full size and drawn at a fifth of it; the int cast truncates, so
        // a 251-pixel-wide bitmap becomes 50 pixels wide.
        int scaledWidth = (int) (bitmap.getWidth() * scaleFactor);
        int scaledHeight = (int) (bitmap.getHeight() * scaleFactor);

        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
        // Top-left corner at x 10, y 0, to the left of the title text that starts at x 70.
        canvas.drawBitmap(scaledBitmap, 10, 0, paint);

        TextPaint titlePaint = new TextPaint();
        titlePaint.setTextSize(14);
        titlePaint.setTextAlign(Paint.Align.LEFT);
        titlePaint.setColor(Color.BLACK);
        titlePaint.setAntiAlias(false);
        titlePaint.setLetterSpacing(-0.03f);
        titlePaint.setTypeface(Typeface.create("Arial", Typeface.BOLD));
        canvas.drawText("Lumen Tutor", 70, 20, titlePaint);

        Paint paintNormal = new Paint();
        paintNormal.setColor(Color.BLACK);
        paintNormal.setTextSize(6);
        paintNormal.setLetterSpacing(-0.03f);
        titlePaint.setAntiAlias(false);
        paintNormal.setTypeface(Typeface.create("Arial", Typeface.NORMAL));

        String companyAddress = "Lumen Tutor Company\n12 Example Road, Sampleville, Example State, India\nPin: 100001";
        String[] splitAddress = companyAddress.split("\n");

        // Address lines start at baseline 70 and each moves 10 down, so three lines sit at 70, 80
        // and 90 and the position ends at 100.
        int initialYPositionAddress = 70;
        for (String s : splitAddress) {
            canvas.drawText(s, 10, initialYPositionAddress, paintNormal);
            initialYPositionAddress += 10;
        }

        // A 10-point gap separates the blocks, so the six info lines fall at 110 through 160.
        initialYPositionAddress += 10;
        String companyOfficialInfo = "PAN Number: XXXXX0000X\nCIN Number: U00000XX0000PTC000000\nGSTIN: 00XXXXX0000X0ZX\nPhone: 0000000000\nEmail: contact@company.example\nWebsite: www.company.example";
        String[] splitInfo = companyOfficialInfo.split("\n");

        for (String s : splitInfo) {
            canvas.drawText(s, 10, initialYPositionAddress, paintNormal);
            initialYPositionAddress += 10;
        }

        initialYPositionAddress += 10;
        // The title paint shrinks from 14 to 10 for section headings, and this size is still in
        // effect for the bank heading further down.
        titlePaint.setTextSize(10);
        canvas.drawText("Invoice To", 10, initialYPositionAddress, titlePaint);

        initialYPositionAddress += 10;
        String billingDetails;
        // A null or empty email drops the Email line, so the billing block has two lines instead
        // of three and everything below it sits 10 points higher.
        if (billingModel.getEmail() != null && !TextUtils.isEmpty(billingModel.getEmail())) {
            billingDetails = billingModel.getName() + "\n" + "Phone: " + billingModel.getPhone() + "\n" + "Email: " + billingModel.getEmail();
        } else {
            billingDetails = billingModel.getName() + "\n" + "Phone: " + billingModel.getPhone();
        }
        String[] splitBillingDetails = billingDetails.split("\n");

        for (String s : splitBillingDetails) {
            canvas.drawText(s, 10, initialYPositionAddress, paintNormal);
            initialYPositionAddress += 10;
        }

        // In the email case the table header lands at 240: Invoice To at 180, billing lines at 190
        // to 210, then 20 more.
        initialYPositionAddress += 20;
        // Columns are HSN code at x 20, activity at x 60 and amount at x 200; the rules run from x
        // 20 to 280, inside the 300-point width.
        int slotRight = 180;
        int slotLeft = 20;

        canvas.drawText("HSN Code", slotLeft, initialYPositionAddress, paintNormal);
        canvas.drawText("Activity", slotLeft + 40, initialYPositionAddress, paintNormal);
        canvas.drawText("Amount", slotLeft + slotRight, initialYPositionAddress, paintNormal);

        initialYPositionAddress += 5;
        canvas.drawLine(slotLeft, initialYPositionAddress, slotLeft + slotRight + 80, initialYPositionAddress, paintNormal);

        initialYPositionAddress += 10;
        canvas.drawText("4901", slotLeft, initialYPositionAddress, paintNormal);
        canvas.drawText(invoiceDescription, slotLeft + 40, initialYPositionAddress, paintNormal);
        canvas.drawText(PriceFormatter.format(baseAmount), slotLeft + slotRight, initialYPositionAddress, paintNormal);

        initialYPositionAddress += 10;
        canvas.drawText("GST(18.00%)", slotLeft + 40, initialYPositionAddress, paintNormal);
        canvas.drawText(PriceFormatter.format(gstAmount), slotLeft + slotRight, initialYPositionAddress, paintNormal);

        initialYPositionAddress += 10;
        canvas.drawText("Grand Total", slotLeft + 40, initialYPositionAddress, paintNormal);
        // The grand total comes from purchaseModel, while the base and GST rows were split from
        // billingModel's price.
        canvas.drawText(PriceFormatter.format(purchaseModel.getPrice()), slotLeft + slotRight, initialYPositionAddress, paintNormal);

        initialYPositionAddress += 10;
        canvas.drawLine(slotLeft, initialYPositionAddress, slotLeft + slotRight + 80, initialYPositionAddress, paintNormal);

        // Continuing the email case, the closing rule is at 285, so this heading lands at 325 and
        // the six bank lines at 335 to 385, the last still inside the 400-point page.
        initialYPositionAddress += 40;
        titlePaint.setTextSize(10);
        canvas.drawText("Bank And Other Details", 10, initialYPositionAddress, titlePaint);

        initialYPositionAddress += 10;
        String bankAndOtherDetails = "All Payments by transfer/check/DD should be drawn in favour of\nEntity Name: Lumen Tutor Company\nAccount Number: 00000000000\nBank: State Bank Of India\nBranch: Sampleville, Example State\nIFSC Code: SBIN0000000";
        String[] splitDetails = bankAndOtherDetails.split("\n");

        // The signature is placed beside the bank details, so their lines advance a separate position
        int detailsYPosition = initialYPositionAddress;
        for (String s : splitDetails) {
            canvas.drawText(s, 10, detailsYPosition, paintNormal);
            detailsYPosition += 10;
        }

        Paint signatureAlpha = new Paint();
        signatureAlpha.setAlpha(255);
        Bitmap signatureImage = BitmapFactory.decodeResource(getResources(), R.drawable.signature);

        int scaledSignWidth = (int) (signatureImage.getWidth() * 0.1);
        int scaledSignHeight = (int) (signatureImage.getHeight() * 0.1);

        Bitmap scaledSignature = Bitmap.createScaledBitmap(signatureImage, scaledSignWidth, scaledSignHeight, true);
        // The signature's top edge sits at the first bank line's baseline, at x 180 to the right
        // of the bank text; its caption is drawn 25 points lower at x 200.
        canvas.drawBitmap(scaledSignature, 180, initialYPositionAddress, signatureAlpha);

        initialYPositionAddress += 25;
        canvas.drawText("Authorized Signatory", 200, initialYPositionAddress, paintNormal);

        // The right-hand header block is drawn at fixed positions from y 80 to 120, independent of
        // the running position; the typeface goes bold for the heading and back to normal after
        // it.
        paintNormal.setTypeface(Typeface.create("Arial", Typeface.BOLD));
        canvas.drawText("TAX INVOICE", 150, 80, paintNormal);
        paintNormal.setTypeface(Typeface.create("Arial", Typeface.NORMAL));
        canvas.drawText("Order ID: #" + purchaseModel.getPurchaseId(), 150, 90, paintNormal);

        Long invoiceTime = purchaseModel.getTime();
        // Twelve-hour time with an AM/PM marker, then abbreviated weekday, day, month and year,
        // always with US locale names; getTime is unboxed from Long and taken as epoch
        // milliseconds.
        String orderDate = new SimpleDateFormat("hh:mm a, EEE, d MMM yyyy", Locale.US).format(new Date(invoiceTime));
        canvas.drawText("Order Date:  " + orderDate, 150, 100, paintNormal);

        // Users with an email get name and email lines at 110 and 120; a null or empty email
        // leaves only the phone line at 110.
        if (currentUser.getEmail() != null && !TextUtils.isEmpty(currentUser.getEmail())) {
            canvas.drawText("Account Holder Name:  " + currentUser.getDisplayName(), 150, 110, paintNormal);
            canvas.drawText("Registered Email:  " + currentUser.getEmail(), 150, 120, paintNormal);
        } else {
            canvas.drawText("Registered phone number:  " + currentUser.getPhoneNumber(), 150, 110, paintNormal);
        }

        Paint watermarkPaint = new Paint();
        // Alpha 30 of 255 makes the watermark faint; it is drawn after the text at x 60, y 150, so
        // it lies over whatever is there.
        watermarkPaint.setAlpha(30);
        Bitmap watermarkBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.gyan_panda);

        int scaledWatermarkWidth = (int) (watermarkBitmap.getWidth() * 0.2);
        int scaledWatermarkHeight = (int) (watermarkBitmap.getHeight() * 0.2);

        Bitmap scaledWatermark = Bitmap.createScaledBitmap(watermarkBitmap, scaledWatermarkWidth, scaledWatermarkHeight, true);
        canvas.drawBitmap(scaledWatermark, 60, 150, watermarkPaint);

        // writeTo accepts only a document with no open page, so finishPage has to come first.
        pdfDocument.finishPage(myPage);

        // The folder is created on first use; mkdirs' result is not checked, so a failure surfaces
        // as an IOException when the stream opens.
        String folderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + "/" + "Lumen Tutor" + "/";
        File folder = new File(folderPath);
        if (!folder.exists()) {
            folder.mkdirs();
        }

        // The same invoiceName gives the same path, and FileOutputStream truncates an existing
        // file, so generating the invoice again replaces the earlier copy.
        String filePath = folderPath + invoiceName + ".pdf";
        pdfFile = new File(filePath);

        // try-with-resources closes the stream on both paths; pdfFile stays set to this path
        // whether or not the write succeeds.
        try (FileOutputStream out = new FileOutputStream(pdfFile)) {
            pdfDocument.writeTo(out);
            Toast.makeText(this, "Invoice saved to download folder", Toast.LENGTH_LONG).show();
            // Shown through a plain file URI because it stays inside this app; sharing to other
            // apps uses the FileProvider URI instead.
            displayPdf(Uri.fromFile(pdfFile));
        } catch (IOException e) {
            Toast.makeText(this, "Something went wrong: " + e.toString(), Toast.LENGTH_LONG).show();
        }

        // Releases the document's resources; it is reached on both the success and the failure
        // path.
        pdfDocument.close();
    }

    /**
     * Sets up vertical swiping, double-tap zoom, the first page as the start, and no annotations,
     * password, scroll handle or page spacing; load is called after every setting so all of them
     * apply.
     */
    public final void displayPdf(Uri uri) {
        pdfView.setVisibility(View.VISIBLE);

        PDFView.Configurator pdfViewConfigurator = pdfView.fromUri(uri);
        pdfViewConfigurator.enableSwipe(true);
        pdfViewConfigurator.swipeHorizontal(false);

        pdfViewConfigurator.enableDoubletap(true);
        pdfViewConfigurator.defaultPage(0);
        pdfViewConfigurator.enableAnnotationRendering(false);

        pdfViewConfigurator.password(null);
        pdfViewConfigurator.scrollHandle(null);
        pdfViewConfigurator.enableAntialiasing(true);
        pdfViewConfigurator.spacing(0);

        pdfViewConfigurator.onLoad(new com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener() {
            @Override
            public void loadComplete(int page) {
                // Once the document has loaded, the orientation request is set to follow the
                // user's preference.
                CreateInvoiceActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
            }
        });

        pdfViewConfigurator.load();
    }

    /**
     * Reads both intent extras, derives names and amounts, wires up sharing, then produces the PDF
     * now or after the permission dialog.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_invoice);

        pdfView = findViewById(R.id.invoice_Viewer_id);
        Button shareInvoiceBtn = findViewById(R.id.invoice_share_btn_id);

        // Both models arrive as Serializable extras under these keys; only billingModel is
        // null-checked, so purchaseModel must also be supplied.
        billingModel = (BillingDetails) getIntent().getSerializableExtra("billingModel");
        purchaseModel = (PurchaseModel) getIntent().getSerializableExtra("purchaseModel");

        if (billingModel != null) {
            // With a section name, the file name uses it and the description adds subject and
            // class; without one, the subject name takes its place in both.
            if (billingModel.getSectionName() != null) {
                invoiceName = billingModel.getSectionName() + "-LT invoice";
                invoiceDescription = billingModel.getSectionName() + "\n" + billingModel.getSubjectName() + ", " + purchaseModel.getClassName();
            } else {
                invoiceName = billingModel.getSubjectName() + "-LT invoice";
                invoiceDescription = billingModel.getSubjectName() + ", " + purchaseModel.getClassName();
            }

            // Split the price into an 18% GST part and the remaining base amount
            double gstDoubleAmount = Double.parseDouble(billingModel.getPrice()) * 0.18 / 1.18;
            // The price includes GST at 18% of the base, so base + GST always equals the price. For
            // example, 590 gives 90.00 GST and 500.00 base.
            double baseDoubleAmount = Double.parseDouble(billingModel.getPrice()) - gstDoubleAmount;
            // Rounding each part on its own still adds up here: a price of 100 gives GST 15.2542,
            // printed 15.25, and base 84.7458, printed 84.75. A price string that is not a number
            // makes parseDouble throw before this point.
            baseAmount = String.format(Locale.ENGLISH, "%.2f", baseDoubleAmount);
            gstAmount = String.format(Locale.ENGLISH, "%.2f", gstDoubleAmount);

        } else {
            // With no billing data there is nothing to draw, so the activity finishes and the
            // return skips the listener and permission steps.
            Toast.makeText(this, "An error occurred", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        shareInvoiceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);

                // The authority must match a FileProvider declared for the app, and pdfFile must
                // lie in a path that provider exposes, or getUriForFile throws
                // IllegalArgumentException.
                Uri photoURI = FileProvider.getUriForFile(CreateInvoiceActivity.this, "com.quanetix.brateria.fileprovider", pdfFile);
                share.putExtra(Intent.EXTRA_STREAM, photoURI);
                share.setType("application/pdf");
                // The read grant lets the chosen app open the content URI.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(share, "Share via"));
            }
        });
        // The share listener reads pdfFile, which is set only by createPdf. The button is
        // therefore made visible only once createPdf has run with the permission granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            createPdf();
            shareInvoiceBtn.setVisibility(View.VISIBLE);
        } else {
            // The answer arrives in onRequestPermissionsResult with this request code.
            ActivityCompat.requestPermissions(CreateInvoiceActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // This runs for this request code whatever grantResults hold. The share button
                // shows only when the permission was granted.
                createPdf();
                // An empty grantResults, which Android delivers when the request is interrupted,
                // leaves the button hidden.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    findViewById(R.id.invoice_share_btn_id).setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }
}
