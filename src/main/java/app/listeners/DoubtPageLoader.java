/*
 * Pages the signed-in user's doubts for one video, ten at a time, using fields on
 * VideoDoubtActivity as shared state. onLoadMore queries
 * Data/Doubts/Questions/class/subject/chapter/topic/video/uid by key from activity.startKey and
 * hands the result to a MultiEventListener with code 29. onDataChange appends a page's children to
 * activity.doubts, skipping ids already in answerList, and re-arms loading only when a full page
 * of ten arrives.
 */
package app.listeners;

import android.os.Handler;

import app.callbacks.PostedTask;
import listeners.MultiEventListener;
import app.model.DoubtItem;
import app.paging.LoadMoreCallback;
import com.quanetix.brateria.general_activities.VideoDoubtActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.Iterator;

import repository.CouponRepository;

public final class DoubtPageLoader implements LoadMoreCallback,ValueEventListener {
    public final VideoDoubtActivity activity;

    public DoubtPageLoader(VideoDoubtActivity videoDoubtActivity) {

        this.activity = videoDoubtActivity;
    }


    @Override
    public void onLoadMore() {
        // Loads only when both hasMore and isRefreshing are true; isRefreshing is cleared below,
        // so further scroll events start no second query until a full page re-arms it.
        if (activity.hasMore){
            activity.position = 0;
            if (activity.isRefreshing){
                // A null item goes in before the query; pos is the list size including it and is
                // passed to the PostedTask run 3000 ms later.
                activity.doubts.add(null);
                int pos = activity.doubts.size();
                activity.pendingDoubts.clear();

                // Without a signed-in user no query is made, yet the delayed task is still posted
                // and isRefreshing still cleared.
                if (activity.user != null)
                {

                    CouponRepository.childPath(activity.database,"Data","Doubts","Questions")
                            .child(activity.subjectModel.getClassId()).child(activity.subjectModel.getSubjectId()).child(activity.chapterModel.getChapterId())
                            .child(activity.topicModel.getTopicId()).child(activity.videoModel.getVideoId()).child(activity.user.getUid()).orderByKey().startAt(activity.startKey)
                            .limitToFirst(10)
                            .addListenerForSingleValueEvent(new MultiEventListener(activity, 29));
                }

                (new Handler()).postDelayed(new PostedTask(activity,pos,13), 3000L);
                activity.isRefreshing = false;
            }
        }
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        if (snapshot.exists()) {
            Iterator<DataSnapshot> iterator = snapshot.getChildren().iterator();
            while (iterator.hasNext()) {
                activity.position = activity.position + 1;

                DataSnapshot innerSnapshot = iterator.next();
                DoubtItem doubtModel = innerSnapshot.getValue(DoubtItem.class);

                if (doubtModel != null) {
                    // The tenth child's key becomes the next start key. A page with fewer than ten
                    // children never sets isRefreshing, so loading stops.
                    if (activity.position == 10){
                        String iKey = innerSnapshot.getKey();
                        activity.startKey = iKey;
                        String iKey2 = innerSnapshot.getKey();
                        activity.endKey = iKey2;
                        activity.isRefreshing = true;
                    }
                    // startAt is inclusive, so a page read from startKey begins with the previous
                    // page's tenth child; the answerList check drops that repeat, so such pages
                    // add at most nine new items.
                    if (doubtModel.getDoubtId() != null && !activity.answerList.contains(doubtModel.getDoubtId())) {
                        activity.answerList.add(doubtModel.getDoubtId());
                        activity.doubts.add(doubtModel);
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
