/*
 * Sets up a feature-request form with a white up-arrow toolbar and hands submission to
 * ActivityDialogHolder in mode 1, which receives the text input, the signed-in user and the
 * database root.
 */
package com.quanetix.brateria.extra_activities;

import app.callbacks.ClickHandler2;

import android.app.AlertDialog;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.events.Event;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import base.ActivityDialogHolder;
import base.HostActivity;

import androidx.appcompat.app.ActionBar;

import com.quanetix.brateria.R;
import repository.CouponRepository;

public class FeatureRequestActivity extends HostActivity {

    public AlertDialog dialog;
    public String requestId;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_feature_request);
        final Toolbar toolbar = (Toolbar)this.findViewById(R.id.feedback_toolbar);
        final EditText editText = (EditText)this.findViewById(R.id.feedback_input);
        final Button button = (Button)this.findViewById(R.id.feedback_submit);
        final DatabaseReference reference = FirebaseDatabase.getInstance().getReference();
        // May be null when nobody is signed in; it is passed on as is, captured once here, so the
        // submit handler does not see a later sign-in.
        final FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        // The "id" extra is optional. Without it, Event.getOrderKey supplies requestId before the button
        // handler is wired.
        final String stringExtra = this.getIntent().getStringExtra("id");
        this.requestId = stringExtra;
        if (stringExtra == null) {
            this.requestId = Event.getOrderKey(this);
        }
        this.setSupportActionBar(toolbar);
        final ActionBar actionBar = this.getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        // SRC_ATOP keeps the icon's shape and paints it in the white colour.
        final Drawable drawable = this.getResources().getDrawable(R.drawable.ic_up_arrow);
        drawable.setColorFilter(this.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        this.getSupportActionBar().setHomeAsUpIndicator(drawable);
        // The up button goes to ClickHandler2 with code 19.
        toolbar.setNavigationOnClickListener(new ClickHandler2(this, 19));
        // The title is shown through a custom view because setDisplayShowTitleEnabled(false) above
        // hides the default title.
        final TextView textView = (TextView) CouponRepository.inflateTitle((LayoutInflater)this.getSystemService("layout_inflater"), R.layout.actionbar_title_view, null, actionBar, R.id.actionbar_title_text);
        textView.setText(this.getString(R.string.feature_request));
        button.setOnClickListener(new ActivityDialogHolder(this, editText, currentUser, reference, 1));
    }

}
