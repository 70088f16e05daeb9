/*
 * Lets the signed-in user see their own referral code and coin balance, share it, and apply
 * someone else's code once. onCreate starts two one-shot reads under RefCode. UserRefCode/<uid> is
 * handled by ReferralCodeLoadListener, which may generate a new code. The presence of
 * AppliedRefCode/<uid> hides the entry form. Applying a code reads AllRefCode/<code>, rejects
 * codes tied to this user or device, then writes the applied record and the owner's user list in
 * one update. The public fields databaseRef, currentUser and generatingDialog are shared with the
 * separate listener classes, so they must be set before those listeners run.
 */
package com.quanetix.brateria.general_activities;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.quanetix.brateria.R;
import com.quanetix.brateria.player.ClassicPlayerActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import common.app.core.listeners.AppliedCodeOwnerListener;
import common.app.core.listeners.ApplyCodeCompleteListener;
import common.app.core.listeners.DismissDialogListener;
import app.model.WalletInfo;
import app.model.VideoModel;

import java.util.HashMap;
import java.util.Map;

import repository.CouponRepository;

public class ApplyReferralCodeActivity extends AppCompatActivity {

    /**
     * Starting value of appliedCount, which is reset to it just before an applied code is written.
     */
    public static final int DEFAULT_VALUE = 0;
    public int appliedCount = DEFAULT_VALUE;
    public int retryLimit = 2;

    /**
     * Must be non-null: its uid is read directly here and by the helper listeners, so the screen
     * requires a signed-in user.
     */
    public FirebaseUser currentUser;
    /**
     * Root reference of the Realtime Database; the helper listener classes reach it through this
     * field to build their RefCode paths.
     */
    public DatabaseReference databaseRef;

    /**
     * Replaced each time showProgressDialog runs; callbacks dismiss whichever dialog the field
     * holds when they fire.
     */
    public android.app.AlertDialog progressDialog;
    public AlertDialog appliedCodeDialog;
    /**
     * Created and shown by ReferralCodeLoadListener while a new code is generated, and dismissed
     * by GenerateCodeCompleteListener when the write completes.
     */
    public AlertDialog generatingDialog;

    public EditText codeInput;
    /**
     * Registered at the end of onCreate and unregistered in onDestroy, so it lives as long as the
     * activity.
     */
    public BroadcastReceiver finishReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_referral_code);

        TextView refCodeLabelView = findViewById(R.id.apply_referral_code_lbl_view_id);
        codeInput = findViewById(R.id.apply_referral_code_tx_id);
        Button codeApplyButton = findViewById(R.id.apply_referral_code_btn_id_id);
        RelativeLayout applyCodeLayout = findViewById(R.id.apply_referral_code_enter_lyt_id);
        TextView coinBalanceView = findViewById(R.id.apply_referral_code_coin_bal_view_id);
        TextView ownRefCodeView = findViewById(R.id.apply_referral_own_code_view_id);
        LinearLayout coupenLayout = findViewById(R.id.apply_referral_code_coupon_lyt_id);
        Button shareButton = findViewById(R.id.apply_referral_code_share_btn_id);
        TextView shareMessageView = findViewById(R.id.apply_referral_own_code_share_msg_id);
        Button guideButton = findViewById(R.id.apply_ref_code_watch_video_btn_id);
        RelativeLayout shareCardLayout = findViewById(R.id.apply_referral_code_share_lyt_id);
        RelativeLayout guideCardLayout = findViewById(R.id.apply_ref_code_watch_video_lyt_id);

        // The title stays enabled here, unlike on the instructor screen; the navigation arrow
        // closes the activity.
        Toolbar toolbar = findViewById(R.id.ref_code_toolbar_id);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { finish(); }
        });

        databaseRef = FirebaseDatabase.getInstance().getReference();
        currentUser = FirebaseAuth.getInstance().getCurrentUser();

        // Must run after databaseRef and currentUser are assigned, because
        // ReferralCodeLoadListener and the listeners it creates read those fields.
        databaseRef.child("RefCode").child("UserRefCode").child(currentUser.getUid())
                .addListenerForSingleValueEvent(new ReferralCodeLoadListener(ApplyReferralCodeActivity.this, ownRefCodeView,
                        coinBalanceView, shareMessageView, coupenLayout, shareButton, shareCardLayout));

        // Covers the screen until the applied-code read below answers; its onDataChange dismisses
        // it.
        showProgressDialog();
        progressDialog.show();

        databaseRef.child("RefCode").child("AppliedRefCode").child(currentUser.getUid())
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        progressDialog.dismiss();
                        // An existing AppliedRefCode entry means a code was already applied. The
                        // label and entry form are then hidden and no apply handler is attached,
                        // so this screen lets each user apply only one code.
                        if (snapshot.exists()) {
                            refCodeLabelView.setVisibility(View.GONE);
                            applyCodeLayout.setVisibility(View.GONE);
                        } else {
                            refCodeLabelView.setVisibility(View.VISIBLE);
                            codeApplyButton.setVisibility(View.VISIBLE);
                            applyCodeLayout.setVisibility(View.VISIBLE);
                            codeApplyButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Normalizes input before it is used as a key, e.g. " ab12cd "
                                    // becomes "AB12CD", so lowercase or padded entries still match
                                    // generated codes, which are all uppercase.
                                    String code = codeInput.getText().toString().trim().toUpperCase();
                                    // Codes with characters that cannot appear in a database path
                                    // are rejected before any read, since the code becomes a child
                                    // key below.
                                    if (CouponRepository.hasInvalidPathCharacters(code)) {
                                        Toast.makeText(ApplyReferralCodeActivity.this, "Invalid referral code", Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                    if (!TextUtils.isEmpty(code)) {
                                        showProgressDialog();
                                        progressDialog.show();
                                        // AllRefCode/<code> holds the owner's uid and device id,
                                        // written by CodeCheckListener when the code was
                                        // generated.
                                        databaseRef.child("RefCode").child("AllRefCode").child(code)
                                                .addListenerForSingleValueEvent(new ValueEventListener() {
                                                    @Override
                                                    public void onDataChange(DataSnapshot snapshot) {
                                                        if (snapshot.exists()) {
                                                            WalletInfo model = snapshot.getValue(WalletInfo.class);
                                                            if (model != null) {
                                                                // A code owned by this user or created on this device is rejected
                                                                if (!model.getUid().equals(currentUser.getUid())) {
                                                                    // ANDROID_ID of this device; comparing it with the
                                                                    // deviceId stored with the code refuses a code
                                                                    // generated on the same device, even from another
                                                                    // account.
                                                                    String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                                                                    if (!model.getDeviceId().equals(deviceId)) {
                                                                        appliedCount = DEFAULT_VALUE;
                                                                        String orderKey = app.events.Event.getOrderKey(ApplyReferralCodeActivity.this);
                                                                        HashMap<String, String> userMap = new HashMap<>();
                                                                        userMap.put("uid", currentUser.getUid());
                                                                        userMap.put("orderKey", orderKey);
                                                                        Map<String, Object> childUpdates = new HashMap<>();
                                                                        // Both entries go into one updateChildren call
                                                                        // relative to RefCode, so the user's applied record
                                                                        // and the owner's RefCodeUsers entry are written
                                                                        // together or not at all. The owner entry is keyed
                                                                        // by this user's uid and stores uid and orderKey.
                                                                        childUpdates.put("AppliedRefCode/" + currentUser.getUid(), model);
                                                                        childUpdates.put("RefCodeUsers/" + model.getUid()
                                                                                + "/" + currentUser.getUid(), userMap);
                                                                        // ApplyCodeCompleteListener receives the activity
                                                                        // and the code's WalletInfo to handle the update's
                                                                        // outcome.
                                                                        databaseRef.child("RefCode").updateChildren(childUpdates).addOnCompleteListener(new ApplyCodeCompleteListener(ApplyReferralCodeActivity.this, model));
                                                                    } else {
                                                                        progressDialog.dismiss();
                                                                        showOwnCodeError(ApplyReferralCodeActivity.this);
                                                                    }
                                                                } else {
                                                                    progressDialog.dismiss();
                                                                    showOwnCodeError(ApplyReferralCodeActivity.this);
                                                                }
                                                            }
                                                        } else {
                                                            // No AllRefCode entry under this key means the code
                                                            // does not exist.
                                                            progressDialog.dismiss();
                                                            Toast.makeText(ApplyReferralCodeActivity.this, "Invalid referral code", Toast.LENGTH_LONG).show();
                                                        }
                                                    }

                                                    @Override
                                                    public void onCancelled(DatabaseError error) {}
                                                });
                                    } else {
                                        // Empty input after trimming shows a short toast and
                                        // starts no read.
                                        Toast.makeText(ApplyReferralCodeActivity.this, "Referral code is empty", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                    }
                });

        // The guide card and the guide button run the same read. RefCode/Others/GuideVideo holds a
        // URL string, which is wrapped in a VideoModel and passed to ClassicPlayerActivity as
        // videoModel; nothing happens when the node is missing.
        guideCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                databaseRef.child("RefCode").child("Others").child("GuideVideo")
                        .addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot snapshot) {
                                if (snapshot.exists()) {
                                    VideoModel v = new VideoModel();
                                    v.setUrl(snapshot.getValue(String.class));
                                    startActivity(new Intent(ApplyReferralCodeActivity.this,
                                            ClassicPlayerActivity.class).putExtra("videoModel", v));
                                }
                            }

                            @Override
                            public void onCancelled(DatabaseError error) {
                            }
                        });
            }
        });

        // Same lookup as the guide card, so both entry points open the same video.
        guideButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)  {
                        databaseRef.child("RefCode").child("Others").child("GuideVideo")
                                .addListenerForSingleValueEvent(new ValueEventListener() {
                                    @Override
                                    public void onDataChange(DataSnapshot snapshot) {
                                        if (snapshot.exists()) {
                                            VideoModel v = new VideoModel();
                                            v.setUrl(snapshot.getValue(String.class));
                                            startActivity(new Intent(ApplyReferralCodeActivity.this,
                                                    ClassicPlayerActivity.class).putExtra("videoModel", v));
                                        }
                                    }

                                    @Override
                                    public void onCancelled(DatabaseError error) {
                                    }
                                });
                    }
                });

        finishReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String key = intent.getAction();
                // Only an intent whose action is exactly Finish closes the screen; the filter
                // below registers for that action.
                if (key != null && key.equals("Finish")) {
                    finish();
                }
            }
        };
        registerReceiver(finishReceiver, new IntentFilter("Finish"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the registration in onCreate so the receiver does not outlive
        // the activity.
        if (finishReceiver != null) {
            unregisterReceiver(finishReceiver);
        }
    }

    /**
     * Builds a new non-cancelable dialog from progressbar_layout, stores it in progressDialog and
     * shows it; callers later dismiss it through the field from their database callbacks.
     */
    public final void showProgressDialog() {
        View pb = View.inflate(ApplyReferralCodeActivity.this, R.layout.progressbar_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(ApplyReferralCodeActivity.this);
        builder.setView(pb);
        builder.setCancelable(false);
        progressDialog = builder.create();
        progressDialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates referral_code_menu, whose two items are handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.referral_code_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handles two menu items: one pops up a dialog with the owner of the applied code, the
        // other opens ReferralCodeUserActivity; other items go to the superclass.
        switch (item.getItemId()) {
            case R.id.referral_applied_code_btn_id:
                // Show the owner of the applied referral code
                View view = View.inflate(ApplyReferralCodeActivity.this, R.layout.applied_code_owner_lyt, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(ApplyReferralCodeActivity.this);
                builder.setView(view);
                builder.setCancelable(true);

                TextView ownerView = view.findViewById(R.id.applied_ref_code_owner_view_id);
                ProgressBar progressBar = view.findViewById(R.id.applied_ref_code_progress_bar_id);

                // The spinner is shown before the read; AppliedCodeOwnerListener receives it and
                // the owner text view for when the AppliedRefCode entry arrives.
                progressBar.setVisibility(View.VISIBLE);
                databaseRef.child("RefCode").child("AppliedRefCode").child(currentUser.getUid())
                        .addListenerForSingleValueEvent(new AppliedCodeOwnerListener(ApplyReferralCodeActivity.this, progressBar, ownerView));
                builder.setPositiveButton("Dismiss", new DismissDialogListener(ApplyReferralCodeActivity.this));
                // Kept in a field so the dialog can be reached outside this method; the Dismiss
                // button's listener gets the activity.
                appliedCodeDialog = builder.create();
                appliedCodeDialog.show();
                return true;
            case R.id.referral_code_user_view_btn_id:
                // view users with code
                startActivity(new Intent(ApplyReferralCodeActivity.this, ReferralCodeUserActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Sends the code as plain text through the system share chooser; called from the share button
     * and share card listeners with either a loaded or a freshly generated code.
     */
    public static void shareReferralCode(ApplyReferralCodeActivity activity, String code) {
        String shareBody = "Hi, use my referral code: " + code + " to get discount on Study Owl courses. Download Study Owl now.\nDownload link- https://play.google.com/store/apps/details?id=com.example.studyowl";
        Intent sendIntent = new Intent();
        // ACTION_SEND with EXTRA_TEXT lets any app that accepts text receive the message, and
        // createChooser shows the app picker each time.
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/*");
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Intent shareIntent = Intent.createChooser(sendIntent, "Share via");
        activity.startActivity(shareIntent);
    }

    /**
     * Shared error for both self-referral cases, same uid or same device; the neutral OK button
     * only closes the dialog.
     */
    public static void showOwnCodeError(ApplyReferralCodeActivity activity) {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        alert.setTitle("This code can not be used");
        alert.setMessage("You can not apply your own referral code");
        alert.setNeutralButton("OK", null);
        alert.setCancelable(true);
        alert.create().show();
    }

}
