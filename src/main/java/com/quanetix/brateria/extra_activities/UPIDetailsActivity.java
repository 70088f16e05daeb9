/*
 * Shows a list of UPI payment options. After the toolbar and the custom title "UPI Payment
 * Options" are set up, it reads Data/Payment/UPI once and hands the result to a
 * UpiDetailsValueListener that was first given eight TextViews as four view/label pairs. A
 * separate click listener on the "more" button receives this activity.
 */
package com.quanetix.brateria.extra_activities;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.quanetix.brateria.R;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;

import base.HostActivity;

import androidx.appcompat.app.ActionBar;

import repository.CouponRepository;

import app.ui.UpiDetailsClickListener;
import app.ui.UpiDetailsValueListener;

public class UPIDetailsActivity extends HostActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_upi_details);
        // Nine views are looked up; eight go to the value listener and one gets a click handler.
        TextView nrml_pay_text = findViewById(R.id.gpay_btn);
        TextView watsApp_pay = findViewById(R.id.whatsgpay_btn);
        TextView paytm_btn = findViewById(R.id.paytm_btn);
        TextView phnPe_btn = findViewById(R.id.phnpe_btn);
        TextView moreUpi_btn = findViewById(R.id.moreUpi_btn);
        TextView nrml_pay_text_new = findViewById(R.id.watsgpay_btn);
        TextView watsApp_pay_new = findViewById(R.id.phnpe_btn_new);
        TextView paytm_btn_new = findViewById(R.id.paytm_btn_new);
        TextView phnPe_btn_new = findViewById(R.id.whatsapp_pay_new);
        Toolbar toolbar = findViewById(R.id.upi_toolbar);
        this.setSupportActionBar(toolbar);
        ActionBar actionBar = this.getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        Drawable home_colors = getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp);
        home_colors.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
        this.getSupportActionBar().setHomeAsUpIndicator(home_colors);
        toolbar.setNavigationOnClickListener(new UpiDetailsClickListener(this, 0));
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The returned view is cast to TextView next, so action_bar_title must be a TextView.
        View customTitle = CouponRepository.inflateTitle(inflater, R.layout.actionbar_textview, null, actionBar, R.id.action_bar_title);
        TextView textView = (TextView) customTitle;
        textView.setText("UPI Payment Options");
        // A plain DatabaseReference held as a Query; reading it returns the whole UPI node.
        Query upiDetailsQuery = FirebaseDatabase.getInstance().getReference().child("Data").child("Payment").child("UPI");
        UpiDetailsValueListener listener = new UpiDetailsValueListener();
        // Every view field is filled in before the listener is attached, so all are set by the
        // time the async result arrives.
        listener.gPayView = nrml_pay_text;
        listener.gPayLabel = nrml_pay_text_new;
        listener.phonePeView = watsApp_pay;
        listener.phonePeLabel = watsApp_pay_new;
        listener.payTmView = paytm_btn;
        listener.payTmLabel = paytm_btn_new;
        listener.whatsAppView = phnPe_btn;
        listener.whatsAppLabel = phnPe_btn_new;
        // A single-value listener fires once, so later changes under Data/Payment/UPI do not
        // update the screen.
        upiDetailsQuery.addListenerForSingleValueEvent(listener);
        moreUpi_btn.setOnClickListener(new UpiDetailsClickListener(this, 1));
    }
}
