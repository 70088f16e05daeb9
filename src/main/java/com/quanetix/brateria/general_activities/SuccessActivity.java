/*
 * Payment confirmation screen. Its button passes the PaymentOrder from the "purchaseModel" extra
 * to ClickHandler with code 16. Backing out broadcasts the "Finish" action, for which
 * PaymentOptionsActivity, SubjectHomeActivity and SubjectPlanActivity each register a receiver.
 */
package com.quanetix.brateria.general_activities;

import app.callbacks.ClickHandler;

import app.model.PaymentOrder;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.quanetix.brateria.R;

import androidx.appcompat.app.AppCompatActivity;

public class SuccessActivity extends AppCompatActivity {


    @Override
    public final void onBackPressed() {

        super.onBackPressed();

        // An intent with only the action "Finish" matches the receivers registered with that
        // filter.
        Intent i = new Intent("Finish");
        sendBroadcast(i);

        finish();
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_success);

        Button button = findViewById(R.id.button5);
        // getSerializableExtra returns null if the extra is missing, and ClickHandler receives it
        // unchecked.
        PaymentOrder purchaseModel = (PaymentOrder) getIntent().getSerializableExtra("purchaseModel");

        button.setOnClickListener(new ClickHandler(16, this, purchaseModel));
    }
}
