/*
 * Lists the watch-time entries stored in the local SQLite table watch_table, in the reverse of the
 * order the query returns them. onCreate reads every row through WatchTimeHelper into records,
 * copies them backwards into reversedRecords, the list the HistorySessionAdapter holds, and then
 * refreshes the list. It also registers a receiver for the "Finish" broadcast that closes the
 * screen, and onDestroy unregisters it.
 */
package com.quanetix.brateria.general_activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanetix.brateria.R;

import app.courses.HistorySessionAdapter;
import storage.WatchTimeHelper;
import app.model.VideoOpenLog;

import java.util.ArrayList;
import java.util.List;

public class WatchTimeActivity extends AppCompatActivity {

    public HistorySessionAdapter adapter;
    /**
     * Rows in cursor order; only used to build reversedRecords.
     */
    public final List<VideoOpenLog> records = new ArrayList<>();
    /**
     * The list the adapter displays, so it must be filled before notifyDataSetChanged is called.
     */
    public final ArrayList<VideoOpenLog> reversedRecords = new ArrayList<>();
    public BroadcastReceiver finishReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_time);

        Toolbar toolbar = findViewById(R.id.watch_time_toolbar_id);
        RecyclerView recyclerView = findViewById(R.id.watch_time_rec_view_id);

        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayShowTitleEnabled(false);
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        supportActionBar.setDisplayShowHomeEnabled(true);
        supportActionBar.setDisplayShowCustomEnabled(true);
        toolbar.setNavigationOnClickListener(v -> finish());

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.single_toolbar_view_layout, null);
        supportActionBar.setCustomView(view);
        TextView text = view.findViewById(R.id.single_toolbar_view_id);
        text.setText(getString(R.string.watch_time));

        adapter = new HistorySessionAdapter(reversedRecords);

        recyclerView.setHasFixedSize(false);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        WatchTimeHelper databaseHelper = new WatchTimeHelper(this);
        SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM watch_table", null);
        // Column indexes are looked up once, before the loop; getColumnIndex returns -1 for a
        // column the table lacks.
        int date = cursor.getColumnIndex("Date");
        int watch = cursor.getColumnIndex("WatchTime");
        int open = cursor.getColumnIndex("OpenTime");

        // Each row becomes one VideoOpenLog holding its Date, WatchTime and OpenTime values as
        // strings.
        while (cursor.moveToNext()) {
            VideoOpenLog record = new VideoOpenLog();
            record.setDate(cursor.getString(date));
            record.setWatchTime(cursor.getString(watch));
            record.setOpenTime(cursor.getString(open));

            records.add(record);
            
            if (cursor.isAfterLast()) 
                break;
        }
        // The cursor and the helper are closed once all rows have been copied into memory.
        cursor.close();
        databaseHelper.close();

        // Fills the list back to front: for records [A, B, C], i=0 takes index 2 (C), i=1 takes B,
        // i=2 takes A.
        for (int i = 0; i < records.size(); i++) {
            reversedRecords.add(i, records.get((records.size() - i) - 1));
        }

        adapter.notifyDataSetChanged();
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // A second refresh, posted to run after the RecyclerView's pending layout pass.
                adapter.notifyDataSetChanged();
            }
        });

        // Any "Finish" broadcast (sent by SuccessActivity) closes this screen; the null check covers an intent sent without
        // an action.
        finishReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action != null && action.equals("Finish")) {
                    finish();
                }
            }
        };
        registerReceiver(finishReceiver, new IntentFilter("Finish"));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check keeps onDestroy from unregistering a receiver that was never created.
        if (finishReceiver != null) {
            unregisterReceiver(finishReceiver);
        }
    }

}
