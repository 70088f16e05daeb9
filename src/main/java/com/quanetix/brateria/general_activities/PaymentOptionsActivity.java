/*
 * Presents the payment choices for the CoursePlan passed in the intent under "planModel". It shows
 * a non-cancelable progress dialog while it reads the plan's class record and the how-to-pay video
 * entry from Firebase. Every tap goes to a PaymentOptionsClickListener that carries this activity
 * and a distinct integer. State sits in public fields such as plan, dialog and databaseRef, and
 * each listener is built with this activity, so it can reach them. A receiver for the "Finish"
 * action lives from onCreate to onDestroy, and SuccessActivity sends that broadcast when the user
 * backs out of it.
 */
package com.quanetix.brateria.general_activities;

import app.callbacks.ActionReceiver;

import app.model.CoursePlan;

import app.model.ClassModel;

import dialogs.DialogContext;

import android.app.AlertDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.quanetix.brateria.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;

import androidx.appcompat.app.AppCompatActivity;

import androidx.appcompat.app.ActionBar;

import checks.CodeCheckListener;

import compat.ReceiverCompat;

import repository.CouponRepository;

import app.listeners.PaymentOptionsClickListener;

import app.brateria.listeners.TaskCompleteListener;

public class PaymentOptionsActivity extends AppCompatActivity {

    /**
     * Display width in pixels, filled once in onCreate from getSize and not written anywhere else
     * in this class.
     */
    public int screenWidth;
    public CoursePlan plan;

    /**
     * Holds the most recent progress dialog; both onCreate and showProgressAndStampTime assign it,
     * and onDestroy dismisses whichever dialog it holds last if that one is still showing.
     */
    public AlertDialog dialog;

    public ClassModel subjectDialogHelper;
    public static final int INITIAL_VALUE = 0;
    public ActionReceiver finishReceiver;
    public DatabaseReference databaseRef;
    /**
     * The no-argument constructor binds to the looper of the thread that constructs the activity,
     * which for an Android activity is the main thread.
     */
    public final Handler handler = new Handler();

    // Shows a blocking progress dialog and writes the server time to Others/CurrentTime/currentTime.
    public static void showProgressAndStampTime(final PaymentOptionsActivity activity) {

        View view = View.inflate(activity, R.layout.layout_progressbar, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setView(view);
        builder.setCancelable(false);

        // Storing the dialog in the activity's field lets onDestroy dismiss it; because it is
        // non-cancelable, back presses cannot close it and only an explicit dismiss does.
        activity.dialog = builder.create();
        activity.dialog.show();

        activity.dialog.show();

        DatabaseReference subjectReference = CouponRepository.getPath(
                activity.databaseRef,
                "Others",
                "CurrentTime",
                "currentTime");

        // ServerValue.TIMESTAMP is a placeholder that the Firebase server replaces with its own
        // epoch-millisecond time, so the stored value does not depend on the device clock;
        // TaskCompleteListener gets the task whether the write succeeds or fails.
        subjectReference.setValue(ServerValue.TIMESTAMP).addOnCompleteListener(new TaskCompleteListener(activity, 21));
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_options);

        Button viewButton4 = findViewById(R.id.button2);

        Button button = findViewById(R.id.button1);
        Toolbar toolbar = findViewById(R.id.toolbar);

        LinearLayout bkash = findViewById(R.id.ll2);
        LinearLayout rocket = findViewById(R.id.ll1);
        LinearLayout nogod = findViewById(R.id.ll3);
        final ImageView thumb = findViewById(R.id.videoThumb);

        final ShimmerFrameLayout shimmerFrameLayout = findViewById(R.id.shimmer_video_how_to_pay);
        Button howToButton2 = findViewById(R.id.button3);
        final ImageView play = findViewById(R.id.play);

        TextView subjectTextView = findViewById(R.id.textViewSubjectNames2);

        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);

        screenWidth = size.x;
        // The "planModel" extra must be present, because plan is dereferenced below with no null
        // check.
        plan = (CoursePlan) getIntent().getSerializableExtra("planModel");

        databaseRef = FirebaseDatabase.getInstance().getReference();

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        // Hides the built-in title text and enables the custom-view slot, while home-as-up shows
        // the back arrow that the navigation listener handles.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);

        Drawable drawable =  getResources().getDrawable(R.drawable.round_arrow_back_24);
        // SRC_ATOP paints basicBlack only over the arrow's opaque pixels and leaves its
        // transparent area untouched.
        drawable.setColorFilter(getResources().getColor(R.color.basicBlack), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(drawable);

        toolbar.setNavigationOnClickListener(new PaymentOptionsClickListener(this, 0));

        TextView title = (TextView) CouponRepository.inflateTitle(
                (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE),
                R.layout.layout_header_payment_options, null, actionBar, R.id.textView757);

        View view = View.inflate(this, R.layout.layout_progressbar, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setView(view);
        builder.setCancelable(false);

        dialog = builder.create();

        dialog.show();

        dialog.show();

        // Subject names are optional on the plan; when they are null the text view keeps whatever
        // text the layout gave it.
        if(plan.getSubjectNames() != null) {
            subjectTextView.setText(plan.getSubjectNames());
        }

        DatabaseReference ref = databaseRef.child("Data")
                .child("Classes").child(plan.getClassId());

        // A single read of Data/Classes/<classId>; the snapshot goes to CodeCheckListener together
        // with code 26 and the header title view, and the listener detaches after that one
        // delivery.
        ref.addListenerForSingleValueEvent(new CodeCheckListener(26, this, title, false));

        // DialogContext receives the play icon, the thumbnail and the shimmer placeholder along
        // with the one-time snapshot of the how-to-pay video entry.
        CouponRepository.getPath(
                databaseRef,
                "Data",
                "Payment",
                "HowToPayVideo").addListenerForSingleValueEvent(new DialogContext(this,
                play, thumb, shimmerFrameLayout, 20));

        // The integer is the only thing that tells these six listener instances apart, so each
        // value must stay paired with its own view.
        bkash.setOnClickListener(new PaymentOptionsClickListener(this, 1));
        viewButton4.setOnClickListener(new PaymentOptionsClickListener(this, 2));
        button.setOnClickListener(new PaymentOptionsClickListener(this, 3));
        rocket.setOnClickListener(new PaymentOptionsClickListener(this, 4));
        nogod.setOnClickListener(new PaymentOptionsClickListener(this, 5));
        howToButton2.setOnClickListener(new PaymentOptionsClickListener(this, 6));

        {

            finishReceiver = new ActionReceiver(this, 18);

            // On API 33 and above, registration goes through ReceiverCompat.register; older
            // releases call registerReceiver directly with the same "Finish" filter.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ReceiverCompat.register(this, finishReceiver, new IntentFilter("Finish"));
            } else {
                registerReceiver(finishReceiver, new IntentFilter("Finish"));
            }
        }
    }

    @Override
    public final void onDestroy() {

        // Dismissing while the activity is still alive keeps the window manager from reporting a
        // leaked window for a dialog left attached.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        super.onDestroy();

        // The null check covers an onDestroy that follows an onCreate that stopped before the
        // receiver was created; unregistering a receiver that was never registered throws
        // IllegalArgumentException.
        if(finishReceiver != null) {
            unregisterReceiver(finishReceiver);
        }
    }
}
