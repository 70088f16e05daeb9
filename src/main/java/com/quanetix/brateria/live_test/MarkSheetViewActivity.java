/*
 * Shows a student's mark sheet for one live test. The test name, maximum marks, start date,
 * subject and class come from the serialized TestModel in the Intent. After a non-cancelable
 * progress dialog opens, two one-time reads start if a user is signed in: the account name under
 * MyAccount, handled by MultiTypeAdapter tagged 2, and this user's marks under
 * Exam/LiveTests/StudentsMarks, handled by DialogContext. The marks, percentage, status, date,
 * duration, name, total and dialog references are kept in public fields, unlike the other views,
 * so code given the activity can reach them.
 */
package com.quanetix.brateria.live_test;

import callbacks.MarkSheetClickListener;

import app.adapter.MultiTypeAdapter;

import dialogs.DialogContext;

import app.model.TestModel;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.quanetix.brateria.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import base.HostActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import androidx.appcompat.app.ActionBar;

public class MarkSheetViewActivity extends HostActivity {
 public static final int defaultFlag = 0;
 /**
  * Views and dialog referenced from fields rather than locals; they are assigned in onCreate and
  * stay null before it.
  */
 public TextView totalMarksText;
 public TextView marks;
 public AlertDialog loadingDialog;
 public TextView marksPercentile;
 public TestModel testModel;
 public TextView status;
 public TextView dateText;
 public TextView durationText;
 public TextView nameView;

 @Override
 public final void onCreate(Bundle bundle) {
  super.onCreate(bundle);
  setContentView(R.layout.activity_mark_sheet_view_2);
  TextView classText = findViewById(R.id.classtestmess);
  TextView subjectText = findViewById(R.id.subjecttestmess);
  this.marks = findViewById(R.id.marksmess);
  this.nameView = findViewById(R.id.marksheet_name_view);
  TextView maxMarksText = findViewById(R.id.live_test_max_marksmess);
  this.marksPercentile = findViewById(R.id.percentage_messview);
  this.status = findViewById(R.id.statusmess_view);
  this.dateText = findViewById(R.id.date_messview);
  this.durationText = findViewById(R.id.timemess_view);
  this.totalMarksText = findViewById(R.id.live_test_total_marks_in_marks_sheet_view);
  Button solutionButton = findViewById(R.id.view_solution_messview);
  Toolbar toolbar = findViewById(R.id.toolbar_live_test_sheet_view);
  TextView titleText = findViewById(R.id.live_test_mark_sheet_view_2_testname);
  TextView dateTimeText = findViewById(R.id.date_time_on_marksheet);
  Button certificateButton = findViewById(R.id.marksheet_certificate_button_);
  DatabaseReference databaseRef = FirebaseDatabase.getInstance().getReference();
  FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
  // Precondition: the Intent must carry testModel; its getters are called below without a null
  // check.
  this.testModel = (TestModel) getIntent().getSerializableExtra("testModel");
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
  toolbar.setNavigationOnClickListener(new MarkSheetClickListener(this, 0));
  titleText.setText(this.testModel.getTestName());
  // Inflated with no parent, as the dialog's builder supplies the window it is shown in.
  View inflate = View.inflate(this, R.layout.dialog_progress_view, null);
  AlertDialog.Builder builder = new AlertDialog.Builder(this);
  builder.setView(inflate);
  // The dialog can't be closed with Back or an outside tap.
  builder.setCancelable(false);
  this.loadingDialog = builder.create();
  this.loadingDialog.show();
  this.loadingDialog.show();
  StringBuilder marksSb = new StringBuilder();
  // The total is turned into plain text, so 100 shows as "100".
  marksSb.append(this.testModel.getTotalMarks());
  maxMarksText.setText(marksSb.toString());
  Long startTimestamp = this.testModel.getStartTimestamp();
  dateTimeText.setText(new SimpleDateFormat("h:mm a, EEE, d MMM yyyy", Locale.US)
      .format(new Date(startTimestamp)));
  if (TextUtils.isEmpty(this.testModel.getSubjectName())) {
   subjectText.setVisibility(View.GONE);
  } else {
   subjectText.setText(this.testModel.getSubjectName());
  }
  if (TextUtils.isEmpty(this.testModel.getClassName())) {
   classText.setVisibility(View.GONE);
  } else {
   // A non-empty class name is prefixed with a comma and space, so "Class 10" shows as ", Class
   // 10".
   StringBuilder classSb = new StringBuilder();
   classSb.append(", ");
   classSb.append(this.testModel.getClassName());
   classText.setText(classSb.toString());
  }
  certificateButton.setOnClickListener(new MarkSheetClickListener(this, 1));
  // With no signed-in user, neither database read starts.
  if (currentUser != null) {
   databaseRef.child("MyAccount").child(currentUser.getUid()).child("name").addListenerForSingleValueEvent(new MultiTypeAdapter(this, 2));
   // DialogContext gets the solution button, database reference and user along with the activity,
   // with tag 1.
   databaseRef.child("Exam/LiveTests/StudentsMarks").child(this.testModel.getTestId()).child(currentUser.getUid()).addListenerForSingleValueEvent(new DialogContext(this,
       solutionButton, databaseRef, currentUser, 1));
  }
 }
}
