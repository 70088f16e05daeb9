/*
 * Lists the PDF chapters under a banner ad, behind a progress dialog that the user cannot dismiss.
 * onCreate attaches an InfoAdapter over materials and shows loadingDialog. It then reads the
 * PDFChapters node once, sorted by orderKey. The ResultListener is given this activity, whose
 * public fields hold the list, adapter, database reference and dialog.
 */
package com.quanetix.brateria.general_activities;

import android.app.AlertDialog;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanetix.brateria.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import com.google.android.gms.ads.AdRequest;


import base.HostActivity;

import java.util.ArrayList;

import androidx.appcompat.app.ActionBar;

import app.firebase.ResultListener;

import app.courses.InfoAdapter;

import runnables.PostedRunnable;

import app.listeners.AdClickCounter;
import app.listeners.AdInitListener;
import app.listeners.ActivityClickListener;

public class PDFMaterialsActivity extends HostActivity {
    public InfoAdapter adapter;
    public final ArrayList materials = new ArrayList<>();
    public DatabaseReference databaseRef;
    public AlertDialog loadingDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pdf_materials);

        final RecyclerView recyclerView = findViewById(R.id.pdf_materials_recycler_view);
        final Toolbar toolbar = findViewById(R.id.pdf_materials_toolbar);
        final AdView adView = findViewById(R.id.materials_banner_ad);

        MobileAds.initialize(this, new AdInitListener());

        final AdRequest.Builder modeDispatcher = new AdRequest.Builder();
        adView.loadAd(modeDispatcher.build());
        // The banner gets an AdClickCounter as its ad listener, so its ad events go to that
        // object.
        adView.setAdListener(new AdClickCounter(1));

        databaseRef = FirebaseDatabase.getInstance().getReference();

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // This screen shows the default toolbar title, while still allowing custom views.
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);

        Drawable drawable = getResources().getDrawable(R.drawable.back_icon);
        drawable.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(drawable);
        toolbar.setNavigationOnClickListener(new ActivityClickListener(this, 5));

        // This uses the three-argument InfoAdapter constructor, with null as the last argument.
        adapter = new InfoAdapter(this, materials, null);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        final View dialogView = View.inflate(this, R.layout.progress_bar_dialog, null);
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setView(dialogView);
        // With setCancelable(false), neither back presses nor outside taps dismiss the dialog.
        // Only code that holds loadingDialog can close it.
        alertDialog.setCancelable(false);
        loadingDialog = alertDialog.create();
        loadingDialog.show();
        loadingDialog.show();

        // The path is built with plain child calls: Data/TestsAndMaterials/PDFChapters, sorted by
        // orderKey and read a single time.
        databaseRef.child("Data").child("TestsAndMaterials").child("PDFChapters").orderByChild("orderKey").addListenerForSingleValueEvent(new ResultListener(this, 26));
        // The runnable is queued on the RecyclerView, so it runs on the UI thread after onCreate
        // has finished.
        recyclerView.post(new PostedRunnable(this, 13));
    }
}
