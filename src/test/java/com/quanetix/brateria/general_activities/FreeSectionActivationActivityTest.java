/*
 * Tests the activation form for a free section. activatePhysics writes an expireDate on science,
 * builds a free Physics section and a tapped video in memory, and opens the form through
 * StoreScreens.intentFor. fill types a name and a school, taps continue and idles. The main test
 * checks the access entry, a single zero-price purchase, the billing and account institute, and
 * that the tapped video opens with access. The second test checks each missing-field toast and
 * that nothing is written under Students.
 */
package com.quanetix.brateria.general_activities;

import android.content.Intent;
import android.widget.EditText;

import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.model.ClassModel;
import app.model.SectionModel;
import app.model.SubjectModel;
import app.model.VideoModel;

import static com.quanetix.brateria.general_activities.StoreScreens.intentFor;
import static com.quanetix.brateria.general_activities.StoreScreens.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class FreeSectionActivationActivityTest extends AppTest {
    /** The activation form of a free section, opened with a tapped video as the section screens open it. */
    private static FreeSectionActivationActivity activatePhysics() {
        // This is written before the science model is read, so the model and the access value
        // asserted later both carry this expireDate string.
        write("Data/Subjects/ClassSubjects/class10/science/expireDate", "1830000000000");
        SubjectModel science = model("Data/Subjects/ClassSubjects/class10/science", SubjectModel.class);
        // The section is built in memory rather than read from the database. A price of "0" marks
        // it as free, and the mrp is set separately.
        SectionModel physics = new SectionModel();
        physics.setSectionId("physics");
        physics.setSectionName("Physics");
        physics.setPrice("0");
        physics.setMrp("199");
        VideoModel video = new VideoModel();
        video.setVideoId("light1");
        video.setVideoName("Reflection of light");
        return start(FreeSectionActivationActivity.class, intentFor(FreeSectionActivationActivity.class)
                .putExtra("subjectModel", science).putExtra("classModel", model("Data/Classes/class10", ClassModel.class))
                .putExtra("sectionModel", physics).putExtra("videoModel", video).putExtra("chapterName", "Light"));
    }

    private static void fill(FreeSectionActivationActivity form, String name, String school) {
        ((EditText) form.findViewById(R.id.free_section_activation_name_tx_id)).setText(name);
        ((EditText) form.findViewById(R.id.free_section_activation_institute_name_tx_id)).setText(school);
        form.findViewById(R.id.free_section_activation_continue_btn_id).performClick();
        idle();
    }

    @Test
    public void aFreeSectionIsActivatedUntilTheSubjectsExpiryAndTheTappedVideoOpens() {
        FreeSectionActivationActivity form = activatePhysics();
        fill(form, "Ananya Das", "Cotton Collegiate School");
        // The access entry for physics holds exactly the subject's expireDate string.
        assertEquals("1830000000000", valueAt("Students/Access/student1/class10/science/physics"));
        Map<?, ?> purchases = (Map<?, ?>) valueAt("Students/Purchases/student1/science");
        assertEquals(1, purchases.size());
        // The purchase sits under a generated key, so the only value in the map is read.
        Map<?, ?> purchase = (Map<?, ?>) purchases.values().iterator().next();
        assertEquals("Physics", purchase.get("sectionName"));
        assertEquals("0", purchase.get("price"));
        // The purchase time equals the value stored at Others/CurrentTime.
        assertEquals(valueAt("Others/CurrentTime/currentTime"), purchase.get("time"));
        // The billing record is keyed by the same purchaseId as the purchase.
        Map<?, ?> billing = (Map<?, ?>) valueAt("Billing/Online/AfterPayment/student1/science/" + purchase.get("purchaseId"));
        assertEquals("Cotton Collegiate School", billing.get("institute"));
        assertEquals("Cotton Collegiate School", valueAt("AccountInfo/student1/institute"));
        Intent next = nextStarted();
        assertEquals(VideoAndDoubtActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("light1", ((VideoModel) next.getSerializableExtra("videoModel")).getVideoId());
        // The default is false, so this only passes if videoAccess is present and set to true.
        assertTrue(next.getBooleanExtra("videoAccess", false));
        assertTrue(form.isFinishing());
    }

    @Test
    public void theFormNeedsANameAndASchool() {
        FreeSectionActivationActivity form = activatePhysics();
        // The same form is submitted twice: first without a name, then without a school. Each
        // missing field shows its own toast.
        fill(form, "", "Cotton Collegiate School");
        assertEquals("Name required", ShadowToast.getTextOfLatestToast());
        fill(form, "Ananya Das", "");
        assertEquals("School/Collage name required", ShadowToast.getTextOfLatestToast());
        // Neither refused attempt wrote anything under Students.
        assertNull(valueAt("Students"));
    }
}
