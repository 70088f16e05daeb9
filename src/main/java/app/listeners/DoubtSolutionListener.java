/*
 * Pages a doubt's solutions from the Realtime Database into DoubtSolutionActivity, ten at a time.
 * onChildAdded counts each arriving child in offset. When the tenth arrives, it stores that
 * child's time and key as the cursor, clears doneMarker so later children are dropped, and sets
 * isLoading to allow another page. Once isFirstLoad is set, onLoadMore resets offset, appends a
 * null row and queries the next ten children by time from that cursor.
 */
package app.listeners;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.callbacks.PostedTask;
import repository.CouponRepository;
import app.model.SolutionItem;
import app.paging.LoadMoreCallback;
import com.quanetix.brateria.general_activities.DoubtSolutionActivity;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import listeners.MultiEventListener;

import java.util.ArrayList;

public final class DoubtSolutionListener implements LoadMoreCallback, ChildEventListener {

    private final DoubtSolutionActivity activity;

    public DoubtSolutionListener(DoubtSolutionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChildAdded(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {

        DoubtSolutionActivity a = activity;

        // A null doneMarker means the current page is complete, so children arriving after that
        // are ignored until doneMarker is set again.
        if (a.doneMarker == null) {
            return;
        }

        // The count comes before the null check, so a child that fails to map still uses one of
        // the ten slots.
        a.offset = a.offset + 1;

        SolutionItem model = snapshot.getValue(SolutionItem.class);

        if (model != null) {

            // The tenth child of a page marks where the next page starts
            if (a.offset == 10) {
                a.lastTime = model.getTime();
                a.lastKey = snapshot.getKey();
                a.doneMarker = null;
                a.isLoading = true;
            }

            ArrayList<String> keys = a.loadedKeys;
            // startAt is inclusive, so each following page begins with the previous page's tenth
            // child; this check drops that repeat, so such a page adds at most nine new rows.
            // Items with no solution id are never listed.
            if (model.getSolutionId() != null && !keys.contains(model.getSolutionId())) {
                keys.add(model.getSolutionId());

                a.solutionList.add(model);
                a.solutionAdapter.notifyDataSetChanged();

                try {
                    com.bumptech.glide.Glide.with(a)
                            .load(model.getImageUrl())
                            .preload();
                } catch (Exception ignore) {
                }
            }
        }
    }

    @Override
    public void onLoadMore() {

        DoubtSolutionActivity a = activity;

        if (!a.isFirstLoad) {
            return;
        }

        a.offset = 0;

        if (a.isLoading) {

            ArrayList<SolutionItem> list = a.solutionList;
            // The null entry is a placeholder row at the end; with ten items loaded it sits at
            // index 10, and newPos is 11, the size after adding it.
            list.add(null);
            int newPos = list.size();

            a.pendingList.clear();

            if (a.currentUser != null) {
                a.statusText = "called";
                a.listen(CouponRepository.childPath(a.databaseRef, "Data", "Doubts", "Solutions")
                        .child(a.doubtModel.getClassId())
                        .child(a.doubtModel.getSubjectId())
                        .child(a.doubtModel.getChapterId())
                        .child(a.doubtModel.getTopicId())
                        .child(a.doubtModel.getVideoId())
                        .child(a.currentUser.getUid())
                        .child(a.doubtModel.getDoubtId())
                        .orderByChild("time")
                        .startAt(a.lastTime.longValue())
                        .limitToFirst(10), new MultiEventListener(a, 22));
            }

            // A Handler built without a looper uses the current thread's looper. It runs
            // PostedTask three seconds later with that position and a page size of 10, whether or
            // not the query has returned.
            new Handler().postDelayed(new PostedTask(a, newPos, 10), 3000);

            // Cleared so repeated scroll callbacks issue no further query until the tenth child of
            // the new page sets it again.
            a.isLoading = false;
        }
    }

    @Override
    public void onChildChanged(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
    }

    @Override
    public void onChildRemoved(@NonNull DataSnapshot snapshot) {
    }

    @Override
    public void onChildMoved(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
    }

    @Override
    public void onCancelled(@NonNull DatabaseError error) {
    }
}
