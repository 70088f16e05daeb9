/*
 * Builds a one-page tax invoice PDF from the PaymentOrder passed in the intent, saves it in the
 * app's internal files directory and shows it in the layout's PDF view. onCreate does all of this
 * in one pass. It derives the base and GST amounts from netPrice, then draws the left column line
 * by line, moving a running y offset (startHeight) down the page. Next it draws the footer, the
 * right-column order header and a faded logo at fixed coordinates, then finishes the page and
 * writes it out. loadPdf runs here only after the file has been written.
 */
package com.quanetix.brateria.extra_activities

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.pdf.PdfDocument
import android.net.Uri
import android.os.Bundle
import android.text.TextPaint
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import app.model.PaymentOrder

import com.google.firebase.auth.FirebaseAuth

import base.HostActivity

import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import pricing.PriceFormatter

import listeners.DoubtClickListener

import views.CodeCheckListener

class InvoiceActivity : HostActivity() {

    /**
     * Assigned in onCreate before any view is touched, so loadPdf works only after onCreate has
     * set it.
     */
    private lateinit var binding: CodeCheckListener
    /**
     * Read when the activity is constructed; onCreate dereferences it with !!, so a signed-in user
     * must exist by the time the header is drawn.
     */
    private val currentUser = FirebaseAuth.getInstance().currentUser
    private var activityDescription: String? = null
    private var baseAmount: String? = null
    /**
     * Holds the formatted GST string; onCreate declares a local gstAmount with the same name, so
     * it reaches this field through this.gstAmount.
     */
    private var gstAmount: String? = null

    fun loadPdf(uri: Uri) {
        binding.pdfView.visibility = View.VISIBLE
        binding.pdfView.initWithUri(uri)
    }

    @SuppressLint("SimpleDateFormat")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = CodeCheckListener.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing extra casts to null, and the return stops onCreate before any drawing or file
        // writing.
        val purchaseModel:PaymentOrder? = intent.getSerializableExtra("purchaseModel") as PaymentOrder?
        if (purchaseModel == null) {
            Toast.makeText(this, "An error occurred", Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        purchaseModel.planName
        activityDescription = "${purchaseModel.planName}, ${purchaseModel.className}"
        // netPrice includes GST at 18% of the base. For netPrice 1180, gstAmount is 180.0 and
        // baseAmount is "1000.00".
        val gstAmount = purchaseModel.netPrice.toString().toDouble() * 0.18 / 1.18
        // Locale.ENGLISH keeps '.' as the decimal separator whatever the device locale.
        baseAmount = String.format(Locale.ENGLISH, "%.2f", purchaseModel.netPrice.toString().toDouble() - gstAmount)
        this.gstAmount = String.format(Locale.ENGLISH, "%.2f", gstAmount)

        val pdfDocument = PdfDocument()

        // The page is 300 by 420 points, numbered 1; the fixed footer at y=400 sits just inside
        // the bottom edge.
        val pageInfo = PdfDocument.PageInfo.Builder(300, 420, 1).create()
        val pdfPage = pdfDocument.startPage(pageInfo)
        val canvas: Canvas = pdfPage.canvas

        // Bold 14pt paint for the title, later shrunk to 10pt for section headings.
        val textPait = TextPaint()
        textPait.textSize = 14f
        textPait.textAlign = Paint.Align.LEFT
        textPait.color = Color.BLACK
        textPait.isAntiAlias = false
        textPait.letterSpacing = -0.03f
        textPait.typeface = Typeface.create("Arial", Typeface.BOLD)

        canvas.drawText("Acme Tutors", 30f, 40f, textPait)

        // 6pt regular paint used for almost all body text and both rules.
        val textPaint = Paint()
        textPaint.color = Color.BLACK
        textPaint.textSize = 6f
        textPaint.letterSpacing = -0.03f
        textPait.isAntiAlias = false
        textPaint.typeface = Typeface.create("Arial", Typeface.NORMAL)

        // Running baseline for the left column, advanced 10 per line: the two address lines land
        // at 50 and 60, so the next block starts at 80 after the extra 10.
        var startHeight = 50

        ("Acme Tutors Ltd\n" +
                "12 Example Road, Sample Town, Sample State - 000000").split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().forEach {
            canvas.drawText(it, 30f, startHeight.toFloat(), textPaint)
            startHeight += 10
        }

        startHeight += 10

        ("PAN Number: AAAAA0000A\n" +
                "CIN Number: U00000XX0000PTC000000\n" +
                "GSTIN: 00AAAAA0000A0Z0\n" +
                "Phone: +910000000000\n" +
                "Email: contact@acmetutors.example\n" +
                "Website: www.acmetutors.example").split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().forEach {
            canvas.drawText(it, 30f, startHeight.toFloat(), textPaint)
            startHeight += 10
        }

        textPait.textSize = 10f
        canvas.drawText("Invoice To", 30f, startHeight.toFloat() + 10f, textPait)

        startHeight += 20

        // An auth value that is null or empty gives two lines (name and phone); otherwise a third
        // email line is added.
        val finalTextStr = if (purchaseModel.auth == null || TextUtils.isEmpty(purchaseModel.auth)) {
            purchaseModel.name + "\n" +
                    "    Phone: " + purchaseModel.phone
        } else {
            purchaseModel.name + "\n" +
                    "Phone: " + purchaseModel.phone + "\n" +
                    "Email: " + purchaseModel.auth
        }

        // Splitting on newlines and dropping trailing empty strings draws one canvas line per text
        // line.
        finalTextStr.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().forEach {
            canvas.drawText(it, 30f, startHeight.toFloat(), textPaint)
            startHeight += 10
        }

        startHeight += 20

        // The table uses columns at x=20, 60 and 200; the rule goes 5 below the header text and
        // the first row 10 below that.
        canvas.drawText("SAC Code", 20f, startHeight.toFloat(), textPaint)
        canvas.drawText("Activity", 60f, startHeight.toFloat(), textPaint)
        canvas.drawText("Amount", 200f, startHeight.toFloat(), textPaint)
        startHeight += 5
        canvas.drawLine(20f, startHeight.toFloat(), 280f, startHeight.toFloat(), textPaint)
        startHeight += 10

        canvas.drawText("999293", 20f, startHeight.toFloat(), textPaint)
        canvas.drawText(activityDescription!!, 60f, startHeight.toFloat(), textPaint)
        canvas.drawText(PriceFormatter.format(baseAmount), 200f, startHeight.toFloat(), textPaint)

        startHeight += 10
        // Plans above 1 get the plural, for example plan 3 gives "(Plan: 3 months)"; 1 or less
        // gives "month".
        val planText: String = if(purchaseModel.plan.toInt() > 1){
            "(Plan: ${purchaseModel.plan} months)"
        }else{
            "(Plan: ${purchaseModel.plan} month)"
        }
        canvas.drawText(planText, 60f, startHeight.toFloat(), textPaint)

        startHeight += 10
        canvas.drawText("GST(18.00%)", 60f, startHeight.toFloat(), textPaint)
        canvas.drawText(PriceFormatter.format(this.gstAmount), 200f, startHeight.toFloat(), textPaint)

        startHeight += 10
        canvas.drawText("Grand Total", 60f, startHeight.toFloat(), textPaint)
        // Shows the undivided netPrice, so for 1180 the rows read 1000.00, 180.00 and 1180.
        canvas.drawText(PriceFormatter.format(purchaseModel.netPrice.toString()), 200f, startHeight.toFloat(), textPaint)

        startHeight += 10
        canvas.drawLine(20f, startHeight.toFloat(), 280f, startHeight.toFloat(), textPaint)

        startHeight += 40
        textPait.textSize = 10f
        canvas.drawText("Bank And Other Details", 30f, startHeight.toFloat(), textPait)
        startHeight += 10
        ("All Payments by transfer/check/DD should be drawn in favour of\n" +
                "Entity Name: Acme Tutors Ltd\n" +
                "Account Number: 00000000000\n" +
                "Bank: State Bank Of India\n" +
                "Branch: Sample Town, Sample State\n" +
                "IFSC Code: XXXX0000000").split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().forEach {
            canvas.drawText(it, 30f, startHeight.toFloat(), textPaint)
            startHeight += 10
        }

        val textPaint1 = Paint()
        textPaint1.color = Color.BLACK
        textPaint1.textSize = 6f
        textPaint1.letterSpacing = -0.03f
        textPaint1.isAntiAlias = false
        // Drawn at a fixed y near the bottom of the page, independent of startHeight.
        canvas.drawText("This is a computer generated invoice and does not require any signature", 70f, 400f, textPaint)

        textPaint.typeface = Typeface.create("Arial", Typeface.BOLD)
        // The right-column header is placed at fixed y positions 80 to 120 at x=150, not with
        // startHeight; the typeface is switched to bold for this title and back to normal
        // afterwards.
        canvas.drawText("TAX INVOICE", 150f, 80f, textPaint)

        textPaint.typeface = Typeface.create("Arial", Typeface.NORMAL)
        canvas.drawText("Order ID: #${purchaseModel.id}", 150f, 90f, textPaint)
        // time is read as epoch milliseconds and formatted with US names in the device's default
        // time zone.
        val date =  SimpleDateFormat("hh:mm a, EEE, d MMM yyyy", Locale.US).format(Date(purchaseModel.time.toLong()))
        canvas.drawText("Order Date:  $date", 150f, 100f, textPaint)

        // A user with no email gets one phone line at y=110; otherwise the name and email take 110
        // and 120.
        if (currentUser!!.email == null || TextUtils.isEmpty(currentUser.email)) {
            canvas.drawText("Registered phone number:  " + currentUser.phoneNumber, 150f, 110f, textPaint)
        } else {
            canvas.drawText("Account Name:  " + currentUser.displayName, 150f, 110f, textPaint)
            canvas.drawText("Registered Email:  " + currentUser.email, 150f, 120f, textPaint)
        }

        val watermarkPaint = Paint()
        // An alpha of 30 out of 255 makes the logo a faint watermark behind the text.
        watermarkPaint.alpha = 30
        val bitmap = BitmapFactory.decodeResource(resources, com.quanetix.brateria.R.drawable.gyan_panda_new_logo)
        // Scales the decoded logo to a fifth of its size, so a 500x400 bitmap becomes 100x80.
        val watermark = Bitmap.createScaledBitmap(
            bitmap,
            (bitmap.width * 0.2).toInt(),
            (bitmap.height * 0.2).toInt(),
            true
        )

        canvas.drawBitmap(watermark, 40f, 100f, watermarkPaint)

        // The page must be finished before writeTo; nothing drawn after this reaches the file.
        pdfDocument.finishPage(pdfPage)

        try {
            // The current millisecond in the name gives each run its own file.
            val fileName = "GP-invoice-${System.currentTimeMillis()}.pdf"
            val file = File(filesDir, fileName)
            // use closes the stream even when writeTo throws, and the exception then goes to the
            // catch.
            FileOutputStream(file).use { fos ->
                pdfDocument.writeTo(fos)
            }

            Toast.makeText(this, "PDF saved to internal storage at: $fileName", Toast.LENGTH_SHORT).show()

            val uri = Uri.fromFile(file)

            loadPdf(uri)

            // The button appears only after a successful save, and its listener gets the saved
            // file.
            binding.invoiceButton.visibility = View.VISIBLE
            binding.invoiceButton.setOnClickListener(DoubtClickListener(3, this, file))
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(this, "Error saving PDF: ${e.message}", Toast.LENGTH_SHORT).show()
        } finally {
            // Closing in finally releases the document whether saving succeeded or failed.
            pdfDocument.close()
        }
    }

    companion object {
        const val zeroValue: Int = 0
    }
}
