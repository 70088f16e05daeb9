package com.quanetix.brateria.live_test;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.TimeZone;

import app.model.StudentAnswer;
import app.model.TestModel;

/** The live tests' tests share these: a test of the sample as the list reads it, saved answers, a row. */
final class LiveTestData {
    private LiveTestData() {
    }

    /** Exam/LiveTests/AllTests/<id>, read as the list reads it. */
    static TestModel test(String id) {
        TestModel[] test = {null};
        FirebaseDatabase.getInstance().getReference("Exam/LiveTests/AllTests/" + id).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                test[0] = snapshot.getValue(TestModel.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        ShadowLooper.idleMainLooper();
        return test[0];
    }

    /** Saved answers as the instructions screen hands them on: keyed by question id. */
    static HashMap<String, StudentAnswer> answers(String... idAnswer) {
        HashMap<String, StudentAnswer> map = new HashMap<>();
        for (int i = 0; i < idAnswer.length; i += 2) {
            StudentAnswer answer = new StudentAnswer();
            answer.setSelectedOption(idAnswer[i + 1]);
            answer.setAnswer(idAnswer[i + 1]);
            answer.setQuestionNumber(idAnswer[i]);
            map.put(idAnswer[i], answer);
        }
        return map;
    }

    /** The sample's times are India's: the screens format them there, whatever this machine's zone. */
    static TestRule indiaTime() {
        return new ExternalResource() {
            private final TimeZone zone = TimeZone.getDefault();

            @Override
            protected void before() {
                TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
            }

            @Override
            protected void after() {
                TimeZone.setDefault(zone);
            }
        };
    }

    /** The row at the position, scrolled into view as a user scrolls to it. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
