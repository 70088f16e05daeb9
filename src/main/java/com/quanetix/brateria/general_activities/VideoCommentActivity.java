/*
 * Screen for writing a comment on one video. The toolbar shows the subject, chapter, topic and
 * video names, and the post button hands off to CommentClickListener. onCreate reads four
 * Serializable models from the intent and the signed-in user, then reads the user's name once from
 * MyAccount/uid/name through a MultiModeValueListener that receives this activity. The listeners
 * reach shared state through the public fields such as commentInput, userName, dialog, database
 * and user.
 */
package com.quanetix.brateria.general_activities;

import app.model.ChapterModel;
import app.model.SubjectModel;
import app.model.TopicModel;
import app.model.VideoModel;

import android.app.AlertDialog;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.quanetix.brateria.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import base.HostActivity;

import app.listeners.CommentClickListener;
import app.listeners.MultiModeValueListener;

import androidx.appcompat.app.ActionBar;

public class VideoCommentActivity extends HostActivity {

    public SubjectModel subjectModel;
    public ChapterModel chapterModel;
    public TopicModel topicModel;
    public VideoModel videoModel;
    public DatabaseReference database;
    /**
     * onCreate reads its uid without a check, so this screen expects a signed-in user.
     */
    public FirebaseUser user;
    public AlertDialog dialog;

    public EditText commentInput;
    /**
     * Never assigned in this class, so it stays null until code outside it sets the field.
     */
    public String userName;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_comment);

        Toolbar toolbar =  findViewById(R.id.videoCommentToolbar);
        commentInput = findViewById(R.id.commentInput);
        Button postButton = findViewById(R.id.postButton);

        subjectModel = (SubjectModel) getIntent().getSerializableExtra("subjectModel");
        chapterModel = (ChapterModel) getIntent().getSerializableExtra("chapterModel");
        topicModel = (TopicModel) getIntent().getSerializableExtra("topicModel");
        videoModel = (VideoModel) getIntent().getSerializableExtra("videoModel");

        database = FirebaseDatabase.getInstance().getReference();
        user = FirebaseAuth.getInstance().getCurrentUser();

        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

        Drawable backArrow = getResources().getDrawable(R.drawable.back_arrow);
        backArrow.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(backArrow);

        // One listener class serves both the up button, with code 0, and the post button, with
        // code 1.
        toolbar.setNavigationOnClickListener(new CommentClickListener(this,0));

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_toolbar_title, null);
        actionBar.setCustomView(view);

        // Unlike the video list screen, no class name is shown here: line one holds the subject
        // and line four the video.
        TextView subjectName = view.findViewById(R.id.headerLineOne);
        TextView chapterName = view.findViewById(R.id.headerLineTwo);
        TextView topicName = view.findViewById(R.id.headerLineThree);
        TextView videoName = view.findViewById(R.id.headerLineFour);

        subjectName.setText(subjectModel.getSubjectName());
        chapterName.setText(chapterModel.getChapterName());
        topicName.setText(topicModel.getTopicName());
        videoName.setText(videoModel.getVideoName());

        // A single read, not a live listener, so a later change to the name is not picked up on
        // this screen.
        database.child("MyAccount").child(user.getUid()).child("name")
                .addListenerForSingleValueEvent(new MultiModeValueListener(this, 3));

        postButton.setOnClickListener(new CommentClickListener(this,1));
    }
}
