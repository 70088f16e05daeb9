/*
 * Handles a click with an action picked by an integer type given at construction. Types 0 through
 * 11 finish the activity passed as target, and type 12 opens the doubt-creation screen from a
 * video doubt screen. Any other type bumps a Firestore visit counter and opens the expert review
 * screen from the home fragment. The target is typed as Object, so each caller must pair a type
 * with a target of the class that branch casts to.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.home.HomeFragment;
import app.home.MediumDataListener;
import com.quanetix.brateria.extra_activities.ExpertsReviewActivity;
import com.quanetix.brateria.general_activities.CreateDoubtActivity;
import com.quanetix.brateria.general_activities.FailureActivity;
import com.quanetix.brateria.general_activities.InfoDetailsActivity;
import com.quanetix.brateria.general_activities.MyCoursesActivity;
import com.quanetix.brateria.general_activities.MyPurchasesActivity;
import com.quanetix.brateria.general_activities.PDFActivity;
import com.quanetix.brateria.general_activities.PDFMaterialsActivity;
import com.quanetix.brateria.general_activities.ReferralCodeUserActivity;
import com.quanetix.brateria.general_activities.StorePlansActivity;
import com.quanetix.brateria.general_activities.SubjectHomeActivity;
import com.quanetix.brateria.general_activities.SubjectPlanActivity;
import com.quanetix.brateria.general_activities.TopicNotesActivity;
import com.quanetix.brateria.general_activities.TopicVideosActivity;
import com.quanetix.brateria.general_activities.VideoDoubtActivity;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;

public final class ActivityClickListener implements View.OnClickListener {

    /**
     * Chooses the switch branch in onClick; it cannot change after construction, so one instance
     * always performs the same action.
     */
    private final int type;
    /**
     * Must be an instance of the class cast in the branch for type, or the click throws
     * ClassCastException; nothing is checked at construction.
     */
    private final Object target;

    public ActivityClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onClick(View v) {

        switch (type) {
            case 0:
                ((FailureActivity) target).finish();
                break;
            case 1:
                ((InfoDetailsActivity) target).finish();
                break;
            case 2:
                ((MyCoursesActivity) target).finish();
                break;
            case 3:
                ((MyPurchasesActivity) target).finish();
                break;
            case 4:
                ((PDFActivity) target).finish();
                break;
            case 5:
                ((PDFMaterialsActivity) target).finish();
                break;
            case 6:
                ((ReferralCodeUserActivity) target).finish();
                break;
            case 7:
                ((StorePlansActivity) target).finish();
                break;
            case 8:
                ((SubjectHomeActivity) target).finish();
                break;
            case 9:
                ((SubjectPlanActivity) target).finish();
                break;
            case 10:
                ((TopicNotesActivity) target).finish();
                break;
            case 11:
                ((TopicVideosActivity) target).finish();
                break;
            case 12: {
                VideoDoubtActivity a = (VideoDoubtActivity) target;
                // Passes the screen's videoModel under the key "videoModel", which the receiving
                // screen must read with the same key.
                a.startActivity(new Intent(a, CreateDoubtActivity.class)
                        .putExtra("videoModel", a.videoModel));
                break;
            }
            default: {
                // No completion listener is attached, so a failed increment goes unreported and
                // the navigation below runs anyway. FieldValue.increment adds on the server, so
                // concurrent clicks are all counted.
                FirebaseFirestore.getInstance()
                        .collection("Counters")
                        .document("ExpertReview")
                        .update("totalVisits", FieldValue.increment(1L));

                MediumDataListener bridge = (MediumDataListener) target;
                // The bridge's owner field must hold a HomeFragment; the fragment's activity
                // supplies the Intent context.
                HomeFragment fragment = (HomeFragment) bridge.owner;
                fragment.startActivity(new Intent(fragment.getActivity(),
                        ExpertsReviewActivity.class));
                break;
            }
        }
    }
}
