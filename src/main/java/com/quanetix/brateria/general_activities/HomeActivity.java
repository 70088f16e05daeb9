/*
 * Home screen host. It wires the toolbar, navigation drawer and bottom bar, then places a
 * HomeFragment in home_frame, and the bottom-bar listener receives three fragment instances made
 * once in onCreate. Firebase work is started here and handed to listener objects that get this
 * activity: one-shot reads for the bottom info, the user's name and the profile image; a
 * server-timestamp write; and a persistent listener on the notifications value, registered when
 * the options menu is built and removed in onDestroy. onCreateOptionsMenu fills the badge views,
 * and onOptionsItemSelected saves the current counts to SharedPreferences and hides the matching
 * badge.
 */
package com.quanetix.brateria.general_activities;

import app.callbacks.ClickHandler;

import app.brateria.listeners.TaskCompleteListener;

import listeners.DoubtClickListener;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quanetix.brateria.R;
import com.quanetix.brateria.extra_activities.NotificationActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import base.HostActivity;

import androidx.appcompat.app.ActionBar;

import repository.CouponRepository;

import checks.CodeCheckListener;

import dialogs.DialogContext;

import app.listeners.HomeDataListener;
import app.listeners.HomeStartupTask;
import app.listeners.HomeBottomInfoListener;
import app.listeners.NavigationClickListener;

import app.home.HomeFragment;
import app.home.StoreFragment;
import app.home.MaterialsFragment;

public class HomeActivity extends HostActivity {

    public static final int defaultIndex = 0;
    /**
     * The badge fields are null until onCreateOptionsMenu has run, so any code touching them must
     * run after the menu is built.
     */
    public TextView nameView, subtitleView, emailView, doubtBadge, notificationBadge;
    public CircleImageView profileImage;
    public ImageView logoImage;
    public BottomNavigationView bottomNav;
    /**
     * Read once in onCreate and dereferenced without a null check in onCreateOptionsMenu and
     * onResume, so this screen needs a signed-in user.
     */
    public FirebaseUser user;
    public DatabaseReference database;
    public SharedPreferences prefs;
    /**
     * Saved under "NotificationValue" and "DoubtNotificationValue" when the matching menu item is
     * chosen. Nothing in this class assigns them, so they hold 0 until other code does.
     */
    public long notificationValue, doubtNotificationValue;
    /**
     * Kept so that the exact registered instance can be removed later; a newly built listener
     * would not match the registered one.
     */
    private HomeDataListener notificationListener;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        Toolbar toolbar = findViewById(R.id.home_toolbar);
        DrawerLayout drawer = findViewById(R.id.home_drawer_layout);
        NavigationView navigationView = findViewById(R.id.home_menu);
        LinearLayout headerLayout = findViewById(R.id.home_header_layout);
        bottomNav = findViewById(R.id.home_bottom_navigation);
        logoImage = findViewById(R.id.home_logo_image);
        View header = navigationView.getHeaderView(0);
        nameView = header.findViewById(R.id.header_name);
        profileImage = header.findViewById(R.id.header_image);
        subtitleView = header.findViewById(R.id.header_subtitle);
        emailView = header.findViewById(R.id.header_email);


        // setSupportActionBar must come first, because getSupportActionBar returns null without it
        // and the calls below would then fail.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        database = FirebaseDatabase.getInstance().getReference();
        prefs = getSharedPreferences("com.quanetix.brateria", MODE_PRIVATE);
        user = FirebaseAuth.getInstance().getCurrentUser();

        // Runs on a new plain thread, off the main thread, so any view work it does has to be
        // posted back to the UI thread.
        new Thread(new HomeStartupTask(this, 1)).start();

        CouponRepository.childPath(database, "Data", "Info", "Home", "BottomInfo")
                .addListenerForSingleValueEvent(new HomeBottomInfoListener(this, 1));

        // ServerValue.TIMESTAMP is replaced by the server's own clock when the write lands, and
        // the write's completion goes to a TaskCompleteListener built with argument 19.
        CouponRepository.nestedChild(database, "Others", "CurrentTime", "currentTime")
                .setValue(ServerValue.TIMESTAMP)
                .addOnCompleteListener(new TaskCompleteListener(this, 19));


        navigationView.setNavigationItemSelectedListener(new HomeBottomInfoListener(this, 2));


        headerLayout.setOnClickListener(new NavigationClickListener(this, 0));

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);

        // Sync the toggle's arrow and up indicator with the current drawer state
        toggle.syncState();



        // Each fragment is built once here, and these same instances are passed to the bottom-bar
        // listener below.
        HomeFragment homeFragment = new HomeFragment();
        MaterialsFragment materialsFragment = new MaterialsFragment();
        StoreFragment storeFragment = new StoreFragment();

        // The home item is selected before any listener is attached, so this call reaches no
        // listener; the transaction below places the home fragment instead.
        bottomNav.setSelectedItemId(R.id.nav_home);
        final FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.home_frame, homeFragment, null);
        fragmentTransaction.commit();


        bottomNav.setOnItemSelectedListener(
                new DialogContext(this,
                        homeFragment,
                        materialsFragment,
                        storeFragment, 19));

        header.setOnClickListener(new NavigationClickListener(this, 1));

    }

    /**
     * Puts in a new StoreFragment rather than the instance made in onCreate, then marks the store
     * item. Because the bottom-bar listener is attached by then, setSelectedItemId also reaches
     * that listener.
     */
    public final void showDefaultFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.home_frame, new StoreFragment(), null);
        fragmentTransaction.commit();
        bottomNav.setSelectedItemId(R.id.store);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home_top_menu, menu);

        // The doubts item starts hidden, and the item is handed to the listener that receives the
        // one-shot read below.
        MenuItem doubtsItem = menu.findItem(R.id.top_doubts).setVisible(false);
        View doubtsView = doubtsItem.getActionView();
        doubtBadge = doubtsView.findViewById(R.id.custom_doubts_view_badgeTV);
        doubtsView.setOnClickListener(new DoubtClickListener(4, this, doubtsItem));

        CouponRepository.nestedChild(database, "Data", "Doubts", "Notifications")
                .child(user.getUid()).addListenerForSingleValueEvent(
                new CodeCheckListener(23, this, doubtsItem, false));

        MenuItem notificationItem = menu.findItem(R.id.top_notifications);
        View notificationView = notificationItem.getActionView();
        notificationBadge = notificationView.findViewById(R.id.custom_notification_view_badgeTV);
        notificationView.setOnClickListener(new ClickHandler(10, this, notificationItem));

        // Unlike the one-shot reads, this listener stays registered and reports every later change
        // to the node until the menu is rebuilt or the activity is destroyed.
        if (notificationListener != null) {
            // The menu can be rebuilt, for example after invalidateOptionsMenu, so the earlier
            // listener is detached first. Without this, each rebuild would stack another live
            // listener on the same node.
            CouponRepository.nestedChild(database, "Notifications", "Value", "BrateRia")
                    .removeEventListener(notificationListener);
        }
        notificationListener = new HomeDataListener(this, 0);
        CouponRepository.nestedChild(database, "Notifications", "Value", "BrateRia")
                .addValueEventListener(notificationListener);

        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.top_doubts) {
            // Saving the current count records it as seen, and the badge is hidden at once instead
            // of waiting for a recount.
            prefs.edit().putLong("DoubtNotificationValue", doubtNotificationValue).apply();
            doubtBadge.setVisibility(View.GONE);
            startActivity(new Intent(HomeActivity.this, AllDoubtReplyActivity.class));
            return true;
        } else if (item.getItemId() == R.id.top_notifications) {
            prefs.edit().putLong("NotificationValue", notificationValue).apply();
            notificationBadge.setVisibility(View.GONE);
            startActivity(new Intent(HomeActivity.this, NotificationActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }




    @Override
    public final void onResume() {
        super.onResume();

        // new Handler() binds to the looper of the calling thread, which is the main thread in
        // onResume, so this task runs on the UI thread about 150 ms later.
        new Handler().postDelayed(new HomeStartupTask(this, 0), 150);


        // The name and profile image are read again on every resume, so changes made on other
        // screens appear when the user comes back.
        database.child("MyAccount").child(user.getUid()).child("name").addListenerForSingleValueEvent(new HomeBottomInfoListener(this, 0));


        // Accounts without an email show their phone number instead.
        if(!TextUtils.isEmpty(user.getEmail())) {
            emailView.setText(user.getEmail());
        } else {
            emailView.setText(user.getPhoneNumber());
        }



        database.child("MyAccount").child(user.getUid()).child("profileImageUrl")
                .addListenerForSingleValueEvent(new HomeDataListener(this, 1));

    }

    @Override
    public void onDestroy() {
        // Removed before super.onDestroy so the persistent listener stops calling into this
        // activity once it is gone.
        if (notificationListener != null) {
            CouponRepository.nestedChild(database, "Notifications", "Value", "BrateRia")
                    .removeEventListener(notificationListener);
            notificationListener = null;
        }
        super.onDestroy();
    }
}
