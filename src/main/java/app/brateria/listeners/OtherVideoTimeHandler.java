/*
 * Runs as a Firebase Realtime Database transaction handler: it reads the stored total, adds the
 * log's duration, and once the commit succeeds clears the saved watch log from the activity's
 * preferences.
 */
package app.brateria.listeners;

import app.model.VideoWatchLog;

import com.quanetix.brateria.player.VideoPlayerActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;

/**
 * Adds the saved watch minutes of a video outside any subject to its OtherVideos/VideoWise total.
 */
public final class OtherVideoTimeHandler implements Transaction.Handler {
  public final VideoPlayerActivity activity;
  public final VideoWatchLog watchLog;

  public OtherVideoTimeHandler(VideoPlayerActivity videoPlayerActivity, VideoWatchLog videoWatchLog) {
    this.activity = videoPlayerActivity;
    this.watchLog = videoWatchLog;
  }

  @Override
  public final Transaction.Result doTransaction(MutableData mutableData) {
    // The value is null when no total is stored yet, so the total starts at the log's duration;
    // with 30 stored and a duration of 5, it becomes 35.
    Long stored = mutableData.getValue(Long.class);
    mutableData.setValue(stored != null ? stored + this.watchLog.getDuration() : this.watchLog.getDuration());
    return Transaction.success(mutableData);
  }

  @Override
  public final void onComplete(DatabaseError databaseError, boolean flag, DataSnapshot dataSnapshot) {
    // Preferences are cleared only without an error, so a failed transaction keeps the saved log.
    if (databaseError == null) activity.prefs.edit().remove("watchedVideoModel").apply();
  }
}
