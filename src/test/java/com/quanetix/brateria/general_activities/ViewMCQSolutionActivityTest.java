/*
 * Checks that the MCQ solution screen lists the solutions stored for one question of one video.
 * The test builds the video model from JSON and a question carrying only an id. It writes one
 * solution at a path made of the video's class, subject, section, chapter and video ids, followed
 * by the question id. It then starts the screen with both models as extras and expects that
 * solution's text in its only row.
 */
package com.quanetix.brateria.general_activities;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import app.model.QuizQuestion;
import app.model.VideoModel;

import static org.junit.Assert.assertEquals;

/** Nothing in the app opens this screen but itself: it is started by intent with the extras it reads. */
public class ViewMCQSolutionActivityTest extends AppTest {
    @Test
    public void showsTheQuestionsSolutions() {
        // Only the ids that make up the solution path are set on the model.
        VideoModel video = new Gson().fromJson("{classId: class10, subjectId: maths, sectionId: linear, chapterId: algebra, videoId: linear1}", VideoModel.class);
        QuizQuestion question = new QuizQuestion();
        question.setQuestionId("q1");
        // The solution is written before start(), so it is in the database when the screen loads.
        FirebaseDatabase.getInstance().getReference("MCQSolution/class10/maths/linear/algebra/linear1/q1/s1")
                .setValue(Map.of("solutionId", "s1", "solution", "3x = 15, so x = 5.", "orderKey", "001"));
        ViewMCQSolutionActivity screen = start(ViewMCQSolutionActivity.class, new Intent(RuntimeEnvironment.getApplication(), ViewMCQSolutionActivity.class)
                .putExtra("videoModel", video).putExtra("mcqModel", question));
        RecyclerView solutions = screen.findViewById(R.id.view_solution_rec_view_id);
        assertEquals(1, solutions.getAdapter().getItemCount());
        assertEquals("3x = 15, so x = 5.", ((TextView) HomeActivityTest.row(solutions, 0).findViewById(R.id.shimmer_placeholder_title)).getText().toString());
    }
}
