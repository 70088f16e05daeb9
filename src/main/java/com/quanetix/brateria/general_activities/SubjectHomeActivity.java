/*
 * Subject home screen for the SubjectModel passed under "subjectModel". A custom action-bar header
 * shows the subject name at once and the class name once Firebase returns it. One-time reads fetch
 * the chapters, the user's purchase access and the subject's info items, and each passes its
 * snapshot to its own listener. Two lists are built: a vertical one showing chapterAdapter, and a
 * horizontal one showing infoAdapter with a Glide preloader, scroll and touch listeners and an
 * auto-scroll runnable first run four seconds after onCreate. A non-cancelable loading dialog
 * opens in onCreate, and a "Finish" receiver lives from onCreate to onDestroy.
 */
package com.quanetix.brateria.general_activities;

import app.callbacks.AutoScrollListener;
import app.callbacks.TouchResetListener;
import app.callbacks.ValueTextListener;
import app.callbacks.ActionReceiver;

import app.model.SubjectModel;

import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader;
import com.bumptech.glide.util.FixedPreloadSizeProvider;

import android.app.AlertDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanetix.brateria.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import base.HostActivity;

import java.util.ArrayList;

import repository.CouponRepository;

import app.courses.InfoAdapter;

import scrolling.AutoScrollRunnable;

import checks.CodeCheckListener;

import compat.ReceiverCompat;

import app.listeners.AdClickCounter;
import app.listeners.AdInitListener;
import com.google.android.gms.ads.AdRequest;
import app.listeners.MultiModeValueListener;
import app.listeners.SubjectDataListener;
import app.listeners.SubjectRefreshTask;
import app.listeners.ActivityClickListener;

import androidx.appcompat.app.ActionBar;

public class SubjectHomeActivity extends HostActivity {

    public final ArrayList chapters = new ArrayList<>();
    public final ArrayList infoItems = new ArrayList<>();
    public SubjectModel subject;
    public DatabaseReference databaseRef;
    public InfoAdapter chapterAdapter;
    public InfoAdapter infoAdapter;
    /**
     * Bound explicitly to the main looper, so runnables posted through it, scrollRunnable
     * included, run on the UI thread where they may touch views.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public CardView subjectCard;
    public int currentPage = 1;
    public AlertDialog loadingDialog;
    public AutoScrollRunnable scrollRunnable;

    public TextView subjectNameView;

    /**
     * A boxed Long so it can hold null; this class never assigns it.
     */
    public Long purchaseTime;

    public ActionReceiver finishReceiver;
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.subject_activity);

        RecyclerView chapterRecyclerView = findViewById(R.id.chaptersRecyclerView);
        RecyclerView infoRecyclerView = findViewById(R.id.infoRecyclerView);
        subjectCard = findViewById(R.id.subject_card);
        subjectNameView = findViewById(R.id.subject_name);
        Button purchaseBox = findViewById(R.id.purchaseProgressBox);
        Toolbar toolbar = findViewById(R.id.plansToolbar);

        AdView adView = findViewById(R.id.adView);
        // Initialisation runs asynchronously and reports to AdInitListener; the ad request right
        // after it does not wait for that to finish.
        MobileAds.initialize(this, new AdInitListener());
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adView.loadAd(adRequestBuilder.build());
        // Load results arrive asynchronously, so setting the listener right after loadAd still
        // lets AdClickCounter receive the ad's events.
        adView.setAdListener(new AdClickCounter(2));

        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);

        // The "subjectModel" extra must be present, and a signed-in user must exist: both are
        // dereferenced below without null checks.
        subject = (SubjectModel) getIntent().getSerializableExtra("subjectModel");
        databaseRef = FirebaseDatabase.getInstance().getReference();
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);

        Drawable drawable =  getResources().getDrawable(R.drawable.round_arrow_back_24);
        drawable.setColorFilter(getResources().getColor(R.color.basicBlack), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(drawable);

        toolbar.setNavigationOnClickListener(new ActivityClickListener(this, 8));


        // Here the header is inflated and set as the action bar's custom view directly, so its
        // title and subtitle views can both be looked up from it.
        View view = ((LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_header_subject, null);
        actionBar.setCustomView(view);

        TextView headerTitle = view.findViewById(R.id.textView85);
        TextView headerSubtitle = view.findViewById(R.id.textView86);

        // The subtitle is filled right away from the intent; the title waits for the className
        // read below.
        headerSubtitle.setText(subject.getSubjectName());

        view = View.inflate(this, R.layout.layout_progressbar_subject, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setView(view);
        builder.setCancelable(false);

        loadingDialog = builder.create();
        loadingDialog.show();

        loadingDialog.show();

        // Reading only the className child yields a single-value snapshot, which ValueTextListener
        // with code 4 writes into headerTitle.
        DatabaseReference ref = databaseRef.child("Data")
                .child("Classes").child(subject.getClassId()).child("className");

        ref.addListenerForSingleValueEvent(
                new ValueTextListener(headerTitle, 4));

        // chapterAdapter backs the vertical infoRecyclerView, while infoAdapter, created further
        // down, backs the horizontal chapterRecyclerView.
        chapterAdapter = new InfoAdapter(this, chapters, subject);

        infoRecyclerView.setHasFixedSize(false);
        infoRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        infoRecyclerView.setAdapter(chapterAdapter);

        DatabaseReference chapterReference = databaseRef
                .child("Data")
                .child("Chapters")
                .child(subject.getClassId())
                .child(subject.getSubjectId());

        // The chapters for this class and subject, ordered by orderKey, go once to
        // SubjectDataListener in mode 0; the info query at the end uses mode 1.
        chapterReference.orderByChild("orderKey")
                .addListenerForSingleValueEvent(
                        new SubjectDataListener(this, 0));

        infoRecyclerView.post(new SubjectRefreshTask(
                        this,
                        0));

        // Access is looked up under the path from getPath, then <uid>/<classId>/<subjectId>, and
        // the snapshot goes to CodeCheckListener with code 27 and the purchase button.
        CouponRepository.getPath(
                databaseRef,
                "Data",
                "Purchases",
                "Access"
                ).child(currentUser.getUid()).child(subject.getClassId()).child(subject.getSubjectId())
                .addListenerForSingleValueEvent(
                        new CodeCheckListener(27, this, purchaseBox, false));

        // RecyclerViewPreloader asks MultiModeValueListener, its preload model provider, for up to
        // 10 items ahead of the scroll direction and requests each image at a fixed 1024 by 768
        // pixels.
        FixedPreloadSizeProvider sizeProvider = new FixedPreloadSizeProvider(1024, 768);
        MultiModeValueListener modelProvider = new MultiModeValueListener(this, 0);
        RecyclerViewPreloader preloader = new RecyclerViewPreloader(com.bumptech.glide.Glide.with(this),
                modelProvider,
                sizeProvider, 10);
        chapterRecyclerView.addOnScrollListener(preloader);

        infoAdapter = new InfoAdapter(this, infoItems);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        chapterRecyclerView.setLayoutManager(layoutManager);
        chapterRecyclerView.setAdapter(infoAdapter);
        chapterRecyclerView.setHasFixedSize(false);

        // The runnable holds the horizontal list; it does not run until the delayed post below.
        scrollRunnable = new AutoScrollRunnable(2,
                this,
                chapterRecyclerView);

        // The scroll listener gets the same horizontal layout manager the list uses, so positions
        // it reads match what is on screen.
        chapterRecyclerView.addOnScrollListener(new AutoScrollListener(this,
                layoutManager,
                3));

        TouchResetListener listener = new TouchResetListener(this,
                2);

        chapterRecyclerView.addOnItemTouchListener(listener);

        // The first auto-scroll runs 4000 ms after this point, on the main-looper handler.
        handler.postDelayed(
                scrollRunnable,
                4000);

        // The same SubjectRefreshTask type is posted to each list, mode 0 to the vertical one
        // earlier and mode 1 here, and each runs once its list is attached.
        chapterRecyclerView.post(new SubjectRefreshTask(
                this,
                1));

        // Info items for this class and subject are read once, ordered by orderKey, and handed to
        // SubjectDataListener in mode 1.
        CouponRepository.getPath(
                databaseRef,
                "Data",
                "Info",
                "Subject",
                "Info"
        ).child(subject.getClassId()).child(subject.getSubjectId())
                .orderByChild("orderKey").addListenerForSingleValueEvent(
                        new SubjectDataListener(this, 1));

        {

            finishReceiver = new ActionReceiver(this, 19);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ReceiverCompat.register(this, finishReceiver, new IntentFilter("Finish"));
            } else {
                registerReceiver(finishReceiver, new IntentFilter("Finish"));
            }
        }
    }

    @Override
    public final void onDestroy() {

        super.onDestroy();

        // Guards against an onDestroy after an onCreate that stopped before the receiver existed;
        // unregistering an unknown receiver throws IllegalArgumentException.
        if(finishReceiver != null) {
            unregisterReceiver(finishReceiver);
        }
    }
}
