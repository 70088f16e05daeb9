/*
 * Displays a PDF whose URI string arrives in the pdfUri intent extra, using the same viewer
 * settings as the invoice screen: vertical swiping, double-tap zoom, the first page as the start,
 * and no annotations, password, scroll handle or spacing. PdfViewerListener receives the
 * load-complete callback.
 */
package com.quanetix.brateria.extra_activities;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.shared.core.listeners.PdfViewerListener;

import com.quanetix.brateria.R;
import com.github.barteksc.pdfviewer.PDFView;

public class PDFViewerActivity extends AppCompatActivity {

    public PDFView pdfView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p_d_f_viewer);

        String pdfUrl = getIntent().getStringExtra("pdfUri");
        pdfView = findViewById(R.id.pdfViewer_id);

        // Uri.parse throws NullPointerException when the extra is missing, so callers must supply
        // pdfUri.
        Uri uri = Uri.parse(pdfUrl);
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

        pdfViewConfigurator.onLoad(new PdfViewerListener(PDFViewerActivity.this));

        pdfViewConfigurator.load();
    }
}
