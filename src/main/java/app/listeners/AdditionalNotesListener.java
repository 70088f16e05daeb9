/*
 * Pages the additional notes of one class and subject out of the realtime database into the
 * activity's notes list. Each request asks for up to ten records ordered by orderKey, starting
 * after the stored cursor. onDataChange appends each record that has a note id. On the tenth child
 * of a page it saves that record's orderKey as the cursor and sets isLoading, which is what lets
 * the next onLoadMore fire. onLoadMore hands its query results to a MultiEventListener built with
 * the activity. All paging state (isLoading, currentPage, lastKey) lives on the activity.
 */
package app.listeners;

import app.model.NoteModel;
import app.paging.LoadMoreCallback;
import com.quanetix.brateria.general_activities.AdditionalNotesActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import listeners.MultiEventListener;

public final class AdditionalNotesListener implements LoadMoreCallback, ValueEventListener {
    public final AdditionalNotesActivity activity;

    public AdditionalNotesListener(AdditionalNotesActivity additionalNotesActivity) {
        this.activity = additionalNotesActivity;
    }

    @Override
    public void onLoadMore() {
        // isLoading here means another page may exist, and it becomes true only after a full page
        // of ten has arrived. Clearing it before the query means a second scroll event during the
        // request sends no duplicate query.
        if (activity.isLoading) {
            activity.currentPage = 0;
            activity.isLoading = false;
            activity.database.child("Data").child("Notes")
                    .child("AdditionalNotes").child(activity.subjectModel.getClassId())
                    .child(activity.subjectModel.getSubjectId())
                    .orderByChild("orderKey").startAfter(activity.lastKey).limitToFirst(10)
                    .addListenerForSingleValueEvent(new MultiEventListener(activity, 18));
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        for (DataSnapshot snap : snapshot.getChildren()) {
            // The child is counted before the null checks, so one that fails to map or has no note
            // id still takes one of the ten slots.
            activity.currentPage++;
            NoteModel model = snap.getValue(NoteModel.class);
            if (model != null) {
                if (model.getNoteId() != null) {
                    activity.notes.add(model);
                    activity.notesAdapter.notifyItemInserted(activity.notes.size() - 1);
                }
                // A short page never reaches ten, so isLoading stays false and paging stops; for
                // example, a page of 7 records ends the list after the seventh.
                if (activity.currentPage == 10) {
                    activity.lastKey = model.getOrderKey();
                    activity.isLoading = true;
                }
            }
        }
    }
}
