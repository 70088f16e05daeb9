/*
 * Robolectric tests of the home screen and its navigation. Each test starts HomeActivity on the
 * shared test data and checks what its lists, tabs, drawer, bottom banner, badges and update
 * prompt do. row lays a RecyclerView out at phone size so that a row's view exists and can be
 * clicked; MyCoursesActivityTest uses it too. shown drains the looper before it reads the fragment
 * in the home frame. Navigation is checked through the next started intent, without running the
 * screen that intent names.
 */
package com.quanetix.brateria.general_activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.firestore.FirebaseFirestore;
import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;
import com.quanetix.brateria.extra_activities.ContactActivity;
import com.quanetix.brateria.extra_activities.FeatureRequestActivity;
import com.quanetix.brateria.extra_activities.FeedbackActivity;
import com.quanetix.brateria.extra_activities.GuideActivity;
import com.quanetix.brateria.extra_activities.NotificationActivity;
import com.quanetix.brateria.extra_activities.WatchTimeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;

import app.home.HomeFragment;
import app.home.MaterialsFragment;
import app.home.StoreFragment;
import app.model.ClassModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeActivityTest extends AppTest {
    /** The list's row at the position, laid out as on a phone screen. */
    public static View row(RecyclerView list, int position) {
        // Measuring and laying out makes the list bind its view holders; without this step
        // findViewHolderForAdapterPosition returns null and the click fails.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Fragment shown(HomeActivity home) {
        // Tab clicks commit fragment transactions that run on the main looper, so the looper is
        // drained before asking which fragment is shown.
        idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.home_frame);
    }

    @Test
    public void homeListsTheClassesOfTheMediumAndBanners() {
        HomeActivity home = start(HomeActivity.class);
        RecyclerView classes = home.findViewById(R.id.courses_recycler_view);
        RecyclerView banners = home.findViewById(R.id.info_recycler_view);
        // The shared test data yields one class row and two banner rows.
        assertEquals(1, classes.getAdapter().getItemCount());
        assertEquals(2, banners.getAdapter().getItemCount());
        row(classes, 0).performClick();
        Intent next = nextStarted();
        assertEquals(ClassHomeActivity.class.getName(), next.getComponent().getClassName());
        // The tapped class row passes its ClassModel, here class10, to the class screen.
        assertEquals("class10", ((ClassModel) next.getSerializableExtra("classModel")).getClassId());
    }

    @Test
    public void bottomNavigationShowsEachTab() {
        HomeActivity home = start(HomeActivity.class);
        BottomNavigationView nav = home.findViewById(R.id.home_bottom_navigation);
        // The home tab is selected as soon as the screen opens.
        assertTrue(shown(home) instanceof HomeFragment);
        assertEquals(R.id.nav_home, nav.getSelectedItemId());
        nav.findViewById(R.id.store).performClick();
        assertTrue(shown(home) instanceof StoreFragment);
        nav.findViewById(R.id.nav_materials).performClick();
        assertTrue(shown(home) instanceof MaterialsFragment);
        nav.findViewById(R.id.nav_home).performClick();
        assertTrue(shown(home) instanceof HomeFragment);
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        HomeActivity home = start(HomeActivity.class);
        NavigationView drawer = home.findViewById(R.id.home_menu);
        // items and screens are parallel arrays: the drawer item at each index must open the
        // screen at the same index.
        int[] items = {R.id.nav_my_courses, R.id.nav_my_purchases, R.id.nav_watch_time, R.id.nav_guide,
                R.id.nav_feature_request, R.id.nav_feedback, R.id.nav_contact};
        Class<?>[] screens = {MyCoursesActivity.class, MyPurchasesActivity.class, WatchTimeActivity.class,
                GuideActivity.class, FeatureRequestActivity.class, FeedbackActivity.class, ContactActivity.class};
        for (int i = 0; i < items.length; i++) {
            // performIdentifierAction runs the item as if it were chosen in the drawer, so each
            // pass checks the start of one screen.
            drawer.getMenu().performIdentifierAction(items[i], 0);
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }
        drawer.getMenu().performIdentifierAction(R.id.nav_share, 0);
        idle();
        // Share goes through a chooser, so the shared text is read from the intent wrapped in
        // EXTRA_INTENT.
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals("Learn Class 10 Mathematics, Science and English with BrateRia: https://play.google.com/store/apps/details?id=com.quanetix.brateria",
                ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theBottomBannerTapIsCountedAndOpensItsDetails() {
        // The counter document is reset to an empty map so that the click's increment starts from
        // nothing and reads 1.
        FirebaseFirestore.getInstance().collection("Counters").document("InformationClicks").set(new HashMap<>());
        HomeActivity home = start(HomeActivity.class);
        // The logo image carries the tap for the bottom banner.
        home.findViewById(R.id.home_logo_image).performClick();
        Intent next = nextStarted();
        assertEquals(InfoDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The from extra tells the details screen which banner opened it.
        assertEquals("home_bottom_info", next.getStringExtra("from"));
        assertEquals(1L, FirebaseFirestore.getInstance().collection("Counters").document("InformationClicks")
                .get().getResult().get("homeBottomInfo"));
    }

    @Test
    public void aNewNotificationShowsTheBadgeUntilTheListIsOpened() {
        HomeActivity home = start(HomeActivity.class);
        View badge = home.findViewById(R.id.custom_notification_view_badgeTV);
        assertEquals(View.VISIBLE, badge.getVisibility());
        ((View) badge.getParent()).performClick();
        assertEquals(NotificationActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(View.GONE, badge.getVisibility());
        assertEquals(3L, home.prefs.getLong("NotificationValue", 0));
    }

    @Test
    public void theDoubtsItemShowsWithItsBadgeAndOpensTheReplies() {
        HomeActivity home = start(HomeActivity.class);
        View badge = home.findViewById(R.id.custom_doubts_view_badgeTV);
        assertEquals(View.VISIBLE, badge.getVisibility());
        ((View) badge.getParent()).performClick();
        assertEquals(AllDoubtReplyActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Opening the replies stores 1 under DoubtNotificationValue.
        assertEquals(1L, home.prefs.getLong("DoubtNotificationValue", 0));
    }

    @Test
    public void aForcedVersionAboveThisOneAsksForTheUpdate() {
        idle();
        RuntimeEnvironment.getApplication().getSharedPreferences("com.quanetix.brateria", Context.MODE_PRIVATE)
                .edit().putInt("forceVersion", 2).apply();
        start(HomeActivity.class);
        // The prompt appears after a delay, so the clock is advanced 200 ms before looking for the
        // dialog.
        idleFor(200);
        AlertDialog update = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("New Version Available!", shadowOf(update).getTitle().toString());
        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The positive button opens the store page for the app's package.
        assertEquals("https://play.google.com/store/apps/details?id=com.quanetix.brateria", nextStarted().getDataString());
    }
}
