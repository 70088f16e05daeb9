/*
 * Shows a section's content in two swipeable tabs, Videos and Notes. onCreate labels a three-line
 * app bar from the class, subject and section models in the intent, stores the whole intent extras
 * in a field, and attaches SectionPagerAdapter, which hands those extras to each fragment as its
 * arguments. The extras field is set before the adapter is created, so every page receives them.
 */
package com.quanetix.brateria.general_activities;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.quanetix.brateria.R;
import com.google.android.material.tabs.TabLayout;

import app.main.core.fragments.NotesFragment;
import app.main.core.fragments.VideosFragment;
import app.model.ClassModel;
import app.model.SectionModel;
import app.model.SubjectModel;

public class SectionHomeActivity extends AppCompatActivity {

    /**
     * Shared by reference with every page fragment, so each one sees the same class, subject and
     * section keys.
     */
    public Bundle extras;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_section_home);

        // All three models are dereferenced without null checks, so the launching screen must
        // supply every one.
        ClassModel classInfo = (ClassModel) getIntent().getSerializableExtra("classModel");
        SubjectModel subjectInfo = (SubjectModel) getIntent().getSerializableExtra("subjectModel");
        SectionModel sectionInfo = (SectionModel) getIntent().getSerializableExtra("sectionModel");

        Toolbar toolbar = findViewById(R.id.section_home_toolbar_id);
        final ViewPager viewPager = findViewById(R.id.section_home_view_pager_id);

        TabLayout tabLayout = findViewById(R.id.section_home_tab_lyt_id);
        extras = getIntent().getExtras();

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
        View customView = inflater.inflate(R.layout.app_bar_three_view_layout,null);
        // The default title is hidden, so this three-line view takes its place.
        actionBar.setCustomView(customView);

        TextView topView =  customView.findViewById(R.id.appbar_three_top_view_id);
        TextView rightView = customView.findViewById(R.id.appbar_three_middle_view_id);
        TextView bottomView = customView.findViewById(R.id.appbar_three_bottom_view_id);

        // The top line shows the class, the middle line the subject, and the bottom line the
        // section.
        rightView.setText(subjectInfo.getSubjectName());
        bottomView.setText(sectionInfo.getSectionName());
        topView.setText(classInfo.getClassName());

        viewPager.setAdapter(new SectionPagerAdapter(getSupportFragmentManager()));
        // Tabs take their labels from getPageTitle, so tab order follows the adapter's positions.
        tabLayout.setupWithViewPager(viewPager);

    }

    public class SectionPagerAdapter extends FragmentStatePagerAdapter {

        public SectionPagerAdapter(FragmentManager fm) {
            // 1 is FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the
            // visible page reaches the resumed state.
            super(fm,1);
        }

        /**
         * Builds a new fragment for each call, each sharing the same extras. Since getCount() returns 2,
         * only positions 0 and 1 are requested.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position){
                case 0:
                    VideosFragment videosFragment = new VideosFragment();
                    videosFragment.setArguments(extras);
                    return videosFragment;
                case 1:
                    NotesFragment notesFragment = new NotesFragment();
                    notesFragment.setArguments(extras);
                    return notesFragment;
            }
            // Adding a page means raising getCount and adding a case both here and in getPageTitle
            // together.
            return null;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab titles, in the same order as the fragments in getItem().
            switch (position){
                case 0:return "Videos";
                case 1: return "Notes";
            }
            return null;
        }
    }
}
