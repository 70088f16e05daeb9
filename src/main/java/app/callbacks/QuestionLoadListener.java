/*
 * Receives question data from a database read for LiveTestActivity and stores each valid question
 * in questionCache under the key passed in. Kind 0 also shows the question, or shows a toast when
 * the snapshot is empty. Kind 1 and other unmatched kinds only fill the cache. Kind 3 instead
 * moves saved answers in responseMap from question ids to question numbers. Cancellation is
 * ignored.
 */
package app.callbacks;

import android.widget.Toast;

import com.quanetix.brateria.live_test.LiveTestActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import app.model.QuizQuestion;

public final class QuestionLoadListener implements ValueEventListener {
    public final int kind;
    public final LiveTestActivity activity;
    /**
     * Cache key under which every valid question in the snapshot is stored.
     */
    public final String questionKey;

    public QuestionLoadListener(LiveTestActivity activity, String questionKey, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.questionKey = questionKey;
    }

    @Override
    public final void onCancelled(DatabaseError task) {
    }

    @Override
    public final void onDataChange(DataSnapshot snapshot) {
        switch (kind) {
            case 0:
                if (snapshot.exists()) {
                    for (DataSnapshot childSnapshot : snapshot.getChildren()) {
                        QuizQuestion question = childSnapshot.getValue(QuizQuestion.class);
                        // Children without a question id are skipped. If several children qualify,
                        // each overwrites the same cache entry and each is shown in turn, so the
                        // last one stays cached.
                        if (question != null && question.getQuestionId() != null) {
                            // questionNumber is taken from orderKey, the same key that responseMap
                            // entries get after kind 3 re-keying.
                            question.setQuestionNumber(question.getOrderKey());
                            // A missing type defaults to "mcq", so later getType() calls on
                            // questions cached here have a value.
                            if (question.getType() == null) {
                                question.setType("mcq");
                            }
                            activity.questionCache.put(questionKey, question);
                            activity.showQuestion(question);
                        }
                    }
                } else {
                    Toast.makeText(activity, "Question not found", Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                if (snapshot.exists()) {
                    for (DataSnapshot childSnapshot : snapshot.getChildren()) {
                        QuizQuestion question = childSnapshot.getValue(QuizQuestion.class);
                        if (question != null && question.getQuestionId() != null) {
                            question.setQuestionNumber(question.getOrderKey());
                            if (question.getType() == null) {
                                question.setType("mcq");
                            }
                            activity.questionCache.put(questionKey, question);
                        }
                    }
                }
                break;
            case 3:
                // Re-keys the saved answers from question id to question number (the orderKey).
                for (DataSnapshot childSnapshot : snapshot.getChildren()) {
                    QuizQuestion question = childSnapshot.getValue(QuizQuestion.class);
                    // remove returns the stored answer, so the entry moves instead of being
                    // copied. Questions without a saved answer are left alone, and an empty
                    // snapshot loops zero times.
                    if (question != null && activity.responseMap.containsKey(question.getQuestionId())) {
                        activity.responseMap.put(question.getOrderKey(), activity.responseMap.remove(question.getQuestionId()));
                    }
                }
                break;
            default:
                if (snapshot.exists()) {
                    for (DataSnapshot childSnapshot : snapshot.getChildren()) {
                        QuizQuestion question = childSnapshot.getValue(QuizQuestion.class);
                        if (question != null && question.getQuestionId() != null) {
                            question.setQuestionNumber(question.getOrderKey());
                            if (question.getType() == null) {
                                question.setType("mcq");
                            }
                            activity.questionCache.put(questionKey, question);
                        }
                    }
                }
                break;
        }
    }

    private final void logError(DatabaseError error) {
    }

    private final void notifyError(DatabaseError error) {
    }

    private final void retryLoad(DatabaseError error) {
    }
}
