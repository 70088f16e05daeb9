package com.quanetix.brateria.general_activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quanetix.brateria.R;
import com.google.firebase.database.FirebaseDatabase;

/**
 * Only inflates the survey layout; no listeners or data are attached here.
 * Its toolbar is the platform android.widget.Toolbar.
 */
public class SurveyActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey);

        FirebaseDatabase.getInstance().getReference();
    }
}
