/*
 * Shows one text note. The title comes from the NoteModel passed in the intent. The body is read
 * once from Notes/SectionNotesDetails, under the class, subject and section IDs of the passed
 * SectionModel and then the note's ID. FLAG_SECURE keeps the window out of screenshots and
 * non-secure displays, and nothing is loaded when no NoteModel is passed.
 */
package com.quanetix.brateria.extra_activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.quanetix.brateria.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import app.model.SectionModel;
import app.model.NoteModel;

import java.util.Objects;

public class ViewTextNoteActivity extends AppCompatActivity {

    public AlertDialog progressDialog;
    public TextView noteTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before any content view is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_view_text_note);

        TextView titleView = findViewById(R.id.view_text_title_view_id);
        noteTextView = findViewById(R.id.view_text_note_view_id);
        Toolbar toolbar = findViewById(R.id.view_section_note_toolbar_id);

        setSupportActionBar(toolbar);

        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        DatabaseReference reference = FirebaseDatabase.getInstance().getReference();
        // Both extras are read as Serializable; a missing extra gives null and an extra of another
        // type makes the cast throw.
        NoteModel noteModel = (NoteModel) getIntent().getSerializableExtra("noteModel");
        SectionModel sectionModel = (SectionModel) getIntent().getSerializableExtra("sectionModel");

        if(noteModel != null) {
            @SuppressLint("InflateParams") View viewAlert = View.inflate(this, R.layout.please_wait_alert, null);

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setView(viewAlert);
            alertDialogBuilder.setCancelable(false);
            progressDialog = alertDialogBuilder.create();

            progressDialog.show();
            progressDialog.dismiss();

            titleView.setText(noteModel.getTitle());

            // The path needs the section model's class, subject and section IDs plus the note ID.
            // The value stored there is read as the note text itself.
            reference.child("Notes").child("SectionNotesDetails").child(sectionModel.getClassId()).child(sectionModel.getSubjectId())
                    .child(sectionModel.getSectionId()).child(noteModel.getNoteId()).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    progressDialog.dismiss();
                    // If the node is missing, the body view keeps whatever text the layout gave
                    // it.
                    if(dataSnapshot.exists()){
                        String note = dataSnapshot.getValue(String.class);
                        noteTextView.setText(note);
                    }
                }

                // A failed read leaves the title shown and the body unchanged.
                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                }
            });
        }
    }
}
