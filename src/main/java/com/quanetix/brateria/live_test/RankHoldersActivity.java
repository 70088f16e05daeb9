/*
 * Lists the rank holders of one live test once its results are declared. onCreate compares the
 * serverTime from the Intent with the test's declareTimestamp. At or after declaration it shows
 * the solution button and reads the first twenty entries of this test's RankHolders node in key
 * order through RankHoldersListener. Before declaration it shows the result time and runs an
 * ExamCountdownTimer over the title, timer, result text and solution button. A RankHoldersListener
 * is also set as the adapter's loadMoreListener. The ranking counters and paging flags are public
 * fields with starting values set here.
 */
package com.quanetix.brateria.live_test;

import android.view.View;
import app.callbacks.ExamCountdownTimer;
import app.callbacks.DeferredTask;
import app.callbacks.RankHoldersClickListener;
import app.callbacks.RankHoldersListener;

import app.model.TestModel;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanetix.brateria.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import base.HostActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import androidx.appcompat.app.ActionBar;

import androidx.recyclerview.widget.DividerItemDecoration;
import repository.CouponRepository;

import app.courses.SolutionsAdapter;

public class RankHoldersActivity extends HostActivity {
 public static final int defaultFlag = 0;
 public DatabaseReference databaseRef;
 public String lastRankKey;
 public TestModel testModel;
 public AlertDialog loadingDialog;
 /**
  * Three separate lists; only rankItems is handed to the adapter in onCreate.
  */
 public final ArrayList rankItems = new ArrayList();
 public final ArrayList holderItems = new ArrayList();
 public CountDownTimer countDownTimer;
 public int pageIndex = 0;
 /**
  * Paging flags start as more data expected and no load running.
  */
 public boolean hasMore = true;
 public SolutionsAdapter rankAdapter;
 public boolean isLoading = false;
 public final ArrayList rankList = new ArrayList();
 /**
  * Ranking counters start at marks 1, rank 1 and previous marks 0.
  */
 public long currentMarks = 1L;
 public int currentRank = 1;
 public long previousMarks = 0L;
 public String selectedKey;
 public long serverTime;
 public boolean headerAdded = false;

 public RankHoldersActivity() {
  FirebaseAuth.getInstance().getCurrentUser();
 }

 @Override
 public final void onCreate(Bundle bundle) {
  super.onCreate(bundle);
  setContentView(R.layout.activity_test_rank_holders);
  RecyclerView recyclerView = findViewById(R.id.recyclerview_rank_holders);
  Toolbar toolbar = findViewById(R.id.toolbar_rank_holders_list_activity);
  TextView titleText = findViewById(R.id.testname_rank_holder_list_activity);
  TextView timerText = findViewById(R.id.countdowm_rank_holders_list_activity);
  Button solutionButton = findViewById(R.id.view_solution_rank_holder_listactivity);
  TextView resultText = findViewById(R.id.result_rank_holders_list_activity);
  this.testModel = (TestModel) getIntent().getSerializableExtra("testModel");
  // With no serverTime extra this is 0, which is below any positive declare time, so the countdown
  // branch runs.
  this.serverTime = getIntent().getLongExtra("serverTime", 0L);
  Point size = new Point();
  getWindowManager().getDefaultDisplay().getSize(size);
  // The screen size in pixels is passed to the adapter as screenWidth and screenHeight below.
  int width = size.x;
  int height = size.y;
  setSupportActionBar(toolbar);
  ActionBar supportActionBar = getSupportActionBar();
  // The built-in title is hidden; the custom title view inflated below shows "Rank Holders"
  // instead.
  supportActionBar.setDisplayShowTitleEnabled(false);
  supportActionBar.setDisplayHomeAsUpEnabled(true);
  supportActionBar.setDisplayShowCustomEnabled(true);
  supportActionBar.setDisplayShowHomeEnabled(true);
  Drawable drawable = getResources().getDrawable(R.drawable.back);
  Resources resources = getResources();
  drawable.setColorFilter(resources.getColor(R.color.light_black_color),
      PorterDuff.Mode.SRC_ATOP);
  getSupportActionBar().setHomeAsUpIndicator(drawable);
  toolbar.setNavigationOnClickListener(new RankHoldersClickListener(this, 0));
  TextView textView =
      (TextView) CouponRepository.inflateTitle((LayoutInflater) getSystemService("layout_inflater"), R.layout.activity_title, null, supportActionBar,
          R.id.activity_title_id);
  textView.setText("Rank Holders");
  this.rankAdapter = new SolutionsAdapter(this, this.rankItems);
  SolutionsAdapter adapter = this.rankAdapter;
  adapter.screenWidth = width;
  adapter.screenHeight = height;
  this.databaseRef = FirebaseDatabase.getInstance().getReference();
  recyclerView.setHasFixedSize(false);
  recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
  recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
  // Must be called before setAdapter, because RecyclerView.Adapter throws IllegalStateException
  // when stable IDs are changed while observers are registered.
  this.rankAdapter.setHasStableIds(true);
  recyclerView.setAdapter(this.rankAdapter);
  solutionButton.setOnClickListener(new RankHoldersClickListener(this, 1));
  this.rankAdapter.loadMoreListener = new RankHoldersListener(this);
  // Rank holders are listed only once the result declare time has passed
  if (this.serverTime >= this.testModel.getDeclareTimestamp()) {
   // selectedKey is still null at this point in onCreate, so the else branch loads the first page.
   if (this.selectedKey != null) {
    pageIndex = 0;
   } else {
    solutionButton.setVisibility(View.VISIBLE);
    loadRankHolders();
   }
  } else {
   titleText.setVisibility(View.VISIBLE);
   timerText.setVisibility(View.VISIBLE);
   // Example: a declare time of 5,000,000 ms and a server time of 4,000,000 ms leave 1,000,000 ms
   // for the countdown.
   long timeRemaining = this.testModel.getDeclareTimestamp() - this.serverTime;
   if (timeRemaining > 0) {
    resultText.setVisibility(View.VISIBLE);
    Long declareTimestamp = this.testModel.getDeclareTimestamp();
    resultText.setText("Result time: " + new SimpleDateFormat("h:mm a, EEE, d MMM yyyy", Locale.US).format(new Date(declareTimestamp)));
   }
   ExamCountdownTimer countdownTimer =
       new ExamCountdownTimer(this,
           timeRemaining,
           timerText,
           solutionButton,
           titleText,
           resultText);
   // start() returns the timer, which is kept so onDestroy can cancel it.
   this.countDownTimer = countdownTimer.start();
  }
  // DeferredTask tagged 6 runs after onCreate returns, once the RecyclerView processes its queued
  // messages.
  recyclerView.post(new DeferredTask(this, 6));
 }

 @Override
 public final void onDestroy() {
  super.onDestroy();
  // Cancelling stops pending ticks from touching views after the activity is destroyed.
  CountDownTimer countDownTimer = this.countDownTimer;
  if (countDownTimer != null) {
   countDownTimer.cancel();
  }
 }

 /**
  * orderByKey sorts keys that parse as 32-bit integers numerically first, then the rest
  * lexicographically. limitToFirst(20) keeps the first twenty in that order, read once.
  */
 public final void loadRankHolders() {
  this.databaseRef.child("Exam/LiveTests/RankHolders")
      .child(this.testModel.getTestId())
      .orderByKey()
      .limitToFirst(20).addListenerForSingleValueEvent(new RankHoldersListener(this));
 }
}
