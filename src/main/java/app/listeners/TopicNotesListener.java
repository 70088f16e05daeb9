/*
 * Pages one topic's notes into TopicNotesActivity, ten at a time, with the shared state on the
 * activity. onDataChange appends notes and, on the tenth child, saves that note's orderKey as
 * pageKey and sets isLoading. When isLoading is set, onLoadMore resets the counter, clears the
 * flag and queries the next ten after pageKey. The query reads under
 * Data/Notes/TopicNotes/class/subject/chapter/topic, and its results go to a MultiEventListener
 * with code 27.
 */
package app.listeners;

import repository.CouponRepository;
import app.model.NoteModel;
import app.paging.LoadMoreCallback;
import com.quanetix.brateria.general_activities.TopicNotesActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import listeners.MultiEventListener;

public final class TopicNotesListener implements LoadMoreCallback, ValueEventListener {
    public final TopicNotesActivity activity;

    public TopicNotesListener(TopicNotesActivity topicNotesActivity) {
        this.activity = topicNotesActivity;
    }

    @Override
    public void onLoadMore() {
        if (this.activity.isLoading) {
            this.activity.position = 0;
            // Cleared before the query is sent, so repeated scroll callbacks cannot issue it
            // twice. Only a later full page sets it again.
            this.activity.isLoading = false;
            // startAfter excludes pageKey itself, so no note repeats across pages.
            Query startAfter = CouponRepository.childPath(this.activity.databaseRef, "Data", "Notes", "TopicNotes")
                    .child(this.activity.subjectModel.getClassId())
                    .child(this.activity.subjectModel.getSubjectId())
                    .child(this.activity.chapterModel.getChapterId())
                    .child(this.activity.topicModel.getTopicId())
                    .orderByChild("orderKey")
                    .startAfter(this.activity.pageKey);
            startAfter.limitToFirst(10).addListenerForSingleValueEvent(new MultiEventListener(this.activity, 27));
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
            // Counted before the null check, so a child that fails to parse still counts toward
            // the ten.
            this.activity.position++;
            NoteModel noteModel = snapshot.getValue(NoteModel.class);
            if (noteModel != null) {
                if (noteModel.getNoteId() != null) {
                    this.activity.notes.add(noteModel);
                    this.activity.adapter.notifyItemInserted(this.activity.notes.size() - 1);
                }
                // A full page of ten was read: remember where the next page starts
                if (this.activity.position == 10) {
                    this.activity.pageKey = noteModel.getOrderKey();
                    this.activity.isLoading = true;
                }
            }
        }
    }
}
