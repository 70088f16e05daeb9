/*
 * Realtime Database transaction handler that adds one to a numeric counter node, treating a
 * missing value as zero: the first run writes 1, and a stored 7 becomes 8. The completion callback
 * takes no action on success, failure or abort.
 */
package app.listeners;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;

public final class ClickCountTransaction implements Transaction.Handler {
    @Override
    public final Transaction.Result doTransaction(MutableData mutableData) {
        Long l = mutableData.getValue(Long.class);
        mutableData.setValue(l != null ? l.longValue() + 1 : 1L);
        return Transaction.success(mutableData);
    }

    @Override
    public final void onComplete(DatabaseError databaseError, boolean z, DataSnapshot dataSnapshot) {
    }
}
