/*
 * Screen where the signed-in user sees their own referral code and balance, enters a friend's
 * code, and checks which code they have already applied. onCreate sets up the toolbar, then starts
 * two one-time Realtime Database reads under RefCode for the current uid. UserRefCode goes to
 * ReferralCodeListener, which fills the code, share and balance views. AppliedRefCode goes to
 * ValueListener with the claim views. A loading dialog is shown before these reads, and clicks are
 * routed to ApplyReferralClickListener, each with its own mode number. A receiver for the "Finish"
 * broadcast is registered in onCreate and unregistered in onDestroy, so another screen can close
 * this one.
 */
package com.quanetix.brateria.extra_activities;

import app.callbacks.DialogClickListener;

import listeners.ValueListener;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.quanetix.brateria.R;
import com.quanetix.brateria.general_activities.ReferralCodeUserActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;

import androidx.appcompat.app.AppCompatActivity;

import androidx.appcompat.app.ActionBar;

import referral.ReferralCodeListener;

import compat.ReceiverCompat;

import refcheck.CheckCodeUsedListener;

import app.ui.ApplyReferralClickListener;

public class ApplyReferralCodeActivity extends AppCompatActivity
{
    public static final int DEFAULT_STATE = 0;
    /**
     * Assigned from the layout in onCreate; it is public like the other fields, so any object
     * handed this activity can read the typed code.
     */
    public EditText referralCodeInput;
    /**
     * Both set once in onCreate and reused by onOptionsItemSelected to rebuild the same
     * RefCode/AppliedRefCode/<uid> path.
     */
    public DatabaseReference rootReference;
    public FirebaseUser currentUser;
    public int counter = 0;
    public final int defaultValue = 2;
    /**
     * loadingDialog is created in onCreate; appliedCodeDialog is replaced each time the
     * applied-code menu item is chosen.
     */
    public AlertDialog loadingDialog, appliedCodeDialog, alertDialog;
    /**
     * Kept as a field so onDestroy unregisters the very instance that onCreate registered.
     */
    public BroadcastReceiver finishReceiver;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_referral_code);

        // Views are looked up as locals and handed to the listeners below; of the inputs, only
        // referralCodeInput is kept on the activity.
        TextView referral_balance = findViewById(R.id.referral_balance);
        referralCodeInput = findViewById(R.id.referral_code_input);
        Button claim_referral_amount= findViewById(R.id.claim_referral_amount);
        RelativeLayout claim_referral_ll= findViewById(R.id.claim_referral_ll);
        TextView your_referral_amount_text= findViewById(R.id.your_referral_amount_text);
        TextView referral_code_text= findViewById(R.id.referral_code_text);
        LinearLayout referral_code_ll= findViewById(R.id.referral_code_ll);
        Button share_referral_code= findViewById(R.id.share_referral_code);
        TextView send_referral_code_text= findViewById(R.id.send_referral_code_text);
        Button apply_referral_code= findViewById(R.id.apply_referral_code);
        RelativeLayout referral_friend_ll= findViewById(R.id.referral_friend_ll);
        RelativeLayout own_referral_code_ll= findViewById(R.id.own_referral_code_ll);
        Toolbar referral_toolbar= findViewById(R.id.referral_toolbar);
        setSupportActionBar(referral_toolbar);
        // Non-null only because setSupportActionBar ran on the line before; reading it earlier
        // could give null and crash on the setters below.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        // Tints the back arrow with button_color; SRC_ATOP keeps the arrow's shape and replaces
        // only its colour.
        Drawable upArrow=getResources().getDrawable(R.drawable.ic_baseline_arrow_back_ios_24);
        upArrow.setColorFilter(getResources().getColor(R.color.button_color), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        // Mode 0 handles back navigation; modes 1 and 2 below serve the own-code row and the apply
        // button on the same listener class.
        referral_toolbar.setNavigationOnClickListener(new ApplyReferralClickListener(this, 0));

        // Precondition: a user must be signed in. currentUser is dereferenced below without a
        // null check, so getUid would throw with nobody signed in.
        rootReference = FirebaseDatabase.getInstance().getReference();
        currentUser = FirebaseAuth.getInstance().getCurrentUser();

        // Path RefCode/UserRefCode/<uid>, read once with no live updates afterwards.
        Query referral_code_query = rootReference.child("RefCode").child("UserRefCode").child(currentUser.getUid());
        // The listener is configured through public fields rather than a constructor, so every
        // field must be set before the listener is attached to the query.
        ReferralCodeListener referralCodeListener = new ReferralCodeListener();
        referralCodeListener.activity= this;
        referralCodeListener.shareText = send_referral_code_text;
        referralCodeListener.codeText = referral_code_text;
        referralCodeListener.balanceText = your_referral_amount_text;
        referralCodeListener.containerLayout = referral_code_ll;
        referralCodeListener.shareButton = share_referral_code;
        referralCodeListener.inviteLayout = referral_friend_ll;
        referral_code_query.addListenerForSingleValueEvent(referralCodeListener);

        // The loading dialog is not cancelable, so back cannot dismiss it; only code holding
        // loadingDialog can close it.
        View dialog_view= View.inflate(this, R.layout.loading_dialog, null);
        AlertDialog.Builder builder= new AlertDialog.Builder(this);
        builder.setView(dialog_view);
        builder.setCancelable(false);
        loadingDialog= builder.create();
        loadingDialog.show();

        loadingDialog.show();
        // Reads RefCode/AppliedRefCode/<uid> once; ValueListener gets this activity, the balance
        // and claim views and the trailing int 14, while ContactActivity passes 15 to a different
        // constructor.
        rootReference.child("RefCode").child("AppliedRefCode").child(currentUser.getUid()).addListenerForSingleValueEvent(new ValueListener(this, referral_balance, claim_referral_ll, claim_referral_amount, 14));

        own_referral_code_ll.setOnClickListener(new ApplyReferralClickListener(this, 1));
        apply_referral_code.setOnClickListener(new ApplyReferralClickListener(this, 2));

        // Closes this screen when a "Finish" broadcast arrives
        finishReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The IntentFilter already limits delivery to the "Finish" action, so this check
                // repeats that filter.
                if(intent.getAction().equals("Finish"))
                    finish();
            }
        };
        // On API 33 and above, registration goes through ReceiverCompat; older versions use the
        // plain registerReceiver overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            ReceiverCompat.register(this, finishReceiver, new IntentFilter("Finish"));
        else
            registerReceiver(finishReceiver, new IntentFilter("Finish"));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Skips unregistering when the receiver was never created; unregistering a receiver that
        // is not registered throws IllegalArgumentException.
        if (finishReceiver != null) {
            unregisterReceiver(finishReceiver);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.apply_referral_menu, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only the two items from apply_referral_menu are handled here; every other id falls
        // through to the superclass.
        switch (item.getItemId())
        {
            case R.id.menu_applied_referral:
                // A fresh dialog is built on each selection and replaces appliedCodeDialog.
                View dialog_view= View.inflate(this, R.layout.applied_code_dialog2, null);
                AlertDialog.Builder builder= new AlertDialog.Builder(this);
                builder.setView(dialog_view);
                builder.setCancelable(true);
                TextView your_referral_code_used_tv= dialog_view.findViewById(R.id.your_referral_code_used_tv);
                ProgressBar referral_used_progress= dialog_view.findViewById(R.id.referral_used_progress);
                // The progress bar is visible while the lookup runs; CheckCodeUsedListener
                // receives it, the text view and 8, so the result lands in the dialog's own views.
                referral_used_progress.setVisibility(View.VISIBLE);
                rootReference.child("RefCode").child("AppliedRefCode").child(currentUser.getUid()).addListenerForSingleValueEvent(new CheckCodeUsedListener(this, referral_used_progress, your_referral_code_used_tv, 8));
                // The Dismiss button goes to DialogClickListener in mode 3, bound to this
                // activity.
                builder.setPositiveButton("Dismiss", new DialogClickListener(this, 3));
                appliedCodeDialog= builder.create();
                appliedCodeDialog.show();
                return true;
            case R.id.menu_referral_history:
                // Opens the referral history screen on top of this one; this screen stays on the
                // back stack.
                startActivity(new Intent(ApplyReferralCodeActivity.this, ReferralCodeUserActivity.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Static, with the activity passed in explicitly; shows a cancelable dialog whose OK button
     * has no listener, so tapping it only dismisses.
     */
    public static void showOwnCodeError(ApplyReferralCodeActivity activity)
    {
        AlertDialog.Builder alert= new AlertDialog.Builder(activity);
        alert.setTitle("This code can not be used");
        alert.setMessage("You can not apply your own referral code");
        alert.setNeutralButton("OK", null);
        alert.setCancelable(true);
        alert.create().show();
    }

    /**
     * Puts referral_code into a fixed message with the store link and hands it to a system chooser
     * titled "Share via"; a null code would appear in the text as "null".
     */
    public static void shareReferralCode(ApplyReferralCodeActivity activity, String referral_code)
    {
        String shared_message= "Hi, use my referral code: "+referral_code+" to get discount on Gyan Panda courses. Download Gyan Panda now.\nDownload link- https://play.google.com/store/apps/details?id=com.quanetix.brateria";
        Intent intent= new Intent(Intent.ACTION_SEND);
        intent.setType("text/*");
        intent.putExtra(Intent.EXTRA_TEXT, shared_message);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }
}
