/*
 * Fetches one bank details record from the Firebase Realtime Database and shows its five fields on
 * screen, with a toolbar whose back arrow closes the screen and a button that opens
 * ContactActivity. A blocking spinner dialog is shown before the read starts. Each of the read's
 * two callbacks dismisses it before it touches the views.
 */
package com.quanetix.brateria.general_activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.quanetix.brateria.R;
import com.quanetix.brateria.extra_activities.ContactActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import app.model.BankDetailsModel;

public class BankDetailsActivity extends AppCompatActivity {
    /**
     * Kept in a field so the anonymous listener's callbacks, which run after onCreate has
     * returned, can dismiss the dialog that onCreate showed.
     */
    public AlertDialog progressDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_details);
        // Declared final because the anonymous ValueEventListener below captures these views and
        // fills them in later.
        final TextView bankNameView=findViewById(R.id.bank_details_bank_name_view_id);
        final TextView accountNameView=findViewById(R.id.bank_details_account_name_view_id);
        final TextView accountNumberView=findViewById(R.id.bank_details_bank_account_no_view_id);
        final TextView ifscView=findViewById(R.id.bank_details_ifsc_view_id);
        final TextView branchView=findViewById(R.id.bank_details_branch_view_id);
        Button contactUsButton=findViewById(R.id.bank_details_contact_us_id);

        Toolbar toolbar=findViewById(R.id.bank_details_toolbar_id);
        final DatabaseReference databaseReference= FirebaseDatabase.getInstance().getReference();
        setSupportActionBar(toolbar);
        final ActionBar actionBar=getSupportActionBar();
        // The built-in title is hidden because the custom view inflated below carries the title
        // text instead.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with no parent because ActionBar.setCustomView attaches the view itself.
        View mCustomView = mInflater.inflate(R.layout.single_toolbar_view_layout, null);
        actionBar.setCustomView(mCustomView);
        TextView titleText=mCustomView.findViewById(R.id.single_toolbar_view_id);
        titleText.setText(getString(R.string.bank_details));

        contactUsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(BankDetailsActivity.this,ContactActivity.class);
                startActivity(intent);
            }
        });
        //LOADING PROGRESS BAR//
        View progressBar=View.inflate(this,R.layout.progressbar_layout,null);
        AlertDialog.Builder alert=new AlertDialog.Builder(this);
        alert.setView(progressBar);
        // Not cancelable, so back or an outside tap cannot hide the spinner. Only onDataChange or
        // onCancelled dismisses it.
        alert.setCancelable(false);
        progressDialog=alert.create();
        progressDialog.show();
        progressDialog.show();
        // A single-value listener reads the node once and is then removed, so later server changes
        // are not pushed to this screen.
        databaseReference.child("Others/BankDetails").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Dismissed first so the spinner goes away on every outcome of a successful read,
                // before any view or toast is touched.
                progressDialog.dismiss();
                // A missing node shows a toast. A node that exists but maps to null leaves the
                // views with their layout defaults and shows no message.
                if (dataSnapshot.exists()){
                    // The Firebase SDK maps the node's child keys onto BankDetailsModel's bean
                    // properties.
                    BankDetailsModel bankDetailsModel=dataSnapshot.getValue(BankDetailsModel.class);
                    if (bankDetailsModel!=null){
                        bankNameView.setText(bankDetailsModel.getBankName());
                        accountNameView.setText(bankDetailsModel.getAccountName());
                        accountNumberView.setText(bankDetailsModel.getAccountNumber());
                        ifscView.setText(bankDetailsModel.getIfscCode());
                        branchView.setText(bankDetailsModel.getBranch());
                    }
                } else {
                    Toast.makeText(BankDetailsActivity.this,"An error occurred",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // A cancelled read, such as one denied by database rules, also closes the dialog
                // and reports the same generic message.
                progressDialog.dismiss();
                Toast.makeText(BankDetailsActivity.this,"An error occurred",Toast.LENGTH_SHORT).show();
            }
        });


    }
}
