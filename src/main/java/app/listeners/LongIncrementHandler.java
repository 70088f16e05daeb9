/*
 * Transaction handler that adds one to a numeric counter node; the database can rerun
 * doTransaction with fresh data when the node changed meanwhile, so the count is read inside each
 * attempt, e.g. a stored 4 commits as 5. The completion outcome is ignored.
 */
package app.listeners;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;

public final class LongIncrementHandler
    implements Transaction.Handler {
  // Add 1, starting from 1 when no value is stored
  @Override
  public final Transaction.Result doTransaction(MutableData mutableData) {
    Long likeCount = mutableData.getValue(Long.class);
    if (likeCount != null) {
      likeCount += 1;
      mutableData.setValue(likeCount);
    } else {
      mutableData.setValue(1L);
    }
    return Transaction.success(mutableData);
  }

  @Override
  public final void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot currentData) {
  }

}
