/*
 * Tracks how long the app is in the foreground and reports usage to Firebase Realtime Database, as
 * the app's Application class. It registers itself for activity lifecycle callbacks and counts
 * started activities. When the count drops to zero outside a configuration change, the session is
 * added to totalWatchTime, written as a row of the local watch_table, and saved as minutes in an
 * AppTimeModel JSON under appTimeModel in shared preferences. The next onCreate reads that JSON
 * and uploads it through a transaction keyed by year, month and user id. onCreate also writes a
 * server timestamp, reads a force-update node and, when the stored lastVersion differs from the
 * installed version, records the user under that version.
 */
package com.quanetix.brateria.extra_java_classes;

import app.brateria.listeners.TaskCompleteListener;

import app.model.AppTimeModel;

import listeners.MultiEventListener;

import repository.CouponRepository;

import storage.WatchTimeHelper;

import app.events.Event;

import handlers.AppTimeTransaction;
import handlers.VersionSuccessListener;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class BrateRia extends Application implements Application.ActivityLifecycleCallbacks {
    @Override
    public final void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
        preferences = getSharedPreferences("com.quanetix.brateria",Context.MODE_PRIVATE);
        database  = FirebaseDatabase.getInstance().getReference();
        currentUser = FirebaseAuth.getInstance().getCurrentUser();
        // Gson returns null for a null string, so nothing is uploaded when no model was saved or
        // no user is signed in.
        AppTimeModel timeModel = new com.google.gson.Gson().fromJson(preferences.getString(
                "appTimeModel",null
        ), AppTimeModel.class);
        if (timeModel!=null && currentUser!=null) {
            // Keyed by the year and month saved with the model, not by the current ones.
            CouponRepository.childPath(database,"Data","Analytics","EngagementTime","AppTime")
                    .child(timeModel.getYear())
                    .child(timeModel.getMonth())
                    .child(currentUser.getUid())
                    .runTransaction(new AppTimeTransaction(BrateRia.this,timeModel));
        }
        CouponRepository.childPath(database,"Data","Others","ForceUpdate","BrateRia")
                .addListenerForSingleValueEvent(new MultiEventListener(BrateRia.this, 13));
        // ServerValue.TIMESTAMP makes the server fill in its own time, and the completion result
        // goes to TaskCompleteListener.
        CouponRepository.threeLevelChild(database,"Others","CurrentTime","currentTime")
                .setValue(ServerValue.TIMESTAMP).addOnCompleteListener(new TaskCompleteListener(BrateRia.this, 12));
        try {
            PackageInfo info=getPackageManager().getPackageInfo(getPackageName(),0);
            int version;
            // getLongVersionCode holds versionCodeMajor in its high 32 bits; the int cast keeps
            // only the low 32, which is the plain versionCode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                version=(int) info.getLongVersionCode();
            else
                version=info.versionCode;
            // A missing lastVersion reads as 0, so a first run logs the version unless the version
            // code is itself 0.
            if (preferences.getInt("lastVersion", 0) != version && currentUser != null) {
                database.child("Data").child("Analytics").child("AppVersion")
                        .child("VersionWiseUsers").child(String.valueOf(version)).
                        child(currentUser.getUid()).setValue(ServerValue.TIMESTAMP).
                        addOnSuccessListener(new VersionSuccessListener(BrateRia.this,version));
            }
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
    /**
     * Started activities minus stopped ones; 0 means no activity of the app is started.
     */
    public int activeActivityCount = 0;
    public FirebaseUser currentUser;
    public boolean changingConfigurations = false;
    public SharedPreferences preferences;
    public DatabaseReference database;
    /**
     * Null until the first activity start; the stop handler unboxes it.
     */
    public Long sessionStartTime;
    /**
     * Milliseconds summed over every session since the process started; nothing here resets it.
     */
    public long totalWatchTime;
    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
    @Override
    public final void onActivityStarted(Activity activity) {
        // Only the first start after everything stopped starts a session. After a configuration
        // change the old start time is kept, so rotation does not split a session.
        activeActivityCount++;
        if (activeActivityCount == 1){
            if (!changingConfigurations){
                sessionStartTime = System.currentTimeMillis();
            }
        }
    }
    @Override
    public final void onActivityResumed(Activity activity) {}
    @Override
    public final void onActivityPaused(Activity activity) {}
    @Override
    public final void onActivityStopped(Activity activity) {
        // Taken from the activity being stopped, before the count drops, and read again by the
        // next onActivityStarted.
        changingConfigurations = activity.isChangingConfigurations();
        activeActivityCount--;
        if (activeActivityCount == 0) {
            if (!changingConfigurations) {
                totalWatchTime+=System.currentTimeMillis()-sessionStartTime;
                // Splits the total into hours, remaining minutes and seconds: 3,725,000 ms gives 1
                // h, 62 - 60 = 2 min and 3725 - 3720 = 5 s, so the string is 01:02:05.
                String totalTimeString = String.format(Locale.ENGLISH,"%02d:%02d:%02d",
                        TimeUnit.MILLISECONDS.toHours(totalWatchTime),
                        TimeUnit.MILLISECONDS.toMinutes(totalWatchTime) -
                                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(totalWatchTime)),
                        TimeUnit.MILLISECONDS.toSeconds(totalWatchTime) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(totalWatchTime)));
                WatchTimeHelper dbHelper = new WatchTimeHelper(getApplicationContext());
                String date = preferences.getString("date", null);
                if (date == null || !formatDate(sessionStartTime).equals(date)) {
                    SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
                    // A null where clause deletes every row, so the table keeps only sessions that
                    // began on the stored day.
                    sqLiteDatabase.delete("watch_table", null, null);
                    preferences.edit().putString("date", formatDate(sessionStartTime)).apply();
                }
                String newWatchDate=formatDate(sessionStartTime);
                String newOpenTime = new SimpleDateFormat("hh:mm a", Locale.US).format(new Date(sessionStartTime));
                SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("Date", newWatchDate);
                values.put("WatchTime", totalTimeString);
                values.put("OpenTime", newOpenTime);
                values.put("WatchTimestamp", totalWatchTime);
                values.put("OpenTimestamp", sessionStartTime);
                sqLiteDatabase.insert("watch_table",null,values);
                sqLiteDatabase.close();
                // Year, month and day come from this timestamp, parsed as epoch milliseconds, not
                // from sessionStartTime.
                String timestampString = Event.getCurrentTimestamp(getApplicationContext());
                String newYear = new SimpleDateFormat("yyyy", Locale.US).format(new Date(Long.parseLong(timestampString)));
                String newMonth = new SimpleDateFormat("MMM", Locale.US).format(new Date(Long.parseLong(timestampString)));
                String newDay = new SimpleDateFormat("d",Locale.US).format(new Date(Long.parseLong(timestampString)));
                // Whole minutes, truncated, so 3,725,000 ms becomes 62.
                long totalTimeLong = TimeUnit.MILLISECONDS.toMinutes(totalWatchTime);
                AppTimeModel model=new AppTimeModel();
                model.setDuration(totalTimeLong);
                model.setDay(newDay);
                model.setMonth(newMonth);
                model.setYear(newYear);
                String json = new com.google.gson.Gson().toJson(model);
                // Replaces any model still stored, so the next onCreate reads only the latest one.
                preferences.edit().putString("appTimeModel",json).apply();
            }
        }
    }
    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
    @Override
    public final void onActivityDestroyed(Activity activity) {}
    /**
     * A new SimpleDateFormat is made on each call, so no formatter instance is shared; a null time
     * throws NullPointerException when it is unboxed.
     */
    public static String formatDate(Long time) {
        SimpleDateFormat dateFormat;
        dateFormat = new SimpleDateFormat("d MMM yyyy", Locale.US);
        return dateFormat.format(new Date(time));
    }
}
