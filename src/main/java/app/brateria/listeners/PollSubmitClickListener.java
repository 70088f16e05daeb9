package app.brateria.listeners;

import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import com.google.firebase.database.ServerValue;
import com.quanetix.brateria.player.LivePlayerActivity;

import java.util.HashMap;

/**
 * The live session's poll: submits the student's choice (A to D, the four radio buttons) for the
 * current question, with the question's marks when it is the correct option, under
 * Live/PublicSessions/Responses/<sessionId>/<uid>/<questionId>. One answer per question: the
 * button stays off until the next question arrives.
 */
public final class PollSubmitClickListener implements View.OnClickListener {
    public final LivePlayerActivity activity;
    public final String questionId, correctOption, marks;

    public PollSubmitClickListener(LivePlayerActivity activity, String questionId, String correctOption, String marks) {
        this.activity = activity;
        this.questionId = questionId;
        this.correctOption = correctOption;
        this.marks = marks;
    }

    @Override
    public void onClick(View view) {
        RadioButton[] options = {activity.option1Radio, activity.option2Radio, activity.option3Radio, activity.option4Radio};
        String option = null;
        for (int i = 0; i < options.length; i++) {
            if (options[i].isChecked()) option = String.valueOf((char) ('A' + i));
        }
        if (option == null) {
            Toast.makeText(activity, "Choose an answer", Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, Object> answer = new HashMap<>();
        answer.put("option", option);
        answer.put("marks", option.equalsIgnoreCase(correctOption) ? marks : "0");
        answer.put("name", activity.userName);
        answer.put("time", ServerValue.TIMESTAMP);
        activity.rootRef.child("Live").child("PublicSessions").child("Responses").child(activity.sessionId)
                .child(activity.currentUser.getUid()).child(questionId).setValue(answer);
        view.setEnabled(false);
        Toast.makeText(activity, "Answer submitted", Toast.LENGTH_SHORT).show();
    }
}
