package handlers;

import app.model.AppTimeModel;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.quanetix.brateria.extra_java_classes.BrateRia;

/**
 * Adds the saved session minutes to the user's app time of that month.
 */
public final class AppTimeTransaction implements Transaction.Handler {
  public final BrateRia app;
  public final AppTimeModel timeModel;

  public AppTimeTransaction(BrateRia app, AppTimeModel timeModel) {
    this.app = app;
    this.timeModel = timeModel;
  }

  @Override
  public final Transaction.Result doTransaction(MutableData mutableData) {
    Long stored = mutableData.getValue(Long.class);
    mutableData.setValue(stored != null ? stored + timeModel.getDuration() : timeModel.getDuration());
    return Transaction.success(mutableData);
  }

  @Override
  public final void onComplete(DatabaseError databaseError, boolean flag, DataSnapshot dataSnapshot) {
    // Once sent, the summary is removed so the next start does not send it again.
    if (databaseError == null) app.preferences.edit().remove("appTimeModel").apply();
  }
}
