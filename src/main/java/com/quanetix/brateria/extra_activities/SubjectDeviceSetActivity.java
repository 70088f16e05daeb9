/*
 * Builds an account screen for the signed-in user: the user's email, or the phone number when
 * there is no email, a display name read once from MyAccount/<uid>/name, and three buttons whose
 * click handlers receive this activity. The delete button is wired for everyone; the admin and
 * connect buttons, and the name read, only when a user is signed in. The toolbar menu opens a
 * contact screen or a logout confirmation dialog. The database root and current user are stored in
 * public fields before any listener is attached.
 */
package com.quanetix.brateria.extra_activities;

import app.callbacks.DialogClickListener;
import app.callbacks.ClickHandler;
import app.callbacks.ValueTextListener;

import app.model.SubjectModel;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.quanetix.brateria.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import base.HostActivity;

import androidx.appcompat.app.ActionBar;

import app.ui.SubjectDeviceClickListener;

public class SubjectDeviceSetActivity extends HostActivity {

    public static final int DEFAULT_VALUE = 0;
    public FirebaseUser currentUser;
    public DatabaseReference databaseRef;
    public AlertDialog dialog;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_subject_mailset);
        TextView nameView = findViewById(R.id.subjectName_textView);
        TextView emailView = findViewById(R.id.subject_emailId);
        Button delete = findViewById(R.id.setSubject_delete_button);
        Button connect = findViewById(R.id.setSubject_warriors_button);
        ImageButton adminCall = findViewById(R.id.setSubject_admin_button);
        Toolbar toolbar = findViewById(R.id.subject_toolbar);
        // May be null if the "subjectModel" extra is absent; it is passed to the connect handler
        // as is.
        SubjectModel subject = (SubjectModel) getIntent().getSerializableExtra("subjectModel");
        this.setSupportActionBar(toolbar);
        ActionBar actionBar = this.getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        Drawable home_colors = getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp);
        home_colors.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
        this.getSupportActionBar().setHomeAsUpIndicator(home_colors);
        toolbar.setNavigationOnClickListener(new SubjectDeviceClickListener(this, 0));

        databaseRef = FirebaseDatabase.getInstance().getReference();
        // Read once here; a later sign-out does not update this field.
        currentUser = FirebaseAuth.getInstance().getCurrentUser();
        if (currentUser != null) {
            // TextUtils.isEmpty is true for both null and "", so a user with no email shows the
            // phone number, which may itself be null.
            if (!TextUtils.isEmpty(currentUser.getEmail()))
                emailView.setText(currentUser.getEmail());
            else
                emailView.setText(currentUser.getPhoneNumber());
        }

        // Attached whether or not a user is signed in, unlike the listeners inside the next check.
        delete.setOnClickListener(new SubjectDeviceClickListener(this, 1));
        if (currentUser != null) {
            // One-time read; a later name change in the database does not update the view.
            databaseRef.child("MyAccount").child(currentUser.getUid()).child("name").addListenerForSingleValueEvent(new ValueTextListener(nameView, 2));
            adminCall.setOnClickListener(new SubjectDeviceClickListener(this, 2));
            connect.setOnClickListener(new ClickHandler(7, this, subject));
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu show.
        getMenuInflater().inflate(R.menu.toolbar, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_help:
                // Opens ContactActivity on top of this screen without finishing it.
                startActivity(new Intent(this, ContactActivity.class));
                return true;

            // Opens a cancelable confirmation dialog; only the "Log out" button has a listener,
            // and "no" just closes the dialog.
            case R.id.menu_about_app:
                androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(this);
                dialog.setTitle("Are you sure?");
                dialog.setMessage("Do you want to log out?");
                dialog.setPositiveButton("Log out", new DialogClickListener(this, 8));
                dialog.setNegativeButton("no", null);
                dialog.setCancelable(true);
                dialog.create().show();
                return true;
        }
        // Any other item, including the home arrow, goes to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
