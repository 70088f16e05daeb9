/*
 * Builds a screen with two lists filled from the Firebase Realtime Database: a vertical list of
 * tests read from Exam/LiveTests/AllTests, and a horizontal carousel read from the LiveTests Info
 * node. Each adapter is handed one of the activity's final lists (testItems or bannerItems). The
 * reads use LiveTestDataListener tagged 1 for tests and 0 for the carousel. The carousel also gets
 * a Glide image preloader, an auto-scroll listener, a touch listener, and an AutoScrollRunnable
 * posted on the main-thread handler.
 */
package com.quanetix.brateria.live_test;

import app.callbacks.AdapterRefreshTask;
import app.callbacks.AllLiveTestListener;
import app.callbacks.AutoScrollListener;
import app.callbacks.LiveTestDataListener;
import scrolling.AutoScrollRunnable;
import app.callbacks.TouchResetListener;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanetix.brateria.R;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import base.HostActivity;

import java.util.ArrayList;

import repository.CouponRepository;
import androidx.recyclerview.widget.DividerItemDecoration;

import app.courses.InfoAdapter;
import app.courses.TestListAdapter;

public class AllLiveTestActivity extends HostActivity {
 public TestListAdapter testAdapter;
 public DatabaseReference databaseRef;
 /**
  * Final, so the list object given to each adapter in onCreate stays in the field for the
  * activity's lifetime.
  */
 public final ArrayList testItems = new ArrayList();
 public final ArrayList bannerItems = new ArrayList();
 public InfoAdapter horizontalAdapter;
 /**
  * Paging state starts with no cursor (lastOrderKey null), no load in progress, pageIndex 0 and
  * currentPage 1.
  */
 public int pageIndex = 0;
 public String lastOrderKey;
 public boolean isLoading = false;
 /**
  * Tied to the main looper, so the carousel runnable posted through it runs on the UI thread.
  */
 public final Handler mainHandler = new Handler(Looper.getMainLooper());
 public int currentPage = 1;
 public AutoScrollRunnable refreshTask;

 @Override
 public final void onCreate(Bundle bundle) {
  super.onCreate(bundle);
  setContentView(R.layout.activity_all_live_tests);
  RecyclerView testRecycler = findViewById(R.id.recyclerview_all_live_tests);
  RecyclerView bannerRecycler = findViewById(R.id.all_live_tests_carousel_recyclerview);
  Point size = new Point();
  getWindowManager().getDefaultDisplay().getSize(size);
  this.databaseRef = FirebaseDatabase.getInstance().getReference();
  this.testAdapter = new TestListAdapter(this, this.testItems);
  testRecycler.setHasFixedSize(false);
  testRecycler.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
  testRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
  testRecycler.setAdapter(this.testAdapter);
  // The list adapter's host is an AllLiveTestListener built on this activity; it is set after
  // setAdapter.
  this.testAdapter.host = new AllLiveTestListener(this);
  // When a page cursor is already set, the first page is not queried and only pageIndex is reset.
  if (this.lastOrderKey != null) {
   this.pageIndex = 0;
  } else {
   // limitToFirst(10) returns only the ten children with the lowest orderKey values, read once
   // rather than kept live.
   this.databaseRef.child("Exam/LiveTests/AllTests").orderByChild("orderKey").limitToFirst(10).addListenerForSingleValueEvent(new LiveTestDataListener(this, 1));
  }
  LinearLayoutManager layoutManager2 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
  bannerRecycler.setHasFixedSize(false);
  this.horizontalAdapter = new InfoAdapter(this, this.bannerItems);
  bannerRecycler.setLayoutManager(layoutManager2);
  bannerRecycler.setAdapter(this.horizontalAdapter);
  // With RecyclerViewPreloader, AllLiveTestListener supplies the models to preload, images are
  // requested at a fixed 1024 by 768 size, and at most 10 items ahead are preloaded while
  // scrolling.
  com.bumptech.glide.util.FixedPreloadSizeProvider imageLoadSettings = new com.bumptech.glide.util.FixedPreloadSizeProvider(1024, 768);
  AllLiveTestListener allLiveTestListener = new AllLiveTestListener(this);
  bannerRecycler.addOnScrollListener(new com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader(com.bumptech.glide.Glide.with(this), allLiveTestListener, imageLoadSettings, 10));
  // Built before being posted below, so refreshTask holds the same runnable the handler will run.
  this.refreshTask = new AutoScrollRunnable(0, this, bannerRecycler);
  bannerRecycler.addOnScrollListener(new AutoScrollListener(this, layoutManager2, 0));
  bannerRecycler.addOnItemTouchListener(new TouchResetListener(this, 0));
  // Carousel auto-scroll starts after a delay
  this.mainHandler.postDelayed(this.refreshTask, 4000);
  // No limit is applied, so every child of the carousel node is read in orderKey order in one
  // event.
  CouponRepository.deepChildPath(this.databaseRef, "Data", "Info", "LiveTests", "Info").orderByChild("orderKey").addListenerForSingleValueEvent(new LiveTestDataListener(this, 0));
  // post() queues each AdapterRefreshTask on its RecyclerView's message queue, so it runs after
  // the current onCreate pass rather than inside it.
  testRecycler.post(new AdapterRefreshTask(this, 0));
  bannerRecycler.post(new AdapterRefreshTask(this, 1));
 }
}
