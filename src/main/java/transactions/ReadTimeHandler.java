/*
 * Runs a Firebase transaction that adds the study log's duration to the number stored at the
 * handler's reference. When the transaction finishes without error, it removes the saved reading
 * entry from the app's shared preferences.
 */
package transactions;

import android.content.Context;

import app.model.StudyLog;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.quanetix.brateria.extra_activities.WebPDFViewActivity;

/**
 * Adds a saved note-reading time (minutes) to the user's total; the saved entry is then removed.
 */
public final class ReadTimeHandler implements Transaction.Handler {
  public final StudyLog studyLog;
  public final WebPDFViewActivity activity;

  public ReadTimeHandler(StudyLog studyLog, WebPDFViewActivity activity) {
    this.studyLog = studyLog;
    this.activity = activity;
  }

  @Override
  public final Transaction.Result doTransaction(MutableData mutableData) {
    Long stored = mutableData.getValue(Long.class);
    // A missing duration counts as 0, so the stored total is written back unchanged.
    long duration = studyLog.getDuration() != null ? studyLog.getDuration() : 0L;
    // With nothing stored the total becomes the duration itself: nothing stored and a duration of
    // 12 writes 12, while a stored 30 writes 42.
    mutableData.setValue(stored != null ? stored + duration : duration);
    return Transaction.success(mutableData);
  }

  @Override
  public final void onComplete(DatabaseError databaseError, boolean flag, DataSnapshot dataSnapshot) {
    // The entry is removed only when no database error is reported; after an error it stays saved.
    if (databaseError == null) {
      activity.getSharedPreferences("com.quanetix.brateria", Context.MODE_PRIVATE).edit().remove("readNoteModel").apply();
    }
  }
}
