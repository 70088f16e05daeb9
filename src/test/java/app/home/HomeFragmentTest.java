/*
 * Robolectric tests of HomeActivity's home tab against the sample database. Each test starts the
 * activity and taps a banner, row, rating or view. It then checks the activity the app asked to
 * start, that intent's extras, and the Firestore counters or database paths the tap wrote. Counter
 * documents are emptied first, so a single tap must leave a count of exactly 1. The review strip
 * is checked twice: scrolled to load each post, once directly and once after leaving and returning
 * to the home tab.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.firestore.FirebaseFirestore;
import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;
import com.quanetix.brateria.extra_activities.ExpertsReviewActivity;
import com.quanetix.brateria.extra_activities.FeedbackActivity;
import com.quanetix.brateria.extra_activities.FormActivity;
import com.quanetix.brateria.general_activities.HomeActivity;
import com.quanetix.brateria.general_activities.HomeActivityTest;
import com.quanetix.brateria.general_activities.InfoDetailsActivity;
import com.quanetix.brateria.general_activities.SelectMediumActivity;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import app.model.ClassModel;
import app.model.InfoBanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HomeFragmentTest extends AppTest {
    /**
     * Calls getResult() on the read's task at once, so it relies on that task already being
     * complete when get() returns it.
     */
    private static Object counter(String document, String field) {
        return FirebaseFirestore.getInstance().collection("Counters").document(document).get().getResult().get(field);
    }

    /**
     * Overwrites the document with an empty map, so its counters start absent and one tap must
     * leave exactly 1.
     */
    private static void counters(String document) {
        FirebaseFirestore.getInstance().collection("Counters").document(document).set(new HashMap<>());
    }

    @Test
    public void anInfoBannerTapIsCountedAndOpensItsDetails() {
        counters("InformationClicks");
        HomeActivity home = start(HomeActivity.class);
        HomeActivityTest.row(home.findViewById(R.id.info_recycler_view), 0).performClick();
        Intent next = nextStarted();
        assertEquals(InfoDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("home_info", ((InfoBanner) next.getSerializableExtra("infoModel")).getFrom());
        // 1L rather than 1, because assertEquals compares boxed objects here and an Integer never
        // equals the Long the counter reads back as.
        assertEquals(1L, counter("InformationClicks", "home1"));
    }

    @Test
    public void theWebBannerTapIsCountedAndOpensTheForm() {
        counters("HomeWebBanner");
        HomeActivity home = start(HomeActivity.class);
        home.findViewById(R.id.image_banner).performClick();
        Intent next = nextStarted();
        assertEquals(FormActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://example.invalid/forms/scholarship-2027", ((InfoBanner) next.getSerializableExtra("infoModel")).getWebPageUrl());
        assertEquals("home_info", ((InfoBanner) next.getSerializableExtra("infoModel")).getFrom());
        assertEquals(1L, counter("HomeWebBanner", "totalVisits"));
    }

    @Test
    public void theExpertsBannerOpensTheReviews() {
        counters("ExpertReview");
        HomeActivity home = start(HomeActivity.class);
        home.findViewById(R.id.posts_img).performClick();
        assertEquals(ExpertsReviewActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void englishMediumListsItsClassesWithoutTheReviews() {
        // Set before start so HomeActivity reads english while building its lists. The sample data
        // then gives a single class, class9, and a hidden review strip.
        pickMedium("english");
        HomeActivity home = start(HomeActivity.class);
        RecyclerView classes = home.findViewById(R.id.courses_recycler_view);
        assertEquals(1, classes.getAdapter().getItemCount());
        HomeActivityTest.row(classes, 0).performClick();
        assertEquals("class9", ((ClassModel) nextStarted().getSerializableExtra("classModel")).getClassId());
        assertEquals(View.GONE, home.findViewById(R.id.student_recycler_view).getVisibility());
    }

    @Test
    public void theReviewStripShowsThePosts() {
        HomeActivity home = start(HomeActivity.class);
        RecyclerView reviews = home.findViewById(R.id.student_recycler_view);
        assertEquals(View.VISIBLE, reviews.getVisibility());
        // The strip loads the next post as its last row shows: scroll it as a user does.
        for (int i = 0; i < 5; i++) {
            // Extra rounds after the last post keep scrolling to the end, and the count must still
            // be 3, so any repeated load would show up as extra rows.
            reviews.scrollToPosition(reviews.getAdapter().getItemCount() - 1);
            idle();
        }
        assertEquals(3, reviews.getAdapter().getItemCount());
    }

    @Test
    public void theReviewStripShowsEachPostOnceAfterReturningHome() {
        HomeActivity home = start(HomeActivity.class);
        BottomNavigationView nav = home.findViewById(R.id.home_bottom_navigation);
        // Leaves for the store tab and comes back before scrolling. The same count of 3 then shows
        // that returning home added no post twice.
        nav.findViewById(R.id.store).performClick();
        idle();
        nav.findViewById(R.id.nav_home).performClick();
        idle();
        RecyclerView reviews = home.findViewById(R.id.student_recycler_view);
        for (int i = 0; i < 5; i++) {
            reviews.scrollToPosition(reviews.getAdapter().getItemCount() - 1);
            idle();
        }
        assertEquals(3, reviews.getAdapter().getItemCount());
    }

    @Test
    public void aLowRatingIsStoredAndAsksForFeedbackAFullOneOpensTheStore() {
        HomeActivity home = start(HomeActivity.class);
        RatingBar bar = home.findViewById(R.id.rating_bar);
        // Three stars must reveal the submit button. Submitting stores the rating under
        // Rating/LessStar at an id, which the feedback intent carries as its id extra.
        rate(bar, 3);
        assertEquals(View.VISIBLE, home.findViewById(R.id.submit_btn).getVisibility());
        home.findViewById(R.id.submit_btn).performClick();
        idle();
        Intent feedback = nextStarted();
        assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        Map<?, ?> stored = (Map<?, ?>) valueAt("Rating/LessStar/" + feedback.getStringExtra("id"));
        assertEquals(STUDENT, stored.get("uid"));
        // A full rating takes the other branch: a view intent instead of the feedback screen, and
        // Rating/5Star holding one child afterwards.
        rate(bar, 5);
        home.findViewById(R.id.submit_btn).performClick();
        idle();
        assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());
        assertEquals(1, ((Map<?, ?>) valueAt("Rating/5Star")).size());
    }

    @Test
    public void theMediumBoxReturnsToTheMediumChoice() {
        HomeActivity home = start(HomeActivity.class);
        home.findViewById(R.id.rate_linear_layout).performClick();
        assertEquals(SelectMediumActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Tapping must both open SelectMediumActivity and finish the home activity.
        assertTrue(home.isFinishing());
    }

    private static void rate(RatingBar bar, float stars) {
        bar.setRating(stars);
        // RatingBar reports a programmatic setRating with fromUser false, so the listener is
        // called again with true, as a touch reports it.
        bar.getOnRatingBarChangeListener().onRatingChanged(bar, stars, true);
    }

    /** The medium as SelectMediumActivity keeps it. */
    private static void pickMedium(String medium) {
        // Writes the same preference file and key the app reads. apply() updates the in-memory
        // preferences at once, so the activity started next sees the value.
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("com.quanetix.brateria", Context.MODE_PRIVATE)
                .edit().putString("medium", medium).apply();
    }
}
