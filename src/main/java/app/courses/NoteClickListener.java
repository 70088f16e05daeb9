package app.courses;

import android.view.View;

import app.model.NoteModel;

public final class NoteClickListener implements View.OnClickListener {
    // tells the row button (0) and the row root (1) apart; both open the note
    public final int variant;
    public final CourseContentAdapter adapter;
    public final NoteModel noteModelntent;

    public NoteClickListener(CourseContentAdapter adapter,NoteModel noteModel,int variant){
        this.variant=variant;
        this.adapter=adapter;
        noteModelntent=noteModel;
    }
    @Override
    public void onClick(View view) {
        CourseContentAdapter.openNote(adapter,noteModelntent);
    }
}
