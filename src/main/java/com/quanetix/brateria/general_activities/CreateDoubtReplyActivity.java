/*
 * Lets a student add a reply to an existing doubt, optionally with an image, and stores it with
 * one multi-path write. The DoubtItem from the intent extra "doubtModel" gives the ids for every
 * path, and it is itself written back into the student's doubt list. The image callbacks follow
 * the same steps as the doubt form: a chosen URI stores imageScale and starts UriBitmapLoadTask, a
 * loaded bitmap starts BitmapCompressTask with that scale and records its size, and selected bytes
 * are kept and previewed. submitReply is static and reads replyText, userName and the image size
 * from the activity it is given.
 */
package com.quanetix.brateria.general_activities;

import app.main.core.callbacks.ImageBytesListener;
import app.main.core.callbacks.BitmapListener;
import app.main.core.callbacks.ImageUriListener;

import app.model.DoubtItem;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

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

import app.firebase.ResultListener;

import app.listeners.CreateReplyClickListener;

import app.brateria.listeners.TaskCompleteListener;

public class CreateDoubtReplyActivity extends HostActivity implements ImageUriListener, BitmapListener, ImageBytesListener {

    public Button submitButton;
    public Button attachImageButton;
    public ImageView imagePreview;
    public EditText replyInput;

    public AlertDialog progressDialog;
    public DatabaseReference databaseRef;
    public FirebaseUser currentUser;
    /**
     * Changed by submitReply, which sets a fresh orderKey and sets solved to false before writing
     * it back.
     */
    public DoubtItem doubtModel;

    public String replyText;
    public String userName;

    public byte[] imageBytes;
    public double imageScale;
    public int imageHeight, imageWidth;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reply_text_layout);
        submitButton = findViewById(R.id.replySubmit);
        imagePreview = findViewById(R.id.replyImagePreview);
        replyInput = findViewById(R.id.replyInput);
        attachImageButton = findViewById(R.id.replyAttachImage);

        databaseRef = FirebaseDatabase.getInstance().getReference();
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        currentUser = mAuth.getCurrentUser();

        doubtModel = (DoubtItem) getIntent().getSerializableExtra("doubtModel");
        // One listener class serves both buttons, and the second argument tells the instances
        // apart.
        attachImageButton.setOnClickListener(new CreateReplyClickListener(this, 0));
        submitButton.setOnClickListener(new CreateReplyClickListener(this, 1));
        // The display name is the starting value; the one-time read of MyAccount/<uid>/name below
        // goes to ResultListener.
        userName = currentUser.getDisplayName();

        databaseRef.child("MyAccount").child(currentUser.getUid()).child("name").addListenerForSingleValueEvent(
                new ResultListener(this, 20));
    }

    /**
     * The doubtId parameter is the new reply's key, stored as solutionId and used as the last path
     * segment; the parent doubt's id comes from doubtModel.
     */
    public static void submitReply(CreateDoubtReplyActivity activity, String doubtId, String imageUrl) {
        String orderKey = Event.getOrderKey(activity);
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("solution", activity.replyText);
        dataMap.put("solutionId", doubtId);
        dataMap.put("classId", activity.doubtModel.getClassId());
        dataMap.put("subjectId", activity.doubtModel.getSubjectId());
        dataMap.put("chapterId", activity.doubtModel.getChapterId());
        dataMap.put("topicId", activity.doubtModel.getTopicId());
        dataMap.put("doubtId", activity.doubtModel.getDoubtId());
        dataMap.put("videoId", activity.doubtModel.getVideoId());
        dataMap.put("orderKey", orderKey);
        // Unlike submitDoubt, imageUrl and the size are always put in. The size fields hold what
        // the last loaded bitmap left, or 0 if none was loaded.
        dataMap.put("imageUrl", imageUrl);
        dataMap.put("imageHeight", activity.imageHeight);
        dataMap.put("imageWidth", activity.imageWidth);
        dataMap.put("uid", activity.currentUser.getUid());
        Map<String, String> serverValue = ServerValue.TIMESTAMP;
        dataMap.put("time", serverValue);
        // Marks the reply as coming from the student side.
        dataMap.put("from", "student");
        Map<String, Object> updateMap = new HashMap<>();

        Map<String, Object> doubtInfo = new HashMap<>();
        doubtInfo.put("name", activity.userName);
        doubtInfo.put("uid", activity.currentUser.getUid());
        doubtInfo.put("orderKey", orderKey);
        doubtInfo.put("time", serverValue);
        Boolean solved = false;
        doubtInfo.put("read", solved);
        // The same orderKey goes into the reply, the summary and the doubt itself, so the three
        // sort together; solved is reset to false.
        activity.doubtModel.setOrderKey(orderKey);
        activity.doubtModel.setSolved(solved);

        String studentDataPath = "Doubts/Students/" + activity.doubtModel.getClassId() + "/" + activity.doubtModel.getSubjectId() + "/" +
                activity.currentUser.getUid();
        String studentSubjectDoubtPath = "Doubts/StudentWise/" + activity.doubtModel.getClassId() + "/" + activity.doubtModel.getSubjectId() + "/" +
                activity.currentUser.getUid() + "/" + activity.doubtModel.getDoubtId();
        // Keyed by the current user's uid and the doubt id, the same node DoubtSolutionActivity
        // listens on. For example, doubt d9 and reply r1 give .../<uid>/d9/r1.
        String doubtVideoPath = "Doubts/Solutions/" + activity.doubtModel.getClassId() + "/" + activity.doubtModel.getSubjectId() + "/" + activity.doubtModel.getChapterId() + "/" +
                activity.doubtModel.getTopicId() + "/" + activity.doubtModel.getVideoId() + "/" + activity.currentUser.getUid() + "/" + activity.doubtModel.getDoubtId() +
                "/" + doubtId;

        updateMap.put(studentDataPath, doubtInfo);
        // The whole DoubtItem is serialised here, replacing the stored doubt with its new orderKey
        // and solved flag.
        updateMap.put(studentSubjectDoubtPath, activity.doubtModel);
        updateMap.put(doubtVideoPath, dataMap);
        // All three paths under Data are written together or not at all; the outcome goes to
        // TaskCompleteListener.
        activity.databaseRef.child("Data").updateChildren(updateMap)
                .addOnCompleteListener(new TaskCompleteListener(activity, 15));
    }


    @Override
    public final void onImageBytesSelected(byte[] h, int type) {
        imageBytes = h;
        attachImageButton.setText(getString(R.string.edit_image_text));
        com.bumptech.glide.Glide.with(this).load(imageBytes).into(imagePreview);
        imagePreview.setVisibility(View.VISIBLE);
    }

    /**
     * The size comes from the loaded bitmap even if starting compression throws, because that
     * exception is swallowed.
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
        // Scale is stored before decoding so onBitmapLoaded can pass it to compression.
        UriBitmapLoadTask resolution = new UriBitmapLoadTask(this);
        this.imageScale = scale;
        resolution.execute(s);
    }
}
