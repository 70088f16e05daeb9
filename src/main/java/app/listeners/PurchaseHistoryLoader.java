/*
 * Pages a signed-in user's purchase history into MyPurchasesActivity, keeping all paging state on
 * the activity. onLoadMore does work only while hasMore and loading are both set: it appends a
 * null entry, queries up to ten history records starting at cursorKey, posts a PostedTask three
 * seconds later and clears loading. onDataChange walks a page, counts its children in pageCount
 * and appends orders not seen before.
 */
package app.listeners;

import android.os.Handler;

import com.quanetix.brateria.general_activities.MyPurchasesActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import app.callbacks.PostedTask;
import app.firebase.ResultListener;
import app.model.PaymentOrder;
import app.paging.LoadMoreCallback;
import repository.CouponRepository;

public final class PurchaseHistoryLoader
    implements LoadMoreCallback, ValueEventListener {
  public final MyPurchasesActivity activity;

  public PurchaseHistoryLoader(MyPurchasesActivity myPurchasesActivity) {
    activity = myPurchasesActivity;
  }

  @Override
  public void onLoadMore() {
    if (activity.hasMore) {
      // pageCount restarts at zero before the loading check, so onDataChange counts each page from
      // one.
      activity.pageCount = 0;
      if (!activity.loading) {
        return;
      }

      activity.purchases.add(null);
      // PostedTask receives the list size measured after the null entry was added.
      final int purchaseSize = activity.purchases.size();

      activity.purchaseKeys.clear();

      // load page
      if (activity.currentUser != null) {
        // Skipped when nobody is signed in; the delayed task and the loading reset still run.
        CouponRepository
            .childPath(activity
                    .databaseRef, "Data", "Purchases", "PurchaseHistory")
            .child(activity.currentUser.getUid())
            .orderByChild("orderKey")
            .startAt(activity.cursorKey)
            .limitToFirst(10)
            .addListenerForSingleValueEvent(
                new ResultListener(activity, 25));
      }

      // The task runs on the thread that created this Handler, 3000 ms later, whether or not the
      // query has answered.
      new Handler().postDelayed(new PostedTask(activity, purchaseSize,
          11), 3000);

      // Stays false until a page yields a tenth item, so a short page stops further loads.
      activity.loading = false;
    }
  }

  // ValueEventListener ------------------------------------------------------------------------

  @Override
  public void onDataChange(DataSnapshot dataSnapshot) {
    if (dataSnapshot.exists()) {

      for (DataSnapshot snap : dataSnapshot.getChildren()) {
        activity.pageCount = activity.pageCount + 1;

        // create a paymentOrder object
        PaymentOrder paymentOrder = snap.getValue(PaymentOrder.class);

        if (paymentOrder != null) {
          // Only the tenth item of a page sets the cursor and allows the next load.
          if (activity.pageCount == 10) {
            // startAt is inclusive, so the next page begins with this same record; the id check
            // below keeps it from being shown twice.
            activity.cursorKey = snap.getKey();
            activity.lastKey = snap.getKey();

            activity.loading = true;
          }

          // protect from duplicates
          if (paymentOrder.getId() != null && !activity.historyItems.contains(paymentOrder.getId())) {
            activity.historyItems.add(paymentOrder.getId());
            activity.purchases.add(paymentOrder);
            activity.adapter.notifyDataSetChanged();
          }
        }
      }
    }
  }

  @Override
  public void onCancelled(DatabaseError databaseError) {
  }
}
