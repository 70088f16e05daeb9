/*
 * Resolves a Firebase Dynamic Link from the launch intent and routes it by the link's last path
 * segment. onCreate shows a progress dialog and asks FirebaseDynamicLinks for the pending link,
 * keeping any link found in linkUri. A signed-in user then triggers a single read of their account
 * name handled by AccountNameListener. A signed-out user is sent to MainActivity with the action
 * string DynamicLinkActivity, and this activity finishes. handleLink does the routing and runs
 * from onResume whenever linkUri is already set; progressDialog is the shared field each step
 * shows or dismisses.
 */
package com.quanetix.brateria.extra_activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.shared.core.listeners.AccountNameListener;
import app.shared.core.listeners.SupportingMemberListener;

import com.quanetix.brateria.R;
import com.quanetix.brateria.general_activities.MainActivity;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

public class DynamicLinkActivity extends AppCompatActivity {

    /**
     * Replaced on every showProgressDialog call, so dismiss acts on the dialog created most
     * recently.
     */
    public AlertDialog progressDialog;
    public Uri linkUri;
    public FirebaseUser currentUser;
    public DatabaseReference databaseReference;
    public TextView notReceivedMessageView;

    public final void handleLink() {
        // Both checks guard the string switch below, which would throw on a null segment.
        if (linkUri != null && linkUri.getLastPathSegment() != null) {
            String urlParameter = linkUri.getLastPathSegment();
            switch (urlParameter) {
                // A link whose last path segment is supportingmemberid and whose query holds
                // id=abc reads SupportingMembers/MemberId/abc once.
                case "supportingmemberid": {
                    String paramId = linkUri.getQueryParameter("id");
                    // A link without an id names no member.
                    if (paramId == null) {
                        notReceivedMessageView.setVisibility(View.VISIBLE);
                        break;
                    }
                    // With no signed-in user this case ends with no lookup, message or dialog.
                    if (currentUser != null) {
                        showProgressDialog();
                        progressDialog.show();
                        databaseReference.child("SupportingMembers").child("MemberId").child(paramId)
                                .addListenerForSingleValueEvent(new SupportingMemberListener(this));
                    }
                    break;
                }
                // Any other segment is treated as unrecognised and shows the not-received message.
                default: {
                    notReceivedMessageView.setVisibility(View.VISIBLE);
                    break;
                }
            }
        } else {
            // Reached when there is no link or the link has no path segments.
            notReceivedMessageView.setVisibility(View.VISIBLE);
            Toast.makeText(this, "An error occurred", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a non-cancelable dialog showing the validating-link text, stores it in progressDialog
     * and shows it.
     */
    public final void showProgressDialog() {
        View progressbarAlertView = View.inflate(DynamicLinkActivity.this, R.layout.progressbar_layout, null);
        TextView message = progressbarAlertView.findViewById(R.id.progress_text_view_id);
        message.setText(getString(R.string.validating_link));

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(progressbarAlertView);
        builder.setCancelable(false);
        progressDialog = builder.create();
        progressDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_link);
        notReceivedMessageView = findViewById(R.id.dynamic_link_not_received_msg_view_id);
        databaseReference = FirebaseDatabase.getInstance().getReference();
        currentUser = FirebaseAuth.getInstance().getCurrentUser();

        showProgressDialog();
        progressDialog.show();

        // The activity is passed to both listeners, which scopes them to its lifecycle so they are
        // removed when it stops.
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        // The data is null when the intent carries no dynamic link; linkUri then
                        // stays null and the Can't find link branch runs.
                        if (pendingDynamicLinkData != null) {
                            linkUri = pendingDynamicLinkData.getLink();
                        }

                        if (linkUri != null) {
                            if (currentUser != null) {
                                DatabaseReference myAccountRef = databaseReference.child("MyAccount");
                                myAccountRef.child(currentUser.getUid()).child("name")
                                        .addListenerForSingleValueEvent(new AccountNameListener(DynamicLinkActivity.this));
                            } else {
                                Intent intent = new Intent(DynamicLinkActivity.this, MainActivity.class);
                                intent.setAction("DynamicLinkActivity");
                                startActivity(intent);
                                progressDialog.dismiss();
                                // The dialog is dismissed before finish so it is not left attached
                                // to a finishing activity.
                                finish();
                            }
                        } else {
                            // Both failure paths dismiss the dialog that onCreate showed. The
                            // success path with a link and a signed-in user leaves it to the
                            // listeners.
                            progressDialog.dismiss();
                            Toast.makeText(DynamicLinkActivity.this, "Can't find link", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        progressDialog.dismiss();
                        Toast.makeText(DynamicLinkActivity.this, "Can't find link", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();

        // A link that resolves after the activity is resumed is handled by AccountNameListener.
        if (linkUri != null) {
            // linkUri is set only by the asynchronous success listener, so this branch does
            // nothing until that listener has run.
            handleLink();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Intent intent = getIntent();
        boolean isAffiliateNotification;
        // True only when the intent exists and carries the app-invite referral bundle extra.
        isAffiliateNotification = intent != null && intent.getBundleExtra("com.google.android.gms.appinvite.REFERRAL_BUNDLE") != null;

        if (isAffiliateNotification) {
            if (intent != null) {
                Bundle bundle = intent.getBundleExtra("com.google.android.gms.appinvite.REFERRAL_BUNDLE");
                if (bundle != null) {
                    bundle.getString("com.google.android.gms.appinvite.INVITATION_ID");
                }
            }

            if (intent != null) {
                Bundle bundle = intent.getBundleExtra("com.google.android.gms.appinvite.REFERRAL_BUNDLE");
                if (bundle != null) {
                    bundle.getString("com.google.android.gms.appinvite.DEEP_LINK");
                }
            }

        }
    }
}
