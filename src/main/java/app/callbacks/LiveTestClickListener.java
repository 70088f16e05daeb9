/*
 * Routes every tap on the live test screen to one handler, where action, fixed at construction,
 * selects the branch. The branches pick an option, submit or clear an answer, move between
 * questions, mark for review, open images, the mark sheet, the question grid or the submit
 * confirmation. All branches read and change shared state on the LiveTestActivity, mainly
 * currentQuestion, currentIndex, responseMap, pendingMap and marksObtained, and answers are
 * recorded through activity.showAnswerResult. Clearing an answer writes the new marks total and
 * deletes the stored response in one multi-path database update.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.StudentAnswer;

import com.quanetix.brateria.R;
import com.quanetix.brateria.extra_activities.FullImageViewActivity;
import com.quanetix.brateria.live_test.LiveTestActivity;
import com.quanetix.brateria.live_test.MarkSheetViewActivity;

import java.util.ArrayList;
import java.util.HashMap;

public final class LiveTestClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Cases 0, 1, 15 and default answer with options c, d, a and b.
     */
    public final int action;
    public final LiveTestActivity activity;

    public LiveTestClickListener(LiveTestActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        LiveTestActivity activity = this.activity;
        switch (action) {
            // Option c. The options are disabled and a DeferredTask is posted 1500 ms later,
            // whether or not the answer is accepted.
            case 0:
                int zeroIndex = LiveTestActivity.ZERO_INDEX;
                activity.disableOptions();

                (new Handler()).postDelayed(
                        new DeferredTask(this, 0)
                        , 1500L);
                // The answer is rejected when the test is over and the result is not declared.
                // Otherwise it is recorded if the test is active; after the test it is recorded
                // only for a question with no responseMap entry yet, so an existing answer is
                // never overwritten then.
                if (!activity.testActive && !activity.resultDeclared) {
                    Toast.makeText(activity, "Result not declared", Toast.LENGTH_SHORT).show();
                } else if (activity.testActive || !activity.responseMap.containsKey(activity.currentQuestion.getQuestionNumber())) {
                    activity.showAnswerResult(activity.currentQuestion, "c");
                }
                break;
            // Option d, with the same gating as option c.
            case 1:
                zeroIndex = LiveTestActivity.ZERO_INDEX;
                activity.disableOptions();

                (new Handler()).postDelayed(
                        new DeferredTask(this, 1)
                        , 1500L);
                if (!activity.testActive && !activity.resultDeclared) {
                    Toast.makeText(activity, "Result not declared", Toast.LENGTH_SHORT).show();
                } else if (activity.testActive || !activity.responseMap.containsKey(activity.currentQuestion.getQuestionNumber())) {
                    activity.showAnswerResult(activity.currentQuestion, "d");
                }
                break;
            // Submits a typed "nat" answer, trimmed and lower-cased, with the same gating as the
            // options. An empty input only shows a toast.
            case 2:
                String answer = activity.answerInput.getText().toString()
                        .trim()
                        .toLowerCase();
                if (!TextUtils.isEmpty(answer)) {
                    if (!activity.testActive && !activity.resultDeclared) {
                        Toast.makeText(activity, "Result not declared", Toast.LENGTH_SHORT).show();
                    } else if (activity.testActive || !activity.responseMap.containsKey(activity.currentQuestion.getQuestionNumber())) {
                        // The input and submit button are hidden only when the answer is accepted,
                        // so a rejected answer leaves them on screen.
                        activity.hideKeyboard();
                        activity.answerInput.setVisibility(View.GONE);
                        activity.submitButton.setVisibility(View.GONE);
                        activity.showAnswerResult(activity.currentQuestion, answer);
                    }
                } else {
                    Toast.makeText(activity, "Answer is empty", Toast.LENGTH_SHORT).show();
                }
                break;
            // Clears the current question's answer. Marks are taken back only if the stored answer
            // was correct: 12 obtained with a correctly answered 4-mark question gives 8, while a
            // wrong answer leaves the total unchanged.
            case 3:
                if (activity.responseMap.containsKey(activity.currentQuestion.getQuestionNumber())) {
                    // "nat" answers are checked with isAnswerCorrect; option answers compare
                    // selectedOption with correctOption.
                    if (activity.currentQuestion.getType().equals("nat")) {
                        if (LiveTestActivity.isAnswerCorrect(activity.currentQuestion, ((StudentAnswer) activity.responseMap.get(activity.currentQuestion.getQuestionNumber())).getAnswer())) {
                            activity.marksObtained =
                                    activity.marksObtained -
                                            activity.currentQuestion.getMarks();
                        }
                        // Restores the empty input state. The submit button reappears only when
                        // the result is declared.
                        activity.answerInput.getText().clear();
                        activity.answerText.setText(activity.getString(R.string.you_did_not_submit));
                        activity.answerText.setTextSize(18.0F);
                        activity.answerInput.setVisibility(View.VISIBLE);
                        if (activity.resultDeclared) {
                            activity.submitButton.setVisibility(View.VISIBLE);
                            activity.submitButton.setBackgroundColor(Color.parseColor("#7A314F"));
                        }
                    } else {
                        if (((StudentAnswer) activity.responseMap.get(activity.currentQuestion.getQuestionNumber())).getSelectedOption().equals(activity.currentQuestion.getCorrectOption())) {
                            activity.marksObtained =
                                    activity.marksObtained -
                                            activity.currentQuestion.getMarks();
                        }
                        // All four option buttons return to the default drawable and black text,
                        // which drops any highlight.
                        activity.optionAButton.setBackgroundResource(R.drawable.button_custom);
                        activity.optionBButton.setBackgroundResource(R.drawable.button_custom);
                        activity.optionCButton.setBackgroundResource(R.drawable.button_custom);
                        activity.optionDButton.setBackgroundResource(R.drawable.button_custom);
                        activity.optionAButton.setTextColor(Color.BLACK);
                        activity.optionBButton.setTextColor(Color.BLACK);
                        activity.optionCButton.setTextColor(Color.BLACK);
                        activity.optionDButton.setTextColor(Color.BLACK);
                    }
                    // The local maps are cleared too, so the screen state matches the database
                    // removal.
                    activity.responseMap.remove(activity.currentQuestion.getQuestionNumber());
                    activity.pendingMap.remove(activity.currentQuestion.getQuestionNumber());
                    // One updateChildren call stores the new marks and, by writing null, deletes
                    // this user's response, per-question response and response time entries for
                    // the question.
                    HashMap<String, Object> updateMap =
                            new HashMap<>();
                    updateMap.put("Exam/LiveTests/StudentsMarks/" + activity.testModel.getTestId()
                            +
                            "/" + activity.currentUser.getUid(), activity.marksObtained);
                    updateMap.put("Exam/LiveTests/Responses/" + activity.testModel.getTestId()
                            +
                            "/" + activity.currentUser.getUid() + "/" +
                            activity.currentQuestion.getQuestionId(),
                            null);
                    updateMap.put("Exam/LiveTests/QWiseResponse/" + activity.testModel.getTestId()
                            +
                            "/" + activity.currentQuestion.getQuestionId()
                            + "/" +
                            activity.currentUser.getUid(),
                            null);
                    updateMap.put("Exam/LiveTests/ResponseTime/"
                            + activity.testModel.getTestId() + "/" + activity.currentUser.getUid() + "/" +
                            activity.currentQuestion.getQuestionId(),
                            null);
                    activity.databaseRef.updateChildren(updateMap);
                    activity.disableOptions();

                    (new Handler()).postDelayed(
                            new DeferredTask(activity, 3)
                            , 1500L);
                } else {
                    Toast.makeText(activity, "You have not answered yet", Toast.LENGTH_SHORT).show();
                }
                break;
            // Cases 4 to 8 open the full-screen image viewer with the URL of option A, B, C or D,
            // or of the question image.
            case 4:
                activity.startActivity((new Intent(activity, FullImageViewActivity.class)).putExtra("url", activity.currentQuestion.getOptionAImageUrl()));
                break;
            case 5:
                activity.startActivity((new Intent(activity, FullImageViewActivity.class)).putExtra("url", activity.currentQuestion.getOptionBImageUrl()));
                break;
            case 6:
                activity.startActivity((new Intent(activity, FullImageViewActivity.class)).putExtra("url", activity.currentQuestion.getOptionCImageUrl()));
                break;
            case 7:
                activity.startActivity((new Intent(activity, FullImageViewActivity.class)).putExtra("url", activity.currentQuestion.getOptionDImageUrl()));
                break;
            case 8:
                activity.startActivity((new Intent(activity, FullImageViewActivity.class)).putExtra("url", activity.currentQuestion.getQuestionImageUrl()));
                break;
            // Next: a typed "nat" answer is recorded first, so leaving the question does not lose
            // it.
            case 9:
                if (activity.currentQuestion.getType().equals("nat")) {
                    String nextAnswer = activity.answerInput.getText().toString().trim();
                    if (!TextUtils.isEmpty(nextAnswer)) {
                        activity.showAnswerResult(activity.currentQuestion, nextAnswer);
                    }
                }

                // Drops the review mark of the question being left; pendingMap is keyed by the
                // index as a string, such as "1003".
                activity.pendingMap.remove(String.valueOf(activity.currentIndex));
                activity.hideKeyboard();
                activity.disableOptions();
                // Indices run from 1001 to the question total plus 1000, so with 20 questions,
                // reaching 1020 hides Next.
                if (++activity.currentIndex == activity.testModel.getTotalQuestions() + 1000) {
                    activity.nextButton.setVisibility(View.GONE);
                } else {
                    activity.nextButton.setVisibility(View.VISIBLE);
                }

                activity.loadQuestion(activity.currentIndex);
                break;
            // Previous mirrors Next and hides the Previous button on reaching the first index,
            // 1001.
            case 10:
                if (activity.currentQuestion.getType().equals("nat")) {
                    String previousAnswer = activity.answerInput.getText().toString().trim();
                    if (!TextUtils.isEmpty(previousAnswer)) {
                        activity.showAnswerResult(activity.currentQuestion, previousAnswer);
                    }
                }

                activity.pendingMap.remove(String.valueOf(activity.currentIndex));
                activity.hideKeyboard();
                activity.disableOptions();
                if (--activity.currentIndex == 1001) {
                    activity.previousButton.setVisibility(View.GONE);
                } else {
                    activity.previousButton.setVisibility(View.VISIBLE);
                }

                activity.loadQuestion(activity.currentIndex);
                break;
            // Mark for review: saves any typed "nat" answer, then copies this index's responseMap
            // entry into pendingMap under the index string.
            case 11:
                if (activity.currentQuestion.getType().equals("nat")) {
                    String reviewAnswer = activity.answerInput.getText().toString().trim();
                    if (!TextUtils.isEmpty(reviewAnswer)) {
                        activity.showAnswerResult(activity.currentQuestion, reviewAnswer);
                    }
                }

                activity.hideKeyboard();
                activity.pendingMap.put(String.valueOf(activity.currentIndex), (StudentAnswer) activity.responseMap.get(String.valueOf(activity.currentIndex)));
                Toast.makeText(activity, "Marked for review", Toast.LENGTH_SHORT).show();
                // Advances only when not on the last question; with 20 questions, index 1020 stays
                // where it is. The Next button is updated as in the Next branch.
                if (activity.currentIndex - 1000 != activity.testModel.getTotalQuestions()) {
                    activity.disableOptions();
                    if (++activity.currentIndex == activity.testModel.getTotalQuestions() + 1000) {
                        activity.nextButton.setVisibility(View.GONE);
                    } else {
                        activity.nextButton.setVisibility(View.VISIBLE);
                    }

                    activity.loadQuestion(activity.currentIndex);
                }
                break;
            case 12:
                activity.startActivity((new Intent(activity, MarkSheetViewActivity.class)).putExtra("testModel", activity.testModel));
                break;
            case 13:
                // Question grid dialog with five columns. The dialog is stored in activity.dialog
                // so that DialogClickListener kind 1 can dismiss it.
                View questionGridView = View.inflate(activity, R.layout.dialog_question_grid, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setView(questionGridView);
                builder.setCancelable(true);
                RecyclerView questionGrid = (RecyclerView) questionGridView.findViewById(R.id.question_grid_recycler);
                questionGrid.setLayoutManager(new GridLayoutManager(activity, 5));
                // Question numbers are stored offset by 1000
                ArrayList<Integer> questionNumbers = new ArrayList<>();
                // Builds one entry per question, from 1001 up to the total plus 1000.
                for (int i = 1; i <= activity.testModel.getTotalQuestions(); i++) {
                    questionNumbers.add(i + 1000);
                }
                questionGrid.setAdapter(new MultiTypeAdapter(activity, questionNumbers));
                builder.setPositiveButton("Dismiss", new DialogClickListener(activity, 1));
                activity.dialog = builder.create();
                activity.dialog.show();
                break;
            case 14:
                // Submit confirmation. Yes passes this listener to DialogClickListener kind 2,
                // which reaches the activity through it; No has no listener and only closes the
                // dialog.
                AlertDialog.Builder builderView = new AlertDialog.Builder(activity);
                builderView.setTitle("Are you sure?");
                builderView.setMessage("Do you want to submit the test?");
                builderView.setPositiveButton("Yes", new DialogClickListener(this, 2));
                builderView.setNegativeButton("no", null);
                builderView.setCancelable(true);
                builderView.create().show();
                break;
            // Option a, with the same gating as option c.
            case 15:
                zeroIndex = LiveTestActivity.ZERO_INDEX;
                activity.disableOptions();

                (new Handler()).postDelayed(
                        new DeferredTask(this, 4)
                        , 1500L);
                if (!activity.testActive && !activity.resultDeclared) {
                    Toast.makeText(activity, "Result not declared", Toast.LENGTH_SHORT).show();
                } else if (activity.testActive || !activity.responseMap.containsKey(activity.currentQuestion.getQuestionNumber())) {
                    activity.showAnswerResult(activity.currentQuestion, "a");
                }
                break;
            // Option b, reached by action 16 and by any other unmatched value.
            default:
                zeroIndex = LiveTestActivity.ZERO_INDEX;
                activity.disableOptions();

                (new Handler()).postDelayed(
                        new DeferredTask(this, 5)
                        , 1500L);
                if (!activity.testActive && !activity.resultDeclared) {
                    Toast.makeText(activity, "Result not declared", Toast.LENGTH_SHORT).show();
                } else if (activity.testActive || !activity.responseMap.containsKey(activity.currentQuestion.getQuestionNumber())) {
                    activity.showAnswerResult(activity.currentQuestion, "b");
                }
        }
    }
}
