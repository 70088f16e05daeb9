/*
 * Shows a chapter in two tabs, a video list and its doubts, in a window that blocks screenshots.
 * onCreate reads the subject, section and chapter name from the intent, labels a four-part app
 * bar, and fetches the class name from the database for the top-left slot. The intent extras are
 * stored in a field and handed by VideoDoubtPagerAdapter to both fragments as their arguments.
 */
package com.quanetix.brateria.general_activities;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.quanetix.brateria.R;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import app.main.core.fragments.DoubtsFragment;
import app.main.core.fragments.VideoListFragment;
import app.model.SectionModel;
import app.model.SubjectModel;
import app.model.VideoModel;

public class VideoAndDoubtActivity extends AppCompatActivity {

    /**
     * Read from the intent in onCreate and used for the subject label.
     */
    public SubjectModel subjectInfo;

    public SectionModel sectionInfo;

    /**
     * Shown in the bottom-right slot of the app bar.
     */
    public String chapterName;

    /**
     * Passed as-is to both page fragments, which read their own keys from it.
     */
    public Bundle extras;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window's content out of screenshots and non-secure displays; it is
        // set on the window before the content is added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_video_and_doubt);

        // Subject and section are dereferenced below without null checks, so the caller must
        // provide both.
        subjectInfo = (SubjectModel) getIntent().getSerializableExtra("subjectModel");
        sectionInfo = (SectionModel) getIntent().getSerializableExtra("sectionModel");
        chapterName = getIntent().getStringExtra("chapterName");

        VideoModel videoInfo = (VideoModel) getIntent().getSerializableExtra("videoModel");

        DatabaseReference reference = FirebaseDatabase.getInstance().getReference();

        Toolbar toolbar = findViewById(R.id.video_toolbar_id);
        ViewPager viewPager = findViewById(R.id.video_view_pager_id);

        TabLayout tabLayout = findViewById(R.id.video_tab_lyt_id);
        extras = getIntent().getExtras();

        subjectInfo = (SubjectModel) extras.getSerializable("subjectModel");

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View customView = inflater.inflate(R.layout.app_bar_four_view_layout,null);

        actionBar.setCustomView(customView);

        // Final so the class-name listener below can write to it after onCreate returns.
        final TextView topLeftView = customView.findViewById(R.id.appbar_four_top_left_view_id);
        TextView topRightView = customView.findViewById(R.id.appbar_four_top_right_view_id);
        TextView bottomLeftView = customView.findViewById(R.id.appbar_four_bottom_left_view_id);
        TextView bottomRightView = customView.findViewById(R.id.appbar_four_bottom_right_view_id);

        topRightView.setText(subjectInfo.getSubjectName());
        bottomLeftView.setText(sectionInfo.getSectionName());
        bottomRightView.setText(chapterName);

        // The class name is not in the intent, so it is read once from
        // Classes/<classId>/className; if the node is missing, the top-left label keeps its layout
        // text.
        reference.child("Classes").child(sectionInfo.getClassId())
                .child("className").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if(dataSnapshot.exists()){
                    topLeftView.setText(dataSnapshot.getValue(String.class));
                }
            }

            // Cancelled reads are ignored, leaving the label unset.
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        // Tab labels come from getPageTitle and match the getItem positions.
        viewPager.setAdapter(new VideoDoubtPagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Two fixed pages sharing the same extras. Positions must match across getItem(), getCount() and getPageTitle().
     */
    public class VideoDoubtPagerAdapter extends FragmentStatePagerAdapter {

        public VideoDoubtPagerAdapter(FragmentManager fm) {
            // 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible page is resumed.
            super(fm, 1);
        }

        /**
         * Each call builds a new fragment carrying the shared extras; the state adapter may call
         * it again for a page it has destroyed.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    VideoListFragment videoListFragment = new VideoListFragment();
                    videoListFragment.setArguments(extras);
                    return videoListFragment;
                case 1:
                    DoubtsFragment doubtsFragment = new DoubtsFragment();
                    doubtsFragment.setArguments(extras);
                    return doubtsFragment;
            }
            // Positions beyond 1 are never requested while getCount returns 2.
            return null;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0: return "Video";
                case 1: return "Doubts";
            }
            return null;
        }
    }
}
