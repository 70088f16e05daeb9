/*
 * Shows a test's details and reads the signed-in user's entry for that test from Firebase.
 * onCreate takes the class, subject and test models from Intent extras, fills the labels, shows a
 * non-cancelable loading dialog, then starts a one-time read whose result goes to PayloadHolder.
 * launchTestActivity sends testModel, marksObtained, joined and a response map to
 * TestSeriesActivity and closes this screen.
 */
package com.quanetix.brateria.test_series;

import app.callbacks.ClickHandler2;

import app.adapter.PayloadHolder;

import app.model.ClassModel;
import app.model.SubjectModel;
import app.model.TestModel;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanetix.brateria.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import base.HostActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class TestSeriesInstructionActivity extends HostActivity {

    public static final int DEFAULT_MARKS = 0;

    /**
     * Not assigned in onCreate; it stays null until other code sets it.
     */
    public Integer marksObtained;
    public boolean joined;
    public Button startButton;
    public TestModel testModel;
    public DatabaseReference databaseReference;
    public AlertDialog loadingDialog;

    // Opens the test screen with the current test state and the given saved responses.
    public static void launchTestActivity(TestSeriesInstructionActivity activity, HashMap responseModelMap) {

        Intent intent = new Intent(activity,
                TestSeriesActivity.class);
        intent.putExtra("testModel", activity.testModel);
        // An Integer matches putExtra(String, Serializable) without unboxing, so a null value is
        // sent as null instead of throwing.
        intent.putExtra("marksObtained", activity.marksObtained);
        intent.putExtra("joined", activity.joined);
        intent.putExtra("responseModelMap", responseModelMap);

        activity.startActivity(intent);
        // finish() removes this screen, so leaving the test screen does not return to the
        // instructions.
        activity.finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_series_instruction);

        TextView txvClassName = findViewById(R.id.txvClassName);
        TextView txvSubjectName = findViewById(R.id.txvSubjectName);
        TextView txvTotalQuestions = findViewById(R.id.txvTotalQuestions);
        TextView txvTestName = findViewById(R.id.txvTestName);
        TextView txvTotalMarks = findViewById(R.id.txvTotalMarks);
        TextView txvDuration = findViewById(R.id.txvDuration);
        TextView txvTestDate = findViewById(R.id.txvTestDate);
        TextView txvRecentScore = findViewById(R.id.txvRecentScore);

        startButton = findViewById(R.id.startButton);
        LinearLayout startButtonContainer = findViewById(R.id.startButtonContainer);

        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        // Null when no one is signed in, which makes the getUid() call in the read below throw
        // NullPointerException.
        FirebaseUser firebaseUser = firebaseAuth.getCurrentUser();

        // Each extra must be present; a missing one makes the getter calls below throw
        // NullPointerException.
        ClassModel classModel = (ClassModel) getIntent().getSerializableExtra("classModel");
        SubjectModel subjectModel = (SubjectModel) getIntent().getSerializableExtra("subjectModel");
        testModel = (TestModel) getIntent().getSerializableExtra("testModel");

        txvClassName.setText(classModel.getClassName());
        txvSubjectName.setText(subjectModel.getSubjectName());
        txvTotalQuestions.setText("Total Questions: " + testModel.getTotalQuestions());
        txvTestName.setText(testModel.getTestName());
        txvTotalMarks.setText("Total marks: " + testModel.getTotalMarks());
        txvDuration.setText("Duration: " + testModel.getDuration());
        // Treated as epoch milliseconds; unboxing throws if the model has no timestamp, and the
        // text uses the device time zone with US-English day and month names.
        Long testTime = testModel.getStartTimestamp();
        txvTestDate.setText("Test date & time: " + new SimpleDateFormat("h:mm a, EEE, d MMM yyyy", Locale.US)
                .format(new Date(testTime.longValue())));

        databaseReference = FirebaseDatabase.getInstance().getReference();

        startButtonContainer.setOnClickListener(new ClickHandler2(this, 5));

        // showLoadingDialog already shows the dialog and must assign loadingDialog before the next
        // line calls show on it.
        showLoadingDialog();
        loadingDialog.show();

        // Reads this user's node under this test once; PayloadHolder handles the result.
        databaseReference.child("Exam/TestSeries/StudentsMarks")
                .child(testModel.getTestId())
                .child(firebaseUser.getUid())
                .addListenerForSingleValueEvent(new PayloadHolder(10, firebaseUser, this));
    }

    public final void showLoadingDialog() {

        View loadingDialogView = View.inflate(this, R.layout.loading, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(loadingDialogView);
        // Not cancelable, so back presses and outside touches leave it up until code dismisses
        // loadingDialog.
        alertDialogBuilder.setCancelable(false);
        loadingDialog = alertDialogBuilder.create();
        loadingDialog.show();
    }
}
