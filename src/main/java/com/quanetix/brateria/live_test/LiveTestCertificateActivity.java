/*
 * Shows a certificate for one live test. It reads a serialized TestModel and a person's name from
 * the starting Intent, fills in the test name, the name and a formatted start date, and wires both
 * the toolbar's back arrow and the button to CertificateClickListener, tagged 0 and 1.
 */
package com.quanetix.brateria.live_test;

import callbacks.CertificateClickListener;

import app.model.TestModel;

import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.quanetix.brateria.R;

import base.HostActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import androidx.appcompat.app.ActionBar;

public class LiveTestCertificateActivity extends HostActivity {
 public TestModel testModel;

 @Override
 public final void onCreate(Bundle bundle) {
  super.onCreate(bundle);
  setContentView(R.layout.activity_live_test_certificate);
  // Precondition: the Intent must carry a TestModel under testModel, otherwise the getTestName
  // call below throws a NullPointerException.
  this.testModel = (TestModel) getIntent().getSerializableExtra("testModel");
  String stringExtra = getIntent().getStringExtra("name");
  Toolbar toolbar = findViewById(R.id.toolbar_live_test_certificate);
  TextView nameText = findViewById(R.id.textview_certificate_full_name);
  TextView name = findViewById(R.id.textview_certificate_test_name);
  TextView datetime =
      findViewById(R.id.textview_certificate_date_time);
  Button closeButton = findViewById(R.id.button_certificate_live_test);
  setSupportActionBar(toolbar);
  ActionBar actionBar = getSupportActionBar();

  actionBar.setDisplayShowTitleEnabled(true);
  actionBar.setDisplayHomeAsUpEnabled(true);
  actionBar.setDisplayShowCustomEnabled(true);
  actionBar.setDisplayShowHomeEnabled(true);
  // SRC_ATOP tints the drawn pixels of the back icon with the colour while keeping its transparent
  // areas.
  Drawable drawable = getResources().getDrawable(R.drawable.back);
  Resources resources = getResources();
  drawable.setColorFilter(resources.getColor(R.color.light_black_color),
      PorterDuff.Mode.SRC_ATOP);
  getSupportActionBar().setHomeAsUpIndicator(drawable);
  toolbar.setNavigationOnClickListener(new CertificateClickListener(this, 0));
  name.setText(this.testModel.getTestName());
  nameText.setText(stringExtra);
  // The start timestamp is taken as milliseconds and unboxed into a Date; a null value would throw
  // when unboxed.
  Long startTimestamp = this.testModel.getStartTimestamp();
  // Locale.US makes the month abbreviation English whatever the device language is; the time zone
  // is still the device default.
  datetime.setText("organized on " + new SimpleDateFormat("MMM d, yyyy", Locale.US).format(new Date(startTimestamp))
      + " on Gyan Panda App");
  closeButton.setOnClickListener(new CertificateClickListener(this, 1));
 }
}
