package com.quanetix.brateria.general_activities;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.quanetix.brateria.R;
import com.google.firebase.database.FirebaseDatabase;

/**
 * Only inflates the survey layout and looks up its views; no listeners or data are attached here.
 * Its toolbar is the platform android.widget.Toolbar.
 */
public class SurveyActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey);

        Toolbar toolbar = findViewById(R.id.survey_toolbar_id);
        TextView questionView = findViewById(R.id.survey_question_view_id);
        TextView recView  = findViewById(R.id.survey_rec_view_id);
        TextView nextButton = findViewById(R.id.survey_next_btn_id);

        FirebaseDatabase.getInstance().getReference();
    }
}
