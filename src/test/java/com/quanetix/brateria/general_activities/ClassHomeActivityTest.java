/*
 * Tests the class page opened with the class10 model, the way a class card opens it. openClass is
 * shared by all three tests, and rows are fetched through HomeActivityTest.row. The tests check
 * that an ordinary subject row opens SubjectHomeActivity and that the additional subject in row 3
 * opens AdditionalVideosActivity. They also check that a banner tap opens InfoDetailsActivity and
 * increments a Firestore counter.
 */
package com.quanetix.brateria.general_activities;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.FirebaseFirestore;
import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import app.model.ClassModel;
import app.model.InfoBanner;
import app.model.SubjectModel;

import static org.junit.Assert.assertEquals;

public class ClassHomeActivityTest extends AppTest {
    /** The class page, opened as the home screen's class card opens it. */
    static ClassHomeActivity openClass() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassHomeActivity.class)
                .putExtra("classModel", model("Data/AllClasses/class10", ClassModel.class));
        return start(ClassHomeActivity.class, intent);
    }

    @Test
    public void listsTheSubjectsAndASubjectOpensItsHome() {
        ClassHomeActivity page = openClass();
        RecyclerView subjects = page.findViewById(R.id.classRecyclerView);
        // The list has four subject rows. Row 0 shows Mathematics with id maths, and row 3 is the
        // additional subject with id examtips.
        assertEquals(4, subjects.getAdapter().getItemCount());
        TextView name = HomeActivityTest.row(subjects, 0).findViewById(R.id.name);
        assertEquals("Mathematics", name.getText().toString());
        HomeActivityTest.row(subjects, 0).performClick();
        Intent next = nextStarted();
        assertEquals(SubjectHomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("maths", ((SubjectModel) next.getSerializableExtra("subjectModel")).getSubjectId());
    }

    @Test
    public void anAdditionalSubjectOpensItsVideos() {
        ClassHomeActivity page = openClass();
        RecyclerView subjects = page.findViewById(R.id.classRecyclerView);
        HomeActivityTest.row(subjects, 3).performClick();
        Intent next = nextStarted();
        assertEquals(AdditionalVideosActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("examtips", ((SubjectModel) next.getSerializableExtra("subjectModel")).getSubjectId());
    }

    @Test
    public void aBannerTapIsCountedAndOpensItsDetails() throws Exception {
        // The InformationClicks document is reset to an empty map before the page opens. The
        // class1 count therefore starts absent, so one tap must give exactly 1L.
        FirebaseFirestore.getInstance().collection("Counters").document("InformationClicks").set(new HashMap<>());
        ClassHomeActivity page = openClass();
        RecyclerView banners = page.findViewById(R.id.imagesrecyclerview);
        HomeActivityTest.row(banners, 0).performClick();
        Intent next = nextStarted();
        assertEquals(InfoDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The banner passed along records where it was tapped from, here class_info.
        assertEquals("class_info", ((InfoBanner) next.getSerializableExtra("infoModel")).getFrom());
        assertEquals(1L, FirebaseFirestore.getInstance().collection("Counters").document("InformationClicks")
                .get().getResult().get("class1"));
    }
}
