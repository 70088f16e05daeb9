/*
 * Lets the signed-in user send a payment receipt made of a message, an image, or both. Picking an
 * image runs through ImagePickerDialog, then onImageUriSelected (which keeps the scale and loads
 * the bitmap in the background), onBitmapLoaded (which records its size and starts compression)
 * and onImageBytesSelected, which keeps the bytes and previews them. Publishing asks for
 * confirmation, generates an order key, shows a non-cancelable wait dialog, then either uploads
 * the bytes to storage with the receipt listener classes or calls saveReceipt directly. The fields
 * message, imageBytes, imageHeight, imageWidth and progressDialog carry state between these steps
 * and are read by saveReceipt.
 */
package com.quanetix.brateria.general_activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import app.events.Event;

import com.quanetix.brateria.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.StorageTask;

import app.common.shared.utils.AppUtils;
import app.main.core.dialogs.ImagePickerDialog;
import app.main.core.tasks.BitmapCompressTask;
import app.main.core.tasks.UriBitmapLoadTask;
import app.main.core.listeners.ReceiptSaveListener;
import app.main.core.listeners.ReceiptUploadContinuation;
import app.main.core.listeners.ReceiptUploadFailureListener;
import app.main.core.listeners.ReceiptUploadSuccessListener;
import app.main.core.callbacks.BitmapListener;
import app.main.core.callbacks.ImageBytesListener;
import app.main.core.callbacks.ImageUriListener;

import java.util.HashMap;

/**
 * Implements the three picker callbacks so that the dialog and background tasks can hand their
 * results back to this activity.
 */
public class UploadReceiptActivity extends AppCompatActivity implements ImageUriListener,
        ImageBytesListener, BitmapListener {

    public ImageView imageView;

    public EditText messageInput;

    public Button addImageButton;

    public Button publishButton;

    /**
     * Built fresh on each confirmed publish; saveReceipt dismisses it when no user is signed in.
     */
    public AlertDialog progressDialog;

    public DatabaseReference receiptsRef;

    public FirebaseUser currentUser;

    /**
     * Captured from the input at publish time, not while typing, and written as the receipt's
     * message.
     */
    public String message;

    /**
     * Null means no image is attached; it is set only by onImageBytesSelected with request code 0
     * and cleared by the remove action.
     */
    public byte[] imageBytes;

    public double imageScale;

    public int imageHeight;

    public int imageWidth;

    /**
     * Builds one receipt map and writes it to two places in a single multi-path update: the user's
     * own list under UserReceipts and the global AllReceipts list, both keyed by receiptId. The
     * same id is stored as both orderKey and receiptId. The image URL and size are added only when
     * imageUrl is non-null, so text-only receipts have no image fields. progressDialog must
     * already exist, since the no-user branch dismisses it.
     */
    public static void saveReceipt(UploadReceiptActivity activity,
                                   String receiptId,
                                   String imageUrl){
        if(activity.currentUser!=null) {
            HashMap<String, Object> postHash = new HashMap<>();
            postHash.put("uid", activity.currentUser.getUid());
            postHash.put("orderKey",receiptId);
            // ServerValue.TIMESTAMP is a placeholder that the server replaces with its own clock
            // at write time.
            postHash.put("time", ServerValue.TIMESTAMP);
            postHash.put("receiptId", receiptId);
            postHash.put("message", activity.message);
            if (imageUrl != null) {
                postHash.put("imageUrl", imageUrl);
                postHash.put("imageHeight", activity.imageHeight);
                postHash.put("imageWidth", activity.imageWidth);
            }

            HashMap<String, Object> doubtHash = new HashMap<>();
            doubtHash.put("Purchases/Receipts/UserReceipts/"+activity.currentUser.getUid()+"/"+receiptId, postHash);


            doubtHash.put("Purchases/Receipts/AllReceipts/" + receiptId, postHash);


            // updateChildren applies both paths together, so the user list and the global list
            // cannot end up with only one copy; ReceiptSaveListener handles the result.
            activity.receiptsRef.updateChildren(doubtHash).addOnCompleteListener(new ReceiptSaveListener(activity));
        }
        else {
            activity.progressDialog.dismiss();
            Toast.makeText(activity,"An error occurred, please restart the app",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The scale is stored before the asynchronous load starts, so it is in place when
     * onBitmapLoaded passes it to compression.
     */
    @Override
    public void onImageUriSelected(String imageUri, double imageScale) {
        UriBitmapLoadTask bitmapLoadTask = new UriBitmapLoadTask(this);
        this.imageScale = imageScale;
        bitmapLoadTask.execute(imageUri);
    }

    @Override
    public void onImageBytesSelected(byte[] imageBytes, int requestCode) {
        // Only request code 0 attaches the bytes; code 1 is accepted and ignored.
        switch (requestCode){
            case 0:{
                this.imageBytes = imageBytes;
                // The button label doubles as the attach state that the add-image click handler
                // reads.
                addImageButton.setText(getString(R.string.remove_image));
                // Glide loads the byte array into the preview, and the view is made visible right
                // after.
                com.bumptech.glide.Glide.with(this).load(this.imageBytes).into(imageView);
                imageView.setVisibility(View.VISIBLE);
                break;
            }
            case 1:break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_receipt);

        publishButton = findViewById(R.id.create_image_doubt_publish_btn_id);
        imageView  =findViewById(R.id.upload_receipt_image_view_id);
        messageInput = findViewById(R.id.upload_receipt_message_tx_id);
        addImageButton = findViewById(R.id.upload_receipt_add_image_btn_id);

        receiptsRef = FirebaseDatabase.getInstance().getReference();
        currentUser = FirebaseAuth.getInstance().getCurrentUser();

        addImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A label equal to the add-image string means no image is attached, so the picker
                // opens; otherwise the click removes the image.
                if(addImageButton.getText().equals(getString(R.string.add_image))){
                    new ImagePickerDialog().show(getSupportFragmentManager(),"Select Image");
                }
                else {
                    // Dropping the bytes makes the next publish a text-only receipt.
                    imageBytes = null;
                    imageView.setVisibility(View.GONE);
                    addImageButton.setText(getString(R.string.add_image));
                }
            }
        });

        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                message = AppUtils.textOf(messageInput);
                // An empty message with no image makes the click do nothing, and no dialog is
                // shown.
                if(!TextUtils.isEmpty(message)||imageBytes!=null) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(UploadReceiptActivity.this);

                    builder.setTitle("Are you sure?");

                    builder.setMessage("Do you want to send this?");

                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if(currentUser!=null){
                              // One key per confirmed send, used as the storage file name and as
                              // the database key for both receipt copies.
                              final String receiptId = Event.getOrderKey(UploadReceiptActivity.this);
                              View waitView = View.inflate(UploadReceiptActivity.this, R.layout.please_wait_alert, null);
                              AlertDialog.Builder waitBuilder = new AlertDialog.Builder(UploadReceiptActivity.this);
                              waitBuilder.setView(waitView);
                              // Non-cancelable so the user cannot dismiss it while the upload or
                              // write is still running.
                              waitBuilder.setCancelable(false);
                              progressDialog = waitBuilder.create();
                              progressDialog.show();
                              progressDialog.show();
                              if(imageBytes !=null){
                                    if(currentUser!=null) {
                                        // The image goes to Purchases/Receipts/<uid>/<key>.jpg in
                                        // storage, separate for each user.
                                        StorageReference doubtStorage = FirebaseStorage.getInstance().getReference()
                                                .child("Purchases")
                                                .child("Receipts")
                                                .child(currentUser.getUid())
                                                .child(receiptId + ".jpg");

                                        StorageTask uploadTask = doubtStorage.putBytes(imageBytes);

                                        // The continuation and the success and failure listeners
                                        // all receive this activity; the continuation and success
                                        // listener also get the storage reference, and the success
                                        // listener gets the key.
                                        uploadTask.continueWith(new ReceiptUploadContinuation(
                                                UploadReceiptActivity.this,
                                                doubtStorage));

                                        uploadTask.addOnSuccessListener(new ReceiptUploadSuccessListener(
                                                UploadReceiptActivity.this,
                                                doubtStorage,
                                                receiptId));
                                        uploadTask.addOnFailureListener(new ReceiptUploadFailureListener(
                                                UploadReceiptActivity.this));
                                    }
                                    else {
                                        progressDialog.dismiss();
                                        Toast.makeText(UploadReceiptActivity.this
                                                ,"An error occurred, please restart the app",Toast.LENGTH_SHORT).show();
                                    }


                              }
                              else {
                                  // Without an image the receipt is written at once with a null
                                  // URL.
                                  saveReceipt(UploadReceiptActivity.this,receiptId,null);
                              }
                            }
                            else {
                                // No wait dialog has been shown in this branch, so only a message
                                // is shown.
                                Toast.makeText(UploadReceiptActivity.this
                                ,"An error occurred, please restart the app",Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    // A null listener just closes the dialog without sending.
                    builder.setNegativeButton("no", null);
                    builder.setCancelable(true);

                    AlertDialog dialog = builder.create();

                    dialog.show();
                }
            }
        });
    }

    /**
     * Starts compression of the loaded bitmap with the scale kept from onImageUriSelected. Exceptions
     * from starting the task are swallowed. The saved height and width come from the uncompressed
     * bitmap.
     */
    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        AsyncTask bitmapCompressTask = new BitmapCompressTask(this,bitmap,
                imageScale,0);
        try {
            bitmapCompressTask.execute(new Uri[]{null});
        } catch (Exception e) {
        }
        imageHeight = bitmap.getHeight();
        imageWidth = bitmap.getWidth();
    }

}
