/*
 * Screen with a member id input and a submit button for the signed-in user. onCreate shows a
 * non-cancelable loading dialog and reads Students/UsedMemberUid/uid once with a
 * MultiEventListener. It wires the submit button to a ClickHandler2 and registers a receiver for
 * the Finish action, which onDestroy unregisters.
 */
package com.quanetix.brateria.general_activities;

import app.callbacks.ActionReceiver;
import app.callbacks.ClickHandler2;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quanetix.brateria.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import base.HostActivity;

import compat.ReceiverCompat;

import listeners.MultiEventListener;

public class ApplySupportingMemberIdActivity extends HostActivity {
    public FirebaseUser currentUser;
    public AlertDialog loadingDialog;
    public Button submitButton;
    public TextView titleView;
    public EditText memberIdInput;
    public DatabaseReference database;
    public BroadcastReceiver finishReceiver;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_supporting_member_id);
        // The user id is read below without a null check, so this screen needs a signed-in user.
        currentUser=FirebaseAuth.getInstance().getCurrentUser();
        database=FirebaseDatabase.getInstance().getReference();
        titleView=findViewById(R.id.activityTitle_supporting_member);
        memberIdInput=findViewById(R.id.etMemberId_supporting_member);
        submitButton=findViewById(R.id.btSubmit_supporting_member);
        View view = View.inflate(this,R.layout.alertdialog_custom_loading_layout,null);
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setView(view);
        // Non-cancelable, so back presses and outside taps cannot dismiss it; only code can.
        builder.setCancelable(false);
        loadingDialog=builder.create();
        loadingDialog.show();
        loadingDialog.show();
        database.child("Students").child("UsedMemberUid").
                child(currentUser.getUid()).addListenerForSingleValueEvent
                (new MultiEventListener(ApplySupportingMemberIdActivity.this, 19));
        submitButton.setOnClickListener(new ClickHandler2(ApplySupportingMemberIdActivity.this, 28));
        finishReceiver=new ActionReceiver(this, 16);
        // Android 13 added export flags for receivers registered at runtime, so newer versions go
        // through ReceiverCompat.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU)
            ReceiverCompat.register(this,finishReceiver,new IntentFilter("Finish"));
        else
            registerReceiver(finishReceiver,new IntentFilter("Finish"));
    }
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Guards against onCreate failing before the receiver was created, since unregistering a
        // receiver that was never registered throws IllegalArgumentException.
        if (finishReceiver!=null)
            unregisterReceiver(finishReceiver);
    }
}
