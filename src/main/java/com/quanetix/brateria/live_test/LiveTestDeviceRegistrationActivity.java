/*
 * Tells the user the test can't be taken from this device and records a device-registration
 * request. It shows a message naming the account by email, or by phone number when the email is
 * null or empty. It then writes deviceId, server time, orderKey, uid and that same identifier into
 * the request node for this test and user. updateChildren merges only these five keys, leaving
 * other children of that node as they are.
 */
package com.quanetix.brateria.live_test;

import app.callbacks.ClickHandler2;

import app.model.TestModel;

import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.events.Event;
import com.quanetix.brateria.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;

import base.HostActivity;

import java.util.HashMap;

import androidx.appcompat.app.ActionBar;

import repository.CouponRepository;

public class LiveTestDeviceRegistrationActivity extends HostActivity {
 /**
  * Read once, when the activity is constructed; a signed-in user is required, since onCreate calls
  * its getters without a null check.
  */
 public final FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
 public final DatabaseReference databaseRef = FirebaseDatabase.getInstance().getReference();

 @Override
 public final void onCreate(Bundle bundle) {
  super.onCreate(bundle);
  setContentView(R.layout.activity_live_test_registration_device);
  Toolbar toolbar = findViewById(R.id.toolbar_layout_registration_device);
  TextView textView = findViewById(R.id.message_device_registration_activity);
  TestModel model = (TestModel) getIntent().getSerializableExtra("testModel");
  getIntent().getLongExtra("serverTime", 0L);
  setSupportActionBar(toolbar);
  ActionBar supportActionBar = getSupportActionBar();

  supportActionBar.setDisplayShowTitleEnabled(true);
  supportActionBar.setDisplayHomeAsUpEnabled(true);
  supportActionBar.setDisplayShowCustomEnabled(true);
  supportActionBar.setDisplayShowHomeEnabled(true);
  Drawable drawable = getResources().getDrawable(R.drawable.back);
  Resources resources = getResources();
  drawable.setColorFilter(resources.getColor(R.color.light_black_color),
      PorterDuff.Mode.SRC_ATOP);
  getSupportActionBar().setHomeAsUpIndicator(drawable);
  toolbar.setNavigationOnClickListener(new ClickHandler2(this, 0));
  // Example: an account whose email is "" or null shows, and stores, its phone number instead.
  String str = (this.currentUser.getEmail() == null || TextUtils.isEmpty(this.currentUser.getEmail())) ? this.currentUser.getPhoneNumber() :
      this.currentUser.getEmail();
  // The Assamese text is followed by the same notice in English; the account identifier is
  // prefixed to both.
  textView.setText(str + " ত তোমাৰ অন্য এটা device(ম'বাইল) Log in হৈ আছে। " +
      "একেটা account ৰ পৰা এটাতকৈ অধিক device(ম'বাইল)ত এই Test দিব নোৱাৰা। " +
      "অনুগ্ৰহ কৰি আনটো device(\u200dmobile) ৰ পৰা test জইন কৰা।\nYou can't attempt this test from multiple devices using the same account. " +
      "Kindly join the test from the last logged-in device.");
  String orderKey = Event.getOrderKey(this);
  // Request to register this device for the test
  HashMap hashMap = new HashMap();
  // "android_id" is the Settings.Secure.ANDROID_ID key, so this stores the device's Android ID.
  hashMap.put("deviceId", Settings.Secure.getString(getContentResolver(),
      "android_id"));
  // ServerValue.TIMESTAMP is a placeholder that the database server replaces with its own time in
  // milliseconds, not the phone's clock.
  hashMap.put("time", ServerValue.TIMESTAMP);
  hashMap.put("orderKey", orderKey);
  hashMap.put("uid", this.currentUser.getUid());
  hashMap.put("auth", str);
  // The request is keyed by test ID and then by user ID, so a repeat request from the same user
  // for the same test updates one node.
  CouponRepository.deepChildPath(this.databaseRef, "Exam", "LiveTests", "Devices", "Requests")
      .child(model.getTestId()).child(this.currentUser.getUid()).updateChildren(hashMap);
 }
}
