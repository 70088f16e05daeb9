/*
 * Firebase Realtime Database handler. doTransaction adds the watch log's duration to the current
 * Long, or starts at the duration when none exists. onComplete clears "watchedVideoModel" from the
 * activity's preferences when no DatabaseError came back.
 */
package app.brateria.listeners;

import app.model.VideoWatchLog;

import com.quanetix.brateria.player.VideoPlayerActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;

public final class WatchTimeSyncHandler implements Transaction.Handler {
  public final VideoPlayerActivity activity;
  public final VideoWatchLog watchLog;

  public WatchTimeSyncHandler(VideoPlayerActivity videoPlayerActivity, VideoWatchLog videoWatchLog) {
    this.activity = videoPlayerActivity;
    this.watchLog = videoWatchLog;
  }

  @Override
  public final Transaction.Result doTransaction(MutableData mutableData) {
    MutableData mutableData1 = mutableData;
    Long l2 = mutableData1.getValue(Long.class);
    Long totalViews = l2 != null ? l2 + this.watchLog.getDuration() : this.watchLog.getDuration();
    mutableData1.setValue(totalViews);
    return Transaction.success(mutableData1);
  }

  @Override
  public final void onComplete(DatabaseError databaseError, boolean flag, DataSnapshot dataSnapshot) {
    // apply writes the preference change asynchronously, and a failed transaction leaves the entry
    // in place.
    if (databaseError == null) activity.prefs.edit().remove("watchedVideoModel").apply();
  }
}
