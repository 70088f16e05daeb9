/*
 * Lists a section's notes through the ContentListFragment hooks, reading the path ids from the
 * "subjectModel" and "sectionModel" arguments. On a tap, open picks one of three screens from the
 * access flags and the note's docUrl. Every route gets the same three model extras copied from the
 * arguments, so the next screen has the same class, subject and section context.
 */
package app.main.core.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.quanetix.brateria.extra_activities.ViewTextNoteActivity;
import com.quanetix.brateria.extra_activities.WebPDFDownloadAndViewActivity;
import com.quanetix.brateria.general_activities.SectionBuyActivity;

import app.model.NoteModel;
import app.model.SectionModel;
import app.model.SubjectModel;

/**
 * "Notes" tab of SectionHomeActivity: the section's notes (Notes/<classId>/<subjectId>/
 * <sectionId>). With hasAccess or noteAccess a note opens (a PDF when it has a docUrl, else as
 * text, with the same extras FreeSectionActivationActivity gives); otherwise the section's buy
 * screen opens.
 */
public class NotesFragment extends ContentListFragment<NoteModel> {

    @Override
    public Query query() {
        // Both models must be in the arguments. The class id is taken from the subject, not the
        // section.
        SubjectModel subject = (SubjectModel) requireArguments().getSerializable("subjectModel");
        SectionModel section = (SectionModel) requireArguments().getSerializable("sectionModel");
        return FirebaseDatabase.getInstance().getReference().child("Notes").child(subject.getClassId())
                .child(subject.getSubjectId()).child(section.getSectionId());
    }

    @Override
    public Class<NoteModel> modelClass() {
        return NoteModel.class;
    }

    @Override
    public String nameOf(NoteModel item) {
        return item.getDocName();
    }

    @Override
    public void open(NoteModel item) {
        Bundle args = requireArguments();
        // Read on its own because it is forwarded as its own extra, while noteAccess only gates
        // the branch.
        boolean hasAccess = args.getBoolean("hasAccess", false);
        Intent intent;
        // Example: hasAccess false and noteAccess true open the viewer with noteAccess true and
        // hasAccess false. Both false go to the buy screen.
        if (hasAccess || args.getBoolean("noteAccess", false)) {
            // A docUrl that is null or empty picks ViewTextNoteActivity; any other value picks the
            // PDF viewer. On this branch noteAccess is always sent as true.
            intent = new Intent(getActivity(), item.getDocUrl() != null && !TextUtils.isEmpty(item.getDocUrl())
                    ? WebPDFDownloadAndViewActivity.class : ViewTextNoteActivity.class)
                    .putExtra("noteModel", item).putExtra("noteAccess", true).putExtra("hasAccess", hasAccess);
        } else {
            // The buy screen gets no note, only the three models added below.
            intent = new Intent(getActivity(), SectionBuyActivity.class);
        }
        // getSerializable returns null for a missing key, so an absent "classModel" is forwarded
        // as a null extra.
        startActivity(intent.putExtra("classModel", args.getSerializable("classModel"))
                .putExtra("subjectModel", args.getSerializable("subjectModel"))
                .putExtra("sectionModel", args.getSerializable("sectionModel")));
    }
}
