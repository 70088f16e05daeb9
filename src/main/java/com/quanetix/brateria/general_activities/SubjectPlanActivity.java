/*
 * Pricing screen for one subject, taken from the "subjectModel" intent extra. It lists the plans
 * under Data/Plans/Subjects/<classId>/<subjectId> in a vertical list backed by a MultiTypeAdapter
 * over planList, and sizes a banner image from the screen width. Two one-time Firebase reads run:
 * the plans query goes to MultiModeValueListener in mode 1, and the how-to-buy entry goes to
 * SubjectPlanListener in mode 0. A PostedRunnable with code 17 is queued on the list, and a
 * "Finish" receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.quanetix.brateria.general_activities;

import app.callbacks.MultiTypeAdapter;
import app.callbacks.ActionReceiver;

import app.model.SubjectModel;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanetix.brateria.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import compat.ReceiverCompat;

import androidx.recyclerview.widget.DividerItemDecoration;
import repository.CouponRepository;

import runnables.PostedRunnable;

import app.listeners.MultiModeValueListener;
import app.listeners.SubjectPlanListener;
import app.listeners.ActivityClickListener;

import androidx.appcompat.app.ActionBar;

public class SubjectPlanActivity extends AppCompatActivity {

    public SubjectModel subject;
    public final ArrayList planList = new ArrayList<>();
    public MultiTypeAdapter planAdapter;
    public DatabaseReference databaseRef;
    public FirebaseUser currentUser;
    /**
     * Display width in pixels, read in onCreate and used to size the banner.
     */
    public int screenWidth;
    public ActionReceiver finishReceiver;

    public ImageView banner;
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.subject_plan_activity);

        RecyclerView dataRecyclerView = findViewById(R.id.plansRecyclerView);
        Toolbar toolbar = findViewById(R.id.planToolbar);

        banner = findViewById(R.id.plan_banner);


        // The extra must be present, since classId and subjectId are read from it below without a
        // check.
        subject = (SubjectModel) getIntent().getSerializableExtra("subjectModel");
        subject.isPurchased();

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);

        Drawable drawable =  getResources().getDrawable(R.drawable.round_arrow_back_24);
        drawable.setColorFilter(getResources().getColor(R.color.basicBlack), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(drawable);

        // ActivityClickListener with code 9 handles the toolbar's back arrow.
        toolbar.setNavigationOnClickListener(new ActivityClickListener(this, 9));

        TextView titleView = (TextView) CouponRepository.inflateTitle(
                (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE),
                R.layout.layout_header_payment_options, null, actionBar, R.id.textView757);
        titleView.setText("Pricing");

        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);

        screenWidth = size.x;

        currentUser = FirebaseAuth.getInstance().getCurrentUser();
        planAdapter = new MultiTypeAdapter(this, planList);

        databaseRef= FirebaseDatabase.getInstance().getReference();

        dataRecyclerView.setHasFixedSize(false);
        dataRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        dataRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        dataRecyclerView.setAdapter(planAdapter);

        // The params object is changed in place before the first layout pass, so the new size
        // applies without a requestLayout call.
        ViewGroup.LayoutParams params = banner.getLayoutParams();
        // The width is 95% of the screen, truncated: a 1080 px screen gives 0.95 × 1080 = 1026 px.
        params.width = (int) (0.95 * (double) screenWidth);
        // The height makes a 16:9 box from the full screen width: 1080 / 960 = 1.125, and 1.125 ×
        // 540 = 607.5, truncated to 607 px.
        banner.getLayoutParams().height = (int) (((0.0 + (double) screenWidth)/960) * 540);

        DatabaseReference databaseReference = databaseRef
                .child("Data")
                .child("Plans")
                .child("Subjects")
                .child(subject.getClassId())
                .child(subject.getSubjectId());

        // MultiModeValueListener is also built in SubjectHomeActivity with mode 0, as a Glide
        // preload provider; here it is the value listener for the plans snapshot, with mode 1.
        databaseReference.orderByChild("orderKey").addListenerForSingleValueEvent(
                new MultiModeValueListener(this, 1));

        dataRecyclerView.post(new PostedRunnable(
                this,
                17));

        DatabaseReference bannerReference = CouponRepository.getPath(
                databaseRef,
                "Data",
                "Plans",
                "HowToBuyVideo"
        ).child(subject.getClassId()).child(subject.getSubjectId());

        // SubjectPlanListener receives the single snapshot of this subject's how-to-buy entry,
        // with the activity, so it can reach fields such as banner.
        bannerReference.addListenerForSingleValueEvent(
                new SubjectPlanListener(this,
                0));

        {

            finishReceiver = new ActionReceiver(this, 20);

            // On API 33 and above, registration goes through ReceiverCompat.register; earlier
            // releases use registerReceiver directly.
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

        // Skipped when onCreate stopped before the receiver was created, because unregistering an
        // unknown receiver throws.
        if(finishReceiver != null) {
            unregisterReceiver(finishReceiver);
        }
    }
}
