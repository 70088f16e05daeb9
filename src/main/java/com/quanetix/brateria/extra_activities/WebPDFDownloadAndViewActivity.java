/*
 * Downloads a note's PDF from its URL into a temp file in the app's external documents folder,
 * shows progress on a seek bar, then opens the file in a PDFView. The download starts at once when
 * storage permissions are held or on Android 11 and above; otherwise it waits until both are
 * granted in onRequestPermissionsResult. DownloadPdfTask does the network and file work off the
 * main thread and reports percentages. On success it swaps the download layout for the viewer. The
 * temp file is deleted in onDestroy, and the window is FLAG_SECURE and locked to portrait.
 */
package com.quanetix.brateria.extra_activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.quanetix.brateria.R;
import com.github.barteksc.pdfviewer.PDFView;

import app.core.main.listeners.PdfPageListener;
import app.core.main.listeners.ProgressSeekListener;
import app.model.NoteModel;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class WebPDFDownloadAndViewActivity extends AppCompatActivity {

    public PDFView pdfView;
    public RelativeLayout downloadLayout;
    public TextView percentageView, waitMessageView;
    public AppCompatSeekBar progressSeekBar;
    public NoteModel noteModel;
    /**
     * Written in the task's background step and read on the main thread in onPostExecute and
     * onDestroy; null when no temp file was created.
     */
    public File downloadedFile;

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_web_pdf_download_and_view);

        progressSeekBar = findViewById(R.id.pdf_view_open_seek_bar_id);
        pdfView = findViewById(R.id.pdfView);
        downloadLayout = findViewById(R.id.pdf_view_open_download_lyt_view_id);
        percentageView = findViewById(R.id.pdf_view_open_percentage_view_id);
        waitMessageView = findViewById(R.id.pdf_view_please_wait_view_id);

        noteModel = (NoteModel) getIntent().getSerializableExtra("noteModel");

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Both storage permissions must already be granted. If either is missing, both are
        // requested under code 999. From Android 11 they are never granted, and the app's own
        // folder needs neither, so there the download starts at once.
        String[] permission = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        boolean isPermited = true;
        for(String permitted:permission){
            int permissionState = ContextCompat.checkSelfPermission(WebPDFDownloadAndViewActivity.this,permitted);
            if(permissionState != PackageManager.PERMISSION_GRANTED){
                isPermited = false;
                break;
            }
        }

        if(!isPermited && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            ActivityCompat.requestPermissions(WebPDFDownloadAndViewActivity.this, permission, 999);
        } else {
            startDownload();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        if (requestCode == 999){
            // Counts the grants in the result. Two matches the two permissions requested, so any
            // denial, or an empty result from an interrupted dialog, closes the screen.
            int permitted = 0;
            for (int r : grantResults) {
                if (r == PackageManager.PERMISSION_GRANTED) {
                    permitted++;
                }
            }
            if (permitted == 2) {
                startDownload();
            } else {
                Toast.makeText(this, "Please allow read and write permission", Toast.LENGTH_LONG).show();
                finish();
            }
        } else {
            // Any other request code also ends the activity.
            Toast.makeText(this, "Please allow read and write permission", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    public final void startDownload() {
        // Attached before the task starts, so the progress values set from the download reach this
        // listener.
        progressSeekBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));
        // Arguments in order: the URL becomes strings[0] and the temp-file name prefix becomes
        // strings[1].
        new DownloadPdfTask().execute(noteModel.getDocUrl(),noteModel.getDocName());
    }

    public class DownloadPdfTask extends AsyncTask<String, Integer, Boolean> {

        @Override
        public Boolean doInBackground(String... strings) {


            // create a temporary pdf file in the app's documents folder
            try {
                downloadedFile = null;
                File folder = getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);

                try {
                    // createTempFile puts a random part between the prefix and .pdf, so repeated
                    // downloads get distinct names. A prefix shorter than three characters throws
                    // IllegalArgumentException, which the outer catch absorbs, leaving the file
                    // null. A null folder makes Java use the default temp directory.
                    downloadedFile = File.createTempFile(strings[1], ".pdf", folder);
                } catch (IOException e) {
                    Toast.makeText(WebPDFDownloadAndViewActivity.this,"Failed to load the file",Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ignored){
            }
            // Without a file there is nowhere to write, so the download fails.
            if (downloadedFile == null) {
                return false;
            }

            try {
                URL url = new URL(strings[0]);
                HttpURLConnection uCon = (HttpURLConnection) url.openConnection();
                uCon.connect();

                InputStream is = new BufferedInputStream(uCon.getInputStream());

                FileOutputStream os = new FileOutputStream(downloadedFile);

                int fileLength = uCon.getContentLength();

                // 1 MiB buffer, so each read takes up to 1,048,576 bytes.
                byte[] data = new byte[1048576];
                int byteRead;
                long total = 0;
                while ((byteRead = is.read(data)) != -1) {
                    total += byteRead;

                    // Percent done from the bytes read so far. total is a long, so total * 100
                    // cannot overflow an int. For example, 524,288 of 2,097,152 bytes gives
                    // 52,428,800 / 2,097,152 = 25.
                    publishProgress((int) ((total * 100) / fileLength));

                    os.write(data, 0, byteRead);
                }

                os.flush();
                os.close();

                return true;

            } catch (IOException e) {
                e.printStackTrace();
                return false;

            }
        }

        @Override
        public void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // Runs on the main thread, so the views can be changed here.
            if(aBoolean){
                Uri docUri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // From Android 7 a content URI from the app's FileProvider authority is used;
                    // older versions take a plain file URI.
                    docUri = FileProvider.getUriForFile(WebPDFDownloadAndViewActivity.this, "com.quanetix.brateria.fileprovider", downloadedFile);
                } else {
                    docUri = Uri.fromFile(downloadedFile);
                }

                downloadLayout.setVisibility(View.GONE);
                pdfView.setVisibility(View.VISIBLE);

                // Configures vertical scrolling from page 0, with no password, scroll handle or
                // annotation rendering. load() starts rendering, and PdfPageListener gets this
                // activity for the load callback.
                PDFView.Configurator configurator = pdfView.fromUri(docUri);
                configurator.enableSwipe(true);
                configurator.swipeHorizontal(false);
                configurator.enableDoubletap(true);
                configurator.defaultPage(0);
                configurator.enableAnnotationRendering(false);
                configurator.password(null);
                configurator.scrollHandle(null);
                configurator.enableAntialiasing(true);
                configurator.spacing(0);
                configurator.onLoad(new PdfPageListener(WebPDFDownloadAndViewActivity.this));
                configurator.load();

            } else {
                // On failure the download layout stays visible and its wait message turns into the
                // red error text.
                waitMessageView.setText(getString(R.string.load_error));
                waitMessageView.setTextColor(Color.RED);
                Toast.makeText(WebPDFDownloadAndViewActivity.this,"Failed to load this file",Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // values[0] is the percentage published by doInBackground.
            progressSeekBar.setProgress(values[0]);
        }
    }

    @Override
    public void onDestroy() {
        // The temp file is removed when the screen is destroyed, so each new visit downloads the
        // PDF again.
        super.onDestroy();
        if(downloadedFile != null)
            deleteRecursively(downloadedFile);
    }

    /**
     * Deletes children before the directory itself, because File.delete fails on a non-empty
     * directory. listFiles returns null on an I/O error, and that case is skipped. For the single
     * temp file this is one delete.
     */
    public final void deleteRecursively(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            File[] children = fileOrDirectory.listFiles();
            if (children != null)
                for (File child : children)
                    deleteRecursively(child);
        }

        //noinspection ResultOfMethodCallIgnored
        fileOrDirectory.delete();
    }
}
