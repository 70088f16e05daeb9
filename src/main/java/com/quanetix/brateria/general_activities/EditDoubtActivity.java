/*
 * Lets the signed-in user edit or delete a doubt that arrives as a serialized DoubtItem, showing
 * its text and any existing image. The image flow is a chain through the activity's own callbacks.
 * A picker dialog is shown, then onImageUriSelected starts a bitmap load, onBitmapLoaded starts
 * compression, and onImageBytesSelected keeps the resulting bytes. Publishing either uploads the
 * new bytes to Firebase Storage under the doubt's ids, or calls updateDoubt directly to write the
 * edited record to two database paths in one multi-path update. Deleting sends null to four
 * doubt-related paths in a single updateChildren call.
 */
package com.quanetix.brateria.general_activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.events.Event;

import com.bumptech.glide.Glide;
import com.quanetix.brateria.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.StorageTask;

import app.common.shared.utils.AppUtils;
import app.main.core.dialogs.ImagePickerDialog;
import app.main.core.tasks.BitmapCompressTask;
import app.main.core.tasks.UriBitmapLoadTask;
import app.main.core.listeners.DoubtDeleteListener;
import app.main.core.listeners.DoubtUpdateListener;
import app.main.core.listeners.ImageUploadContinuation;
import app.main.core.listeners.ImageUploadFailureListener;
import app.main.core.listeners.ImageUploadSuccessListener;
import app.main.core.callbacks.BitmapListener;
import app.main.core.callbacks.ImageBytesListener;
import app.main.core.callbacks.ImageUriListener;
import app.model.DoubtItem;

import java.util.HashMap;

@SuppressWarnings("ALL")
public class EditDoubtActivity extends AppCompatActivity implements ImageUriListener,ImageBytesListener,BitmapListener {

    public Button publishButton;
    public ImageView imageView;
    public EditText doubtEditText;
    public DatabaseReference databaseReference;
    public FirebaseUser currentUser;
    public AlertDialog progressDialog;
    /**
     * Bytes of a newly picked and compressed image. Null means no new image, so publish keeps
     * whatever image URL the model still holds.
     */
    public byte[] imageBytes;
    public Button addImageButton;
    /**
     * Set in onImageUriSelected before the load starts, and read in onBitmapLoaded to pass to the
     * compression task.
     */
    public double imageScale;
    public boolean imageRemoved=true;
    public int imageWidth,imageHeight;
    /**
     * The trimmed-or-not text captured at publish time. updateDoubt reads this field, not the
     * model, for the "doubt" key.
     */
    public String doubt;
    public DoubtItem doubtModel;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and screen recording of this window and blanks it in the
        // recent-apps view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_edit_doubt);
        Toolbar toolbar=findViewById(R.id.edit_image_doubt_toolbar_id);
        publishButton=findViewById(R.id.edit_image_doubt_publish_btn_id);
        imageView=findViewById(R.id.edit_image_doubt_image_view_id);
        doubtEditText=findViewById(R.id.edit_image_doubt_tx_id);
        addImageButton=findViewById(R.id.edit_image_doubt_add_image_btn_id);
        setSupportActionBar(toolbar);
        databaseReference = FirebaseDatabase.getInstance().getReference();
        currentUser = FirebaseAuth.getInstance().getCurrentUser();
        // The "doubtModel" extra must be present, because its getters are called immediately and
        // on every publish or delete.
        doubtModel=(DoubtItem)getIntent().getSerializableExtra("doubtModel");
        doubtEditText.setText(doubtModel.getDoubt());
        // An existing image is shown, and the button switches to its "remove" label, which the
        // click handler below uses as its state.
        if (doubtModel.getImageUrl()!=null){
            Glide.with(this).load(doubtModel.getImageUrl()).into(imageView);
            addImageButton.setText(getString(R.string.remove_image));
            imageView.setVisibility(View.VISIBLE);
        }
        addImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's current label decides the action. The "remove" label clears the
                // image, and any other label opens the picker.
                if (addImageButton.getText().equals(getString(R.string.remove_image))){
                    imageRemoved=true;
                    // Nulling the model's image fields means the next updateDoubt writes the
                    // record without them. Each updated path is replaced as a whole, so the stored
                    // image fields disappear.
                    doubtModel.setImageUrl(null);
                    doubtModel.setImageHeight(null);
                    doubtModel.setImageWidth(null);
                    addImageButton.setText(getString(R.string.add_image));
                    imageBytes=null;
                    imageView.setVisibility(View.GONE);
                    return;
                }
                ImagePickerDialog imagePicker = new ImagePickerDialog();
                imagePicker.show(getSupportFragmentManager(),"Select Image");

            }
        });
        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doubt=AppUtils.getText(doubtEditText);
                // With no text, no remaining image URL and no new bytes, there is nothing to save
                // and the tap is ignored without feedback. For example, this happens after
                // removing the image and clearing the text.
                if (TextUtils.isEmpty(doubt)&&doubtModel.getImageUrl()==null&&imageBytes==null){
                    return;
                }
                // With no signed-in user, nothing happens and no dialog appears.
                if(currentUser!=null){
                    showProgressDialog();
                    progressDialog.show();
                    doubtModel.setDoubt(doubt);
                    if (imageBytes!=null){
                        // The storage object is named from the full id chain plus "<doubtId>.jpg",
                        // so re-uploading for the same doubt targets the same object.
                        StorageReference imageUploadReference=FirebaseStorage.getInstance().getReference()
                                .child("Doubts/AllDoubts").child(doubtModel.getClassId())
                                .child(doubtModel.getSubjectId()).child(doubtModel.getSectionId())
                                .child(doubtModel.getChapterId()).child(doubtModel.getVideoId())
                                .child(doubtModel.getDoubtId()+".jpg");
                        StorageTask uploadTask=imageUploadReference.putBytes(imageBytes);
                        // The continuation and the success and failure listeners are all attached
                        // to the same upload task and all receive the activity.
                        uploadTask.continueWith(new ImageUploadContinuation(EditDoubtActivity.this,imageUploadReference));
                        uploadTask.addOnSuccessListener(new ImageUploadSuccessListener(EditDoubtActivity.this,imageUploadReference)).
                                addOnFailureListener(new ImageUploadFailureListener(EditDoubtActivity.this));
                    } else {
                        // Without new bytes, the record is written at once with the model's
                        // current image fields. These are the original URL, or nulls if the image
                        // was removed.
                        updateDoubt(EditDoubtActivity.this);}
                }
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.edit_doubt_menu,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Delete asks for confirmation first. Only "Yes" builds and sends the deletion.
        if (item.getItemId() == R.id.edit_doubt_delete_btn_id) {
            AlertDialog.Builder alert=new AlertDialog.Builder(this);
            alert.setTitle("Are you sure?");
            alert.setMessage("Do you want to delete this doubt?");
            alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @SuppressWarnings("ConstantConditions")
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (currentUser!=null){
                        // Mapping each path to null in one updateChildren call removes all four
                        // nodes as a single multi-location update, so either all of them are
                        // deleted or none is.
                        HashMap<String,Object>deleteMap=new HashMap<>();
                        // The AllDoubts key stops after the class and subject segments. The
                        // PrivateDoubts, PrivateSolutions and HasSolutions keys also carry the
                        // section, chapter and video ids and the current user's uid.
                        StringBuilder allDoubtPath=AppUtils.newStringBuilder("Doubts/AllDoubts/");
                        AppUtils.appendClassId(doubtModel,allDoubtPath,"/");
                        AppUtils.appendSubjectId(doubtModel,allDoubtPath,"/");
                        deleteMap.put(allDoubtPath.append(doubtModel.getDoubtId()).toString(),null);
                        StringBuilder privateDoubtPath=new StringBuilder();
                        privateDoubtPath.append("Doubts/PrivateDoubts/");
                        AppUtils.appendClassId(doubtModel,privateDoubtPath,"/");
                        AppUtils.appendSubjectId(doubtModel,privateDoubtPath,"/");
                        privateDoubtPath.append(doubtModel.getSectionId());
                        privateDoubtPath.append("/");
                        privateDoubtPath.append(doubtModel.getChapterId());
                        privateDoubtPath.append("/");
                        privateDoubtPath.append(doubtModel.getVideoId());
                        privateDoubtPath.append("/");
                        AppUtils.appendUid(currentUser,privateDoubtPath,"/");
                        deleteMap.put(privateDoubtPath.append(doubtModel.getDoubtId()).toString(),null);
                        StringBuilder privateSolutionPath=new StringBuilder();
                        privateSolutionPath.append("Doubts/PrivateSolutions/");
                        AppUtils.appendClassId(doubtModel,privateSolutionPath,"/");
                        AppUtils.appendSubjectId(doubtModel,privateSolutionPath,"/");
                        privateSolutionPath.append(doubtModel.getSectionId());
                        privateSolutionPath.append("/");
                        privateSolutionPath.append(doubtModel.getChapterId());
                        privateSolutionPath.append("/");
                        privateSolutionPath.append(doubtModel.getVideoId());
                        privateSolutionPath.append("/");
                        AppUtils.appendUid(currentUser,privateSolutionPath,"/");
                        deleteMap.put(privateSolutionPath.append(doubtModel.getDoubtId()).toString(),null);
                        StringBuilder hasSolutionPath=new StringBuilder();
                        hasSolutionPath.append("Doubts/HasSolutions/");
                        AppUtils.appendClassId(doubtModel,hasSolutionPath,"/");
                        AppUtils.appendSubjectId(doubtModel,hasSolutionPath,"/");
                        hasSolutionPath.append(doubtModel.getSectionId());
                        hasSolutionPath.append("/");
                        hasSolutionPath.append(doubtModel.getChapterId());
                        hasSolutionPath.append("/");
                        hasSolutionPath.append(doubtModel.getVideoId());
                        hasSolutionPath.append("/");
                        AppUtils.appendUid(currentUser,hasSolutionPath,"/");
                        deleteMap.put(hasSolutionPath.append(doubtModel.getDoubtId()).toString(),null);
                        showProgressDialog();
                        progressDialog.show();
                        // The wait dialog stays up until DoubtDeleteListener, which is given the
                        // activity, handles the outcome.
                        databaseReference.updateChildren(deleteMap).addOnCompleteListener(new DoubtDeleteListener(EditDoubtActivity.this));
                    }
                }
            });
            // "no" has no listener, so it only closes the confirmation dialog.
            alert.setNegativeButton("no",null);
            alert.setCancelable(true);
            alert.create().show();
            return true;
        }else {
            // Other items, including the toolbar's home item, fall back to the default handling.
            return super.onOptionsItemSelected(item);
        }

    }

    @SuppressWarnings("unused")
    public static void updateDoubt(EditDoubtActivity editDoubtActivity) {


        if (editDoubtActivity.currentUser!=null){
            // The order key comes from Event.getOrderKey rather than from the model, so each edit
            // writes a newly obtained key. The original "time" is copied from the model unchanged.
            final String orderKey=Event.getOrderKey(editDoubtActivity);
            // One map object is used as the value for both paths, so the public and private copies
            // hold identical fields.
            HashMap<String,Object>doubtInfoMap=new HashMap<>();
            doubtInfoMap.put("doubt",editDoubtActivity.doubt);
            doubtInfoMap.put("doubtId",editDoubtActivity.doubtModel.getDoubtId());
            doubtInfoMap.put("classId",editDoubtActivity.doubtModel.getClassId());
            doubtInfoMap.put("subjectId",editDoubtActivity.doubtModel.getSubjectId());
            doubtInfoMap.put("sectionId",editDoubtActivity.doubtModel.getSectionId());
            doubtInfoMap.put("chapterId",editDoubtActivity.doubtModel.getChapterId());
            doubtInfoMap.put("videoId",editDoubtActivity.doubtModel.getVideoId());
            doubtInfoMap.put("imageUrl",editDoubtActivity.doubtModel.getImageUrl());
            doubtInfoMap.put("imageHeight",editDoubtActivity.doubtModel.getImageHeight());
            doubtInfoMap.put("imageWidth",editDoubtActivity.doubtModel.getImageWidth());
            doubtInfoMap.put("time",editDoubtActivity.doubtModel.getTime());
            doubtInfoMap.put("orderKey",orderKey);
            doubtInfoMap.put("uid",editDoubtActivity.currentUser.getUid());
            // Only AllDoubts and the user's PrivateDoubts entry are rewritten. The
            // PrivateSolutions and HasSolutions entries are left as they are on edit.
            HashMap<String,Object>allDoubtMap=new HashMap<>();
            StringBuilder allDoubtPath=AppUtils.newStringBuilder("Doubts/AllDoubts/");
            AppUtils.appendClassId(editDoubtActivity.doubtModel,allDoubtPath,"/");
            AppUtils.appendSubjectId(editDoubtActivity.doubtModel,allDoubtPath,"/");
            allDoubtMap.put(allDoubtPath.append(editDoubtActivity.doubtModel.getDoubtId()).toString(),doubtInfoMap);
            StringBuilder privateDoubtPath=new StringBuilder();
            privateDoubtPath.append("Doubts/PrivateDoubts/");
            AppUtils.appendClassId(editDoubtActivity.doubtModel,privateDoubtPath,"/");
            AppUtils.appendSubjectId(editDoubtActivity.doubtModel,privateDoubtPath,"/");
            privateDoubtPath.append(editDoubtActivity.doubtModel.getSectionId());
            privateDoubtPath.append("/");
            privateDoubtPath.append(editDoubtActivity.doubtModel.getChapterId());
            privateDoubtPath.append("/");
            privateDoubtPath.append(editDoubtActivity.doubtModel.getVideoId());
            privateDoubtPath.append("/");
            AppUtils.appendUid(editDoubtActivity.currentUser,privateDoubtPath,"/");
            allDoubtMap.put(privateDoubtPath.append(editDoubtActivity.doubtModel.getDoubtId()).toString(),doubtInfoMap);
            DatabaseReference addDoubtReference=editDoubtActivity.databaseReference;
            // Completion, whether it succeeds or fails, is handed to DoubtUpdateListener together
            // with the activity.
            addDoubtReference.updateChildren(allDoubtMap).addOnCompleteListener(new DoubtUpdateListener(editDoubtActivity));
        }




    }

    @Override
    public void onImageUriSelected(String imageUri, double scale) {
        UriBitmapLoadTask loadTask=new UriBitmapLoadTask(this);
        // The scale is stored before the load starts, because onBitmapLoaded reads it once the
        // bitmap is ready.
        imageScale=scale;
        loadTask.execute(imageUri);
    }

    @Override
    public void onImageBytesSelected(byte[] imageData, int imageType) {
        // Only an imageType of 0 is handled, and that is the value onBitmapLoaded passes to
        // BitmapCompressTask. Any other value is ignored.
        if (imageType==0){
            // New bytes replace any earlier pick. At publish time they take priority over the
            // model's old URL, which is replaced only after the upload.
            imageBytes=imageData;
            addImageButton.setText(getString(R.string.remove_image));
            Glide.with(this).load(imageBytes).into(imageView);
            imageView.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Each call builds and shows a new non-cancelable dialog and overwrites progressDialog, so
     * only the most recent one can be dismissed through the field.
     */
    public final void showProgressDialog() {
        View progressDialogView=View.inflate(this,R.layout.please_wait_alert,null);
        AlertDialog.Builder alert=new AlertDialog.Builder(this);
        alert.setView(progressDialogView);
        alert.setCancelable(false);
        progressDialog=alert.create();
        progressDialog.show();
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // The fixed 0 passed here is the imageType value that onImageBytesSelected accepts.
        BitmapCompressTask bitmapCompressTask=new BitmapCompressTask(this,bitmap,imageScale,0);
        try {
            // Any exception thrown while starting the task is swallowed, and the dimensions below
            // are still recorded.
            bitmapCompressTask.execute((Uri) null);
        } catch (Exception e){
        }
        // The width and height come from the loaded bitmap before compression. They are recorded
        // after the compression task has been started.
        imageHeight=bitmap.getHeight();
        imageWidth=bitmap.getWidth();
    }
}
