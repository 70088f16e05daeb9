/*
 * Runs the screen shown before a live test starts. It fills in the test's details from a
 * serialized TestModel and compares its start and end timestamps with the serverTime from the
 * Intent to show one of three states: a countdown, a running test that can be joined, or an ended
 * test. It then reads the student's marks and the test instructions once. While the test has not
 * ended, it also runs a transaction on the registered-device node for this user. A receiver for
 * the "Finish" broadcast is registered here, and onDestroy unregisters it and cancels any
 * countdown.
 */
package com.quanetix.brateria.live_test;

import android.view.WindowManager;
import app.callbacks.ActionReceiver;
import app.callbacks.CompatUtils;
import app.callbacks.DeviceRegistrationHandler;
import app.callbacks.LiveTestInstructionListener;
import app.callbacks.LiveTestStartClickListener;
import app.callbacks.TaskCompleteListener;
import app.callbacks.TestStartCountdownTimer;
import app.callbacks.ValueTextListener;

import app.model.TestModel;

import app.bridge.TypedWrapper;

import android.app.AlertDialog;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanetix.brateria.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;

import base.HostActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import repository.CouponRepository;

public class LiveTestInstructionActivity extends HostActivity {
 public static final int defaultFlag = 0;
 public FirebaseUser currentUser;
 public AlertDialog loadingDialog;
 public Button actionButton;
 public TextView countdownText;
 public DatabaseReference databaseRef;
 /**
  * Milliseconds from the server time to the test start; zero or negative means the start has
  * passed.
  */
 public long timeUntilStart;
 public TestModel testModel;
 public Integer statusCode;
 public long serverTime;
 public CountDownTimer countDownTimer;
 public boolean isJoining;
 public ActionReceiver finishReceiver;

 /**
  * Static helpers like this one take the activity and need databaseRef, testModel and currentUser
  * set, so they can only run after onCreate. This one opens a loading dialog and reads this user's
  * entry under Exam/LiveTests/Responses for the test once, handled by LiveTestInstructionListener
  * tagged 1.
  */
 public static void loadResponses(LiveTestInstructionActivity activity) {
  activity.showLoadingDialog();
  activity.loadingDialog.show();
  activity.databaseRef.child("Exam/LiveTests/Responses")
      .child(activity.testModel.getTestId())
      .child(activity.currentUser.getUid())
      .addListenerForSingleValueEvent(new LiveTestInstructionListener(activity, 1));
 }

 /**
  * Opens a loading dialog and reads the HowToAppear node under Exam/LiveTests/Others once, with
  * TypedWrapper tagged 4 as the handler.
  */
 public static void loadHowToAppear(LiveTestInstructionActivity activity) {
  activity.showLoadingDialog();
  activity.loadingDialog.show();
  CouponRepository.childPath(activity.databaseRef, "Exam/LiveTests", "Others", "HowToAppear")
      .addListenerForSingleValueEvent(new TypedWrapper(activity, 4));
 }

 // Writes the server timestamp first so the listener can read the current server time
 public static void updateServerTime(LiveTestInstructionActivity activity, HashMap map) {
  // The caller's map is passed unchanged to TaskCompleteListener tagged 1; a Task's complete
  // listener runs on both success and failure of the write.
  CouponRepository.childPath(activity.databaseRef, "Others", "CurrentTime", "currentTime")
      .setValue(ServerValue.TIMESTAMP)
      .addOnCompleteListener(new TaskCompleteListener(activity, map, 1));
 }

 @Override
 public final void onCreate(Bundle bundle) {
  super.onCreate(bundle);
  // FLAG_FULLSCREEN hides the status bar.
  getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
  setContentView(R.layout.activity_live_test_instraction);
  TextView classNameText = findViewById(R.id.classtestinstraction);
  TextView subjectText = findViewById(R.id.subject_instruction_activity);
  TextView totalQuestions =
      findViewById(R.id.live_test_noqueinstraction);
  TextView testname = findViewById(R.id.testnameinstraction);
  TextView totalMarks = findViewById(R.id.live_test_marksinstraction);
  TextView duration = findViewById(R.id.live_test_timeinstraction);
  TextView dateTime =
      findViewById(R.id.date_of_test_instruction_activity);
  TextView statusText = findViewById(R.id.statusinstraction);
  TextView instructionText = findViewById(R.id.live_test_instruction);
  this.countdownText =
      findViewById(R.id.live_test_countdowninstraction);
  this.actionButton = findViewById(R.id.view_questions_instrction);
  LinearLayout startLayout =
      findViewById(R.id.start_test_linearlayout_instruction_activity);
  View startButton = findViewById(R.id.button_start_instruction_activity);
  this.databaseRef = FirebaseDatabase.getInstance().getReference();
  this.currentUser = FirebaseAuth.getInstance().getCurrentUser();
  // Precondition: the Intent must carry testModel, as its getters are called below without a null
  // check.
  this.testModel = (TestModel) getIntent().getSerializableExtra("testModel");
  // With no serverTime extra this is 0, so timeUntilStart equals the raw start timestamp and the
  // countdown branch is taken.
  this.serverTime = getIntent().getLongExtra("serverTime", 0L);
  if (TextUtils.isEmpty(this.testModel.getClassName())) {
   // An empty class name takes no space in the layout.
   classNameText.setVisibility(View.GONE);
  } else {
   classNameText.setText(this.testModel.getClassName());
  }
  if (TextUtils.isEmpty(this.testModel.getSubjectName())) {
   subjectText.setVisibility(View.GONE);
  } else {
   subjectText.setText(this.testModel.getSubjectName());
  }
  // Appends the numbers directly, for example 50 questions gives "Total Questions: 50".
  StringBuilder sb = new StringBuilder();
  sb.append("Total Questions: ");
  sb.append(this.testModel.getTotalQuestions());
  totalQuestions.setText(sb);
  testname.setText(this.testModel.getTestName());
  StringBuilder marksSb = new StringBuilder();
  marksSb.append("Total marks: ");
  marksSb.append(this.testModel.getTotalMarks());
  totalMarks.setText(marksSb);
  StringBuilder durationSb = new StringBuilder();
  durationSb.append("Duration: ");
  durationSb.append(this.testModel.getDuration());
  duration.setText(durationSb);
  Long startTimestamp = this.testModel.getStartTimestamp();
  dateTime.setText("Test date & time: " + new SimpleDateFormat("h:mm a, EEE, d MMM yyyy", Locale.US).format(new Date(startTimestamp)));
  this.databaseRef = FirebaseDatabase.getInstance().getReference();
  // Example: a start of 1,000,000 ms with a server time of 400,000 ms gives 600,000 ms, which goes
  // to the countdown timer below.
  this.timeUntilStart = this.testModel.getStartTimestamp() - this.serverTime;
  startButton.setOnClickListener(new LiveTestStartClickListener(this, 0));
  startLayout.setOnClickListener(new LiveTestStartClickListener(this, 1));
  // Not started yet: count down; ended: questions only; running: the test can be joined
  if (this.timeUntilStart <= 0) {
   // When the end timestamp equals serverTime exactly, neither branch runs and the status text and
   // button keep their layout values.
   if (this.testModel.getEndTimestamp() < this.serverTime) {
    // 8 is View.GONE and 0 is View.VISIBLE.
    this.countdownText.setVisibility(8);
    this.actionButton.setVisibility(0);
    this.actionButton.setText("View Questions");
    statusText.setText("Test ended");
   } else if (this.testModel.getEndTimestamp() > this.serverTime) {
    statusText.setText("Test already started. Click 'Start Test' button to join the test");
    this.countdownText.setVisibility(8);
    this.actionButton.setText(getString(R.string.question_paper));
    this.actionButton.setVisibility(0);
   }
  } else {
   dateTime.setVisibility(0);
   this.countdownText.setVisibility(0);
   // start() returns the timer itself, so it is kept in countDownTimer for onDestroy to cancel.
   this.countDownTimer = new TestStartCountdownTimer(this, this.timeUntilStart, statusText).start();
  }
  // At or after the end, only the loading dialog is opened here; the marks read below is started
  // regardless of this check.
  if (this.serverTime >= this.testModel.getEndTimestamp()) {
   showLoadingDialog();
   this.loadingDialog.show();
  }
  DatabaseReference markRef =
      this.databaseRef.child("Exam/LiveTests/StudentsMarks")
          .child(this.testModel.getTestId()).child(this.currentUser.getUid());
  // Reads this user's marks for the test once, handled by LiveTestInstructionListener tagged 0.
  markRef.addListenerForSingleValueEvent(new LiveTestInstructionListener(this, 0));
  this.databaseRef.child("Exam/LiveTests/Instructions")
      .child(this.testModel.getTestId())
      .addListenerForSingleValueEvent(new ValueTextListener(instructionText, 0));
  // This strict check is the exact complement of the one above, so exactly one of the two
  // dialog-opening blocks runs.
  if (this.serverTime < this.testModel.getEndTimestamp()) {
   showLoadingDialog();
   this.loadingDialog.show();
   CouponRepository.deepChildPath(this.databaseRef, "Exam", "LiveTests", "Devices", "Registered")
       .child(this.testModel.getTestId())
       .child(this.currentUser.getUid())
       .runTransaction(new DeviceRegistrationHandler(this));
  }
  this.finishReceiver = new ActionReceiver(this, 0);
  // On API 33 and later, registration goes through CompatUtils.registerLiveTestReceiver; older
  // versions use the plain registerReceiver overload.
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
   CompatUtils.registerLiveTestReceiver(this,
       this.finishReceiver,
       new IntentFilter("Finish"));
  } else {
   registerReceiver(this.finishReceiver,
       new IntentFilter("Finish"));
  }
 }

 @Override
 public final void onDestroy() {
  super.onDestroy();
  // A null timer means the countdown branch never ran, so there is nothing to cancel.
  CountDownTimer countDownTimer = this.countDownTimer;
  if (countDownTimer != null) {
   countDownTimer.cancel();
  }
  // Unregisters the receiver registered in onCreate.
  if (this.finishReceiver != null) {
   unregisterReceiver(this.finishReceiver);
  }
 }

 /**
  * Each call builds a new dialog and overwrites loadingDialog, so only the most recent dialog can
  * be reached through the field.
  */
 public final void showLoadingDialog() {
  View inflate = View.inflate(this, R.layout.dialog_layout_loading_view, null);
  AlertDialog.Builder builder = new AlertDialog.Builder(this);
  builder.setView(inflate);
  // Not cancelable, so Back or tapping outside won't close it; code holding the dialog has to
  // dismiss it.
  builder.setCancelable(false);
  this.loadingDialog = builder.create();
  this.loadingDialog.show();
 }
}
