/*
 * Lists the chapters of the section named by the "subjectModel" and "sectionModel" arguments,
 * under the same class/subject/section path layout the Notes tab uses, but below "Chapters". A tap
 * hands the two models, the chapter and the hasAccess flag to the chapter screen, which decides
 * per video what plays.
 */
package app.main.core.fragments;

import android.content.Intent;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.quanetix.brateria.general_activities.ChapterVideosActivity;

import app.model.ChapterModel;
import app.model.SectionModel;
import app.model.SubjectModel;

/**
 * "Videos" tab of SectionHomeActivity: the section's chapters (Chapters/<classId>/<subjectId>/
 * <sectionId>); a chapter opens its videos in ChapterVideosActivity with the tab's hasAccess.
 */
public class VideosFragment extends ContentListFragment<ChapterModel> {

    @Override
    public Query query() {
        SubjectModel subject = (SubjectModel) requireArguments().getSerializable("subjectModel");
        SectionModel section = (SectionModel) requireArguments().getSerializable("sectionModel");
        // The class id comes from the subject model; the section model supplies only the section
        // id.
        return FirebaseDatabase.getInstance().getReference().child("Chapters").child(subject.getClassId())
                .child(subject.getSubjectId()).child(section.getSectionId());
    }

    @Override
    public Class<ChapterModel> modelClass() {
        return ChapterModel.class;
    }

    @Override
    public String nameOf(ChapterModel item) {
        return item.getChapterName();
    }

    @Override
    public void open(ChapterModel item) {
        // hasAccess defaults to false when the argument is absent. VideoClickListener then sends
        // every non-free video to the plan screen.
        startActivity(new Intent(getActivity(), ChapterVideosActivity.class)
                .putExtra("subjectModel", requireArguments().getSerializable("subjectModel"))
                .putExtra("sectionModel", requireArguments().getSerializable("sectionModel"))
                .putExtra("chapterModel", item)
                .putExtra("hasAccess", requireArguments().getBoolean("hasAccess", false)));
    }
}
