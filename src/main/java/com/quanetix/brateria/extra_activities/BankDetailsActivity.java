/*
 * Shows bank details read once from Others/BankDetails in the Realtime Database. onCreate sets up
 * a toolbar with a tinted back arrow and a custom title, and routes back and copy taps to
 * BankDetailsClickListener in modes 0 and 1. It then shows a loading dialog that back cannot
 * cancel and attaches BankDetailsListener with this activity and the five detail text views.
 * loading_dialog is a public field, and nothing in this class closes it.
 */
package com.quanetix.brateria.extra_activities;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.quanetix.brateria.R;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import androidx.appcompat.app.AppCompatActivity;

import bank.BankDetailsListener;

import androidx.appcompat.app.ActionBar;

import repository.CouponRepository;

import app.ui.BankDetailsClickListener;

public class BankDetailsActivity extends AppCompatActivity {

    public AlertDialog loading_dialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_details);

        TextView bank_details_tv1= findViewById(R.id.bank_details_tv1);
        TextView bank_details_tv2= findViewById(R.id.bank_details_tv2);
        TextView bank_details_tv3= findViewById(R.id.bank_details_tv3);
        TextView bank_details_tv4= findViewById(R.id.bank_details_tv4);
        TextView bank_details_tv5= findViewById(R.id.bank_details_tv5);
        Button copy_bank_details= findViewById(R.id.copy_bank_details);
        Toolbar toolbar= findViewById(R.id.toolbar);

        DatabaseReference reference= FirebaseDatabase.getInstance().getReference();

        setSupportActionBar(toolbar);
        ActionBar actionBar= getSupportActionBar();
        // The built-in title is hidden; the custom title view set further down shows the text
        // instead.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);

        Drawable upArrow=getResources().getDrawable(R.drawable.ic_baseline_arrow_back_ios_24);
        upArrow.setColorFilter(getResources().getColor(R.color.button_color), PorterDuff.Mode.SRC_ATOP);
        // The arrow is tinted with button_color, as on the other screens, and used as the up
        // indicator.
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        toolbar.setNavigationOnClickListener(new BankDetailsClickListener(this, 0));

        ((TextView) CouponRepository.inflateTitle((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE), R.layout.title_custom_view, null, actionBar, R.id.title_custom_tv))
                .setText(getString(R.string.bank_details));

        copy_bank_details.setOnClickListener(new BankDetailsClickListener(this, 1));

        View dialog_view= View.inflate(this, R.layout.loading_dialog, null);
        AlertDialog.Builder builder= new AlertDialog.Builder(this);
        builder.setView(dialog_view);
        builder.setCancelable(false);
        loading_dialog= builder.create();
        loading_dialog.show();

        loading_dialog.show();
        // The slash in the path resolves to nested children Others and BankDetails; the read
        // happens once, with no live updates.
        reference.child("Others/BankDetails").addListenerForSingleValueEvent(new BankDetailsListener(this, bank_details_tv1, bank_details_tv2, bank_details_tv3, bank_details_tv4, bank_details_tv5));
    }
}
