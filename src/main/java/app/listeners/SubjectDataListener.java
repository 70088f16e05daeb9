/*
 * Fills the subject home screen from two database reads, chosen by mode. Mode 0 maps each child to
 * a ChapterModel and gathers its Topics children into a list sorted with ItemComparator. The list
 * is attached to the chapter, and chapters that have an id are added to the chapter adapter one
 * row at a time. Any other mode adds each child as an InfoBanner tagged with the origin
 * subject_info and the subject's class and subject ids, then notifies the info adapter. Cancelled
 * reads are ignored.
 */
package app.listeners;

import androidx.annotation.NonNull;

import sorting.ItemComparator;
import app.model.ChapterModel;
import app.model.InfoBanner;
import app.model.TopicModel;
import com.quanetix.brateria.general_activities.SubjectHomeActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Collections;

public final class SubjectDataListener implements ValueEventListener {

    public final int mode;
    public final SubjectHomeActivity activity;

    public SubjectDataListener(SubjectHomeActivity subjectHomeActivity, int index) {
        this.mode = index;
        this.activity = subjectHomeActivity;
    }

    @Override
    public final void onDataChange(@NonNull DataSnapshot dataSnapshot) {
        switch (mode) {
            case 0:
                if (dataSnapshot.exists()) {
                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                        ChapterModel model = snapshot.getValue(ChapterModel.class);
                        // A fresh list per chapter keeps each chapter's topics separate.
                        ArrayList<TopicModel> list = new ArrayList<>();
                        for (DataSnapshot snap : snapshot.child("Topics").getChildren()) {
                            TopicModel topicModel = snap.getValue(TopicModel.class);
                            list.add(topicModel);
                        }
                        // Sorting happens before the list is attached, so the adapter only ever
                        // sees ordered topics.
                        Collections.sort(list, new ItemComparator(10));
                        model.setTopicModelList(list);
                        // A chapter without an id is dropped here, after its topics have already
                        // been read and sorted.
                        if (model.getChapterId() != null) {
                            activity.chapters.add(model);
                            activity.chapterAdapter.notifyItemInserted(activity.chapters.size() - 1);
                        }
                    }
                }
                break;

            default:
                if (dataSnapshot.exists()) {
                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                        InfoBanner model = snapshot.getValue(InfoBanner.class);
                        // The banner is added before its fields are set; the list holds the same
                        // object, so the fields are filled in before the adapter is notified.
                        activity.infoItems.add(model);
                        model.setFrom("subject_info");
                        model.setClassId(activity.subject.getClassId());
                        model.setSubjectId(activity.subject.getSubjectId());
                        activity.infoAdapter.notifyItemInserted(activity.infoItems.size() - 1);
                    }
                }
                break;
        }
    }

    @Override
    public final void onCancelled(@NonNull DatabaseError databaseError) {
        switch (mode) {
            case 0:
                break;

            default:
                break;
        }
    }
}
