/*
 * Lets a signed-in user write a doubt about a video, optionally with an image, and stores it with
 * one multi-path write. The VideoModel from the intent extra "videoModel" supplies the class,
 * subject, chapter, topic and video ids that form every path. Three image callbacks share state
 * with the submit step. A chosen URI records imageScale and starts UriBitmapLoadTask. A loaded
 * bitmap starts BitmapCompressTask with that scale and records its size. Selected bytes are kept
 * and previewed. submitDoubt is static and reads doubtText, userName and the image size from the
 * activity it is given.
 */
package com.quanetix.brateria.general_activities;

import app.main.core.callbacks.ImageBytesListener;
import app.main.core.callbacks.BitmapListener;
import app.main.core.callbacks.ImageUriListener;

import app.model.VideoModel;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import app.events.Event;
import com.quanetix.brateria.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;

import base.HostActivity;

import java.util.HashMap;
import java.util.Map;

import app.main.core.tasks.BitmapCompressTask;

import app.main.core.tasks.UriBitmapLoadTask;

import listeners.MultiEventListener;

import app.listeners.CreateDoubtClickListener;

import app.brateria.listeners.TaskCompleteListener;

public class CreateDoubtActivity extends HostActivity implements ImageUriListener, BitmapListener, ImageBytesListener {

    public Button submitButton;
    public Button attachImageButton;
    public ImageView imagePreview;
    public EditText doubtInput;

    public AlertDialog progressDialog;
    public DatabaseReference databaseRef;
    public FirebaseUser currentUser;
    public VideoModel videoModel;

    public String doubtText;
    public String userName;

    /**
     * Latest selected image bytes, replaced on each selection.
     */
    public byte[] imageBytes;
    /**
     * Set in onImageUriSelected and read later by onBitmapLoaded, so a URI must be chosen before a
     * bitmap arrives for the right scale to be used.
     */
    public double imageScale;
    /**
     * Pixel size of the bitmap passed to onBitmapLoaded; it is written to the database only when
     * submitDoubt receives an image URL.
     */
    public int imageHeight, imageWidth;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and hides the window content in the recent-apps view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.edit_text_layout);
        submitButton = findViewById(R.id.doubtSubmit);
        imagePreview = findViewById(R.id.imagePreview);
        doubtInput = findViewById(R.id.doubtInput);
        attachImageButton = findViewById(R.id.attachImage);

        databaseRef = FirebaseDatabase.getInstance().getReference();
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        currentUser = mAuth.getCurrentUser();

        videoModel = (VideoModel) getIntent().getSerializableExtra("videoModel");

        // The auth display name is the starting value; the one-time read of MyAccount/<uid>/name
        // below goes to MultiEventListener.
        userName = currentUser.getDisplayName();

        this.databaseRef.child("MyAccount").child(currentUser.getUid()).child("name").addListenerForSingleValueEvent(
                new MultiEventListener(this, 20));

        // One listener class serves both buttons, and the second argument tells the instances
        // apart.
        attachImageButton.setOnClickListener(new CreateDoubtClickListener(this, 0));
        submitButton.setOnClickListener(new CreateDoubtClickListener(this, 1));
    }


    /**
     * Without a signed-in user nothing is written. The else branch dismisses progressDialog, so
     * the caller must already have created it.
     */
    public static void submitDoubt(CreateDoubtActivity activity, String doubtId, String imageUrl) {
        if (activity.currentUser != null) {
            String orderKey = Event.getOrderKey(activity);
            Map<String, Object> dataMap = new HashMap<>();
            dataMap.put("doubt", activity.doubtText);
            dataMap.put("doubtId", doubtId);
            dataMap.put("classId", activity.videoModel.getClassId());
            dataMap.put("subjectId", activity.videoModel.getSubjectId());
            dataMap.put("chapterId", activity.videoModel.getChapterId());
            dataMap.put("topicId", activity.videoModel.getTopicId());
            dataMap.put("videoId", activity.videoModel.getVideoId());
            // A placeholder the server replaces with its own clock on write, so stored times do
            // not depend on the device clock; the same map goes into both records.
            Map<String, String> serverValue = ServerValue.TIMESTAMP;
            dataMap.put("time", serverValue);
            dataMap.put("orderKey", orderKey);
            dataMap.put("uid", activity.currentUser.getUid());
            Boolean solved = false;
            dataMap.put("solved", solved);
            // Image fields are added only when there is an upload URL, so a text-only doubt has no
            // imageUrl, imageHeight or imageWidth children.
            if (imageUrl != null) {
                dataMap.put("imageUrl", imageUrl);
                dataMap.put("imageHeight", activity.imageHeight);
                dataMap.put("imageWidth", activity.imageWidth);
            }

            Map<String, Object> doubtInfo = new HashMap<>();
            doubtInfo.put("name", activity.userName);
            doubtInfo.put("uid", activity.currentUser.getUid());
            doubtInfo.put("orderKey", orderKey);
            doubtInfo.put("time", serverValue);
            doubtInfo.put("read", solved);
            // Keys are paths under Data. The same dataMap lands at three of them and the student
            // summary at a fourth; for class c1, subject s1 and doubt d9, the first is
            // Data/Doubts/SubjectWise/c1/s1/d9.
            Map<String, Object> updateMap = new HashMap<>();
            String subjectWiseDoubtPath = "Doubts/SubjectWise/" + activity.videoModel.getClassId() + "/" + activity.videoModel.getSubjectId() + "/" +
                    doubtId;
            // This path has no doubt id, so each new doubt replaces the student's single summary
            // for the subject, with read set to false.
            String studentDataPath = "Doubts/Students/" + activity.videoModel.getClassId() + "/" + activity.videoModel.getSubjectId() + "/" +
                    activity.currentUser.getUid();
            String studentSubjectDoubtPath = "Doubts/StudentWise/" + activity.videoModel.getClassId() + "/" + activity.videoModel.getSubjectId() + "/" +
                    activity.currentUser.getUid() + "/" + doubtId;
            String doubtVideoPath = "Doubts/Questions/" + activity.videoModel.getClassId() + "/" + activity.videoModel.getSubjectId() + "/" + activity.videoModel.getChapterId() + "/" +
                    activity.videoModel.getTopicId() + "/" + activity.videoModel.getVideoId() + "/" + activity.currentUser.getUid() + "/" + doubtId;
            updateMap.put(subjectWiseDoubtPath, dataMap);
            updateMap.put(studentDataPath, doubtInfo);
            updateMap.put(studentSubjectDoubtPath, dataMap);
            updateMap.put(doubtVideoPath, dataMap);
            // updateChildren writes all four paths together, so either every copy exists or none
            // does; the outcome goes to TaskCompleteListener.
            activity.databaseRef.child("Data").updateChildren(updateMap)
                    .addOnCompleteListener(new TaskCompleteListener(activity, 14));
        } else {
            activity.progressDialog.dismiss();
            Toast.makeText(activity, "An error occurred, please restart the app", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * The type argument is not used. The bytes are kept for upload, the button switches to its
     * edit label, and Glide shows them in the preview, which is then made visible.
     */
    @Override
    public final void onImageBytesSelected(byte[] h, int type) {
        imageBytes = h;
        attachImageButton.setText(getString(R.string.edit_image_text));
        com.bumptech.glide.Glide.with(this).load(imageBytes).into(imagePreview);
        imagePreview.setVisibility(View.VISIBLE);
    }

    /**
     * Compression runs with the scale stored earlier. Any exception thrown while starting it is
     * swallowed, and the size is recorded from the loaded bitmap either way.
     */
    @Override
    public final void onBitmapLoaded(Bitmap bitmap) {
        BitmapCompressTask resolution = new BitmapCompressTask(this, bitmap, imageScale);
        try {
            resolution.execute((Uri) null);
        } catch (Exception ignored) {

        }
        imageHeight = bitmap.getHeight();
        imageWidth = bitmap.getWidth();
    }

    @Override
    public final void onImageUriSelected(String s, double scale) {
        // Scale is stored before decoding starts so onBitmapLoaded can pass it to compression.
        UriBitmapLoadTask resolution = new UriBitmapLoadTask(this);
        this.imageScale = scale;
        resolution.execute(s);
    }
}
