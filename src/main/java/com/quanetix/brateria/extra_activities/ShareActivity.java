/*
 * Lets a signed-in user see or set a supporting member ID, and share a short Firebase Dynamic
 * Link. On start it shows a blocking progress dialog and reads the user's used member ID from the
 * database. It falls back to the ID cached in private shared preferences, then locks or unlocks
 * the ID field. A long press unlocks the field, and Enter checks the typed ID against
 * SupportingMembers before locking it again. Share builds a deep link from string resources and
 * passes the short-link task's outcome to ShareLinkCompleteListener and ShareLinkFailureListener.
 */
package com.quanetix.brateria.extra_activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.quanetix.brateria.R;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

import app.common.shared.utils.AppUtils;
import app.core.main.listeners.ShareLinkCompleteListener;
import app.core.main.listeners.ShareLinkFailureListener;

public class ShareActivity extends AppCompatActivity {

    public EditText memberIdEdit;
    public DatabaseReference databaseRef;
    /**
     * Holds the most recent dialog from showProgressDialog. Each call replaces it, so a later
     * dismiss only reaches the newest dialog.
     */
    public AlertDialog progressDialog;
    /**
     * Request code checked in onActivityResult; its value is zero.
     */
    public static final int inviteRequestCode = 0;

    /**
     * Builds a new non-cancelable dialog around the progressbar layout and shows it. Back presses
     * and outside taps cannot close it, so every path that opens it has to dismiss it.
     */
    public final void showProgressDialog() {
        @SuppressLint("InflateParams") View viewAlert = View.inflate(this, R.layout.progressbar_layout, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(viewAlert);
        alertDialogBuilder.setCancelable(false);
        progressDialog = alertDialogBuilder.create();

        progressDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for inviteRequestCode that came back with RESULT_OK reach the lookup of the
        // invitation IDs extra.
        if (requestCode == inviteRequestCode) {
            if (resultCode == RESULT_OK) {
                // Get the invitation IDs of all sent messages
                String[] ids;
                if(resultCode==RESULT_OK){
                    ids= data.getStringArrayExtra("com.google.android.gms.appinvite.RESULT_INVITATION_IDS");
                    for (String id : ids) {
                    }
                }
            }
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        memberIdEdit = findViewById(R.id.share_activity_tx_id);
        Button shareButton = findViewById(R.id.share_activity_share_btn_id);
        final Button enterButton = findViewById(R.id.share_activity_enter_btn_id);

        databaseRef = FirebaseDatabase.getInstance().getReference();
        final FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // Private preferences file. The key memberId holds the upper-cased ID from the last server
        // read that returned one.
        final SharedPreferences editor = getSharedPreferences("com.quanetix.brateria",MODE_PRIVATE);

        showProgressDialog();
        progressDialog.show();

        if (user != null) {
            // Resolution order: a non-null server value at Students/UsedMemberUid/<uid> wins and is
            // cached. Otherwise the cached preference is used. If neither exists, the field stays
            // editable and Enter is shown. Any known ID locks the field and hides Enter.
            databaseRef.child("Students").child("UsedMemberUid").child(user.getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    // Dismissed before any branch runs, so the dialog closes whether or not an ID
                    // is found.
                    progressDialog.dismiss();
                    if(dataSnapshot.exists()){
                        // getValue can still yield null for an existing node, which falls back to
                        // the cached ID below.
                        String memberId = dataSnapshot.getValue(String.class);
                        if(memberId != null){
                            memberIdEdit.setText(memberId.toUpperCase());
                            // Caches the upper-cased ID so a later visit can still show it if the
                            // server read finds nothing. For example, abc12 is both shown and
                            // stored as ABC12.
                            editor.edit().putString("memberId",memberId.toUpperCase()).apply();
                            // setFocusable(false) blocks typing. The long-press handler undoes it,
                            // because setFocusableInTouchMode(true) also makes the view focusable
                            // again.
                            memberIdEdit.setFocusable(false);
                            enterButton.setVisibility(View.GONE);
                        } else {
                            memberId = editor.getString("memberId","");
                            if(!TextUtils.isEmpty(memberId)) {
                                memberIdEdit.setText(memberId.toUpperCase());
                                memberIdEdit.setFocusable(false);
                                enterButton.setVisibility(View.GONE);
                            } else {
                                memberIdEdit.setEnabled(true);
                                enterButton.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // Same fallback as the null-value branch: the cached ID is shown and
                        // locked if it is non-empty, otherwise the field is enabled and Enter is
                        // shown.
                        String memberId = editor.getString("memberId","");
                        if(!TextUtils.isEmpty(memberId)) {
                            memberIdEdit.setText(memberId.toUpperCase());
                            memberIdEdit.setFocusable(false);
                            enterButton.setVisibility(View.GONE);
                        } else {
                            memberIdEdit.setEnabled(true);
                            enterButton.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                    // A cancelled read only closes the dialog; the field and Enter keep their
                    // layout state.
                    progressDialog.dismiss();
                }
            });
        } else {
            // Without a signed-in user no lookup runs, but the Share, long-press and Enter
            // handlers below are still attached.
            progressDialog.dismiss();
            Toast.makeText(this, "An error occurred, sign in again", Toast.LENGTH_SHORT).show();
        }

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog();
                progressDialog.show();

                // The deep link is a string resource with a fixed suffix appended; the member ID
                // in the field is not part of it.
                String deepLink = getString(R.string.supporting_member_id_link)+"ASJO";

                String dynamicLinkDomainURI = getString(R.string.dynamic_links_uri_prefix);

                // A minimum version of 0 lets any installed app version open the link. Both
                // listeners receive this activity.
                Task<ShortDynamicLink> shortLinkTask = FirebaseDynamicLinks.getInstance().createDynamicLink()
                        .setLink(Uri.parse(deepLink))
                        .setDomainUriPrefix(dynamicLinkDomainURI)
                        .setNavigationInfoParameters(new DynamicLink.NavigationInfoParameters.Builder().build())
                        .setAndroidParameters(
                                new DynamicLink.AndroidParameters.Builder()
                                        .setMinimumVersion(0)
                                        .build())
                        .buildShortDynamicLink()
                        .addOnCompleteListener(new ShareLinkCompleteListener(ShareActivity.this))
                        .addOnFailureListener(new ShareLinkFailureListener(ShareActivity.this));
            }
        });

        memberIdEdit.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long click unconsumed, so the field's own long-press
                // handling still runs.
                memberIdEdit.setFocusableInTouchMode(true);
                enterButton.setVisibility(View.VISIBLE);
                return false;
            }
        });

        enterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Upper-cased and then trimmed, so " ab1 " is sent as "AB1"; a field holding only
                // spaces becomes empty and takes the else branch.
                final String memberId = memberIdEdit.getText().toString().toUpperCase().trim();

                if(!TextUtils.isEmpty(memberId)) {
                    showProgressDialog();
                    progressDialog.show();

                    // Looks for a SupportingMembers child whose MemberId equals the typed ID. Any
                    // match locks the field and hides Enter, but the ID is neither cached nor
                    // written to the server here.
                    AppUtils.queryChildEquals(databaseRef, "SupportingMembers", "MemberId", memberId).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                            progressDialog.dismiss();
                            if(dataSnapshot.exists()){
                                memberIdEdit.setFocusable(false);
                                enterButton.setVisibility(View.GONE);
                            } else {
                                Toast.makeText(ShareActivity.this, "Invalid ID", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {
                            progressDialog.dismiss();
                            Toast.makeText(ShareActivity.this, "An error occurred", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    Toast.makeText(ShareActivity.this, "Enter a known supporting member id", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
