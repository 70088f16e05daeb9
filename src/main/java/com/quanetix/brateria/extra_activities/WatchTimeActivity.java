/*
 * Lists watch-time records, newest first. onCreate reads every row of watch_table from the local
 * SQLite database into VideoOpenLog objects, copies them in reverse order into the list the
 * HistorySessionAdapter shows, notifies the adapter, and then posts an ActionRunner onto the
 * RecyclerView. A receiver for the "Finish" broadcast is registered in onCreate and unregistered
 * in onDestroy.
 */
package com.quanetix.brateria.extra_activities;

import app.callbacks.ClickHandler2;
import app.callbacks.ActionReceiver;

import app.model.VideoOpenLog;

import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanetix.brateria.R;

import base.HostActivity;

import java.util.ArrayList;

import app.tasks.ActionRunner;

import androidx.appcompat.app.ActionBar;

import compat.ReceiverCompat;

import androidx.recyclerview.widget.DividerItemDecoration;
import repository.CouponRepository;

import storage.WatchTimeHelper;

import app.courses.HistorySessionAdapter;

public class WatchTimeActivity extends HostActivity {

    /**
     * Rows in the order the query returns them.
     */
    public final ArrayList watchRecords = new ArrayList();
    /**
     * The adapter's list: watchRecords reversed.
     */
    public final ArrayList reversedRecords = new ArrayList();
    public HistorySessionAdapter adapter;
    public ActionReceiver finishReceiver;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_activity_watch);
        Toolbar toolbar = findViewById(R.id.watch_toolbar);
        RecyclerView recyclerView = findViewById(R.id.activity_recyclerview);
        setSupportActionBar(toolbar);
        ActionBar actionBar = this.getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        Drawable home_colors = getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp);
        home_colors.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
        this.getSupportActionBar().setHomeAsUpIndicator(home_colors);
        toolbar.setNavigationOnClickListener(new ClickHandler2(this, 24));
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customTitle = CouponRepository.inflateTitle(inflater, R.layout.actionbar_textview, null, actionBar, R.id.action_bar_title);
        TextView textView = (TextView) customTitle;
        textView.setText(getString(R.string.title_activity_watch_time));
        // Built over the still-empty reversed list, so it must be notified once that list is
        // filled.
        adapter = new HistorySessionAdapter(reversedRecords);
        recyclerView.setHasFixedSize(false);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // The database is opened and queried on the main thread inside onCreate.
        SQLiteDatabase cr = new WatchTimeHelper(this).getWritableDatabase();
        // No ORDER BY, so "newest first" holds only if SQLite returns rows in insertion order.
        Cursor cursor = cr.rawQuery("SELECT * FROM watch_table", null);
        // Each of Date, WatchTime and OpenTime must exist in watch_table, since getColumnIndex
        // gives -1 for a missing column.
        int dateIndex = cursor.getColumnIndex("Date");
        int watchTimeIndex = cursor.getColumnIndex("WatchTime");
        int openTimeIndex = cursor.getColumnIndex("OpenTime");
        while (cursor.moveToNext()) {
            VideoOpenLog openLog = new VideoOpenLog();
            openLog.setDate(cursor.getString(dateIndex));
            openLog.setWatchTime(cursor.getString(watchTimeIndex));
            openLog.setOpenTime(cursor.getString(openTimeIndex));
            this.watchRecords.add(openLog);
            if (cursor.isAfterLast()) {
                break;
            }
        }
        // The cursor is closed before the database it came from.
        cursor.close();
        cr.close();
        // Show the newest entries first.
        for (int i = 0; i < watchRecords.size(); i++) {
            // Maps index i to size-1-i; with 3 records, i=0 takes record 2, i=1 record 1 and i=2
            // record 0.
            reversedRecords.add(i, (VideoOpenLog) watchRecords.get((watchRecords.size() - i - 1)));
        }
        // Needed because the list changed after the adapter was attached.
        adapter.notifyDataSetChanged();
        // Queued on the view, so the runner runs on the main thread after onCreate returns.
        recyclerView.post(new ActionRunner(this, 24));

        finishReceiver = new ActionReceiver(this, 15);
        // On API 33 and above, registration goes through ReceiverCompat.register; below it, the
        // platform call is used with the same "Finish" filter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ReceiverCompat.register(this, finishReceiver, new IntentFilter("Finish"));
        } else {
            registerReceiver(finishReceiver, new IntentFilter("Finish"));
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Null only if onCreate did not get as far as creating the receiver.
        if (finishReceiver != null) {
            unregisterReceiver(finishReceiver);
        }
    }
}
