/*
 * Shows a signed-in user's device registration state for one subject, taken from the SubjectModel
 * in the intent extra "subjectModel". The account line shows the email or phone number, and the
 * name comes from a one-time read of MyAccount. A PdfDownloader is given the views and model it
 * fills, then registered for a one-time read of the purchase device count for this user, class and
 * subject. A non-cancelable loading dialog is shown just before that read and kept in
 * loadingDialog. The options menu opens the contact screen or asks the user to confirm logout.
 */
package com.quanetix.brateria.general_activities;

import app.callbacks.DialogClickListener;
import app.callbacks.ClickHandler;

import app.model.SubjectModel;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.quanetix.brateria.R;
import com.quanetix.brateria.extra_activities.ContactActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import base.HostActivity;

import androidx.appcompat.app.ActionBar;

import repository.CouponRepository;

import loaders.NameLoadListener;

import app.listeners.DeviceRegisterClickListener;

import app.brateria.listeners.PdfDownloader;

public class DeviceRegisterActivity extends HostActivity {

    public FirebaseUser currentUser;
    public DatabaseReference databaseRef;
    public String pendingText;
    public int pendingCount;
    public static final int NONE = 0;
    /**
     * Created and shown in onCreate only for a signed-in user, so it stays null otherwise.
     */
    public AlertDialog loadingDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contactus_activity);
        TextView subjectName = findViewById(R.id.subjectName);
        TextView userMobile = findViewById(R.id.devicecategorytext);
        Button openPdf = findViewById(R.id.register);
        Button uploadImage = findViewById(R.id.uploadApproval);
        ImageButton more = findViewById(R.id.MoreOptions);
        TextView approval = findViewById(R.id.OriginalPIN);
        TextView pendingEditText = findViewById(R.id.pendingtext);

        Toolbar toolbar = findViewById(R.id.toolbardevice);

        SubjectModel subjectModel = (SubjectModel) getIntent().getSerializableExtra("subjectModel");

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

        Drawable icon = getResources().getDrawable(R.drawable.ic_back);
        icon.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(icon);
        // Toolbar navigation uses the same listener class as the other buttons, with its own
        // argument.
        toolbar.setNavigationOnClickListener(new DeviceRegisterClickListener(this, 0));

        databaseRef = FirebaseDatabase.getInstance().getReference();
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        currentUser = mAuth.getCurrentUser();
        // Email takes priority. TextUtils.isEmpty covers both null and empty, so phone-only
        // accounts fall back to the phone number; with no user the text stays as laid out.
        if (currentUser != null && !TextUtils.isEmpty(currentUser.getEmail())) {
            userMobile.setText(currentUser.getEmail());
        } else if (currentUser != null) {
            userMobile.setText(currentUser.getPhoneNumber());
        }

        uploadImage.setOnClickListener(new DeviceRegisterClickListener(this, 1));
        // Everything that needs the uid is inside this block. With no user the screen still shows,
        // but no read, dialog, more-button or register click is set up.
        if (currentUser != null) {
            databaseRef.child("MyAccount").child(currentUser.getUid()).child("name").
                    addListenerForSingleValueEvent(new NameLoadListener(this, subjectName, subjectModel, 13));

            more.setOnClickListener(new DeviceRegisterClickListener(this, 2));

            View view = View.inflate(this, R.layout.dialog_loader, null);

// Create and show the loader dialog
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(view);
            builder.setCancelable(false); // Prevent dismissal by touching outside
            loadingDialog = builder.create();
            loadingDialog.show();
            loadingDialog.show();

            // The fields are set before the listener is registered, so they are in place when the
            // snapshot arrives.
            PdfDownloader downloader = new PdfDownloader();
            downloader.activity = this;
            downloader.pendingView = pendingEditText;
            downloader.registerButton = openPdf;
            downloader.subjectModel = subjectModel;
            downloader.approvalView = approval;
            // deepChildPath gets the root and four segments, then the uid, class id and subject id
            // are appended to reach this user's count for the subject.
            CouponRepository.deepChildPath(databaseRef, "Data", "Purchases", "Devices", "SubjectWiseCount").
                    child(currentUser.getUid()).
                    child(subjectModel.getClassId()).
                    child(subjectModel.getSubjectId()).addListenerForSingleValueEvent(downloader);
            // ClickHandler receives the subject model along with the activity.
            openPdf.setOnClickListener(new ClickHandler(9, this, subjectModel));
        }
    }


    /**
     * Inflates menu_logout; returning true makes the menu appear.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_logout, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {

        switch (menuItem.getItemId()) {
            case R.id.contactus:
                startActivity(new Intent(this, ContactActivity.class));
                return true;
            case R.id.logOutMenuId:
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

                alertDialog.setTitle("Are you sure?");
                alertDialog.setMessage("Do you want to log out?");
                // Logout runs only through the positive button's listener; the null negative
                // listener just closes the dialog.
                alertDialog.setPositiveButton("Log out", new DialogClickListener(this, 13));
                alertDialog.setNegativeButton("no", null);
                alertDialog.setCancelable(true);
                alertDialog.create().show();
                return true;
            default:
                // Unmatched items, including home, fall through to the default handling.
                return super.onOptionsItemSelected(menuItem);
        }
    }
}
