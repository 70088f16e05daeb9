/*
 * Handles one-shot Firebase reads for the live test instruction screen, selected by kind. Kind 0
 * reads the student's status and wires the action button to ClickHandler2 kind 1, with this
 * listener as its target. Any other kind turns a snapshot of answers into StudentAnswer objects
 * and hands them to updateServerTime. onCancelled does nothing for any kind.
 */
package app.callbacks;

import com.quanetix.brateria.live_test.LiveTestInstructionActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;

import app.model.StudentAnswer;

public final class LiveTestInstructionListener implements ValueEventListener {
    public final int kind;
    public final LiveTestInstructionActivity activity;

    public LiveTestInstructionListener(LiveTestInstructionActivity liveTestInstructionActivity, int type) {
        this.kind = type;
        this.activity = liveTestInstructionActivity;
    }

    @Override
    public final void onCancelled(DatabaseError databaseError) {
        switch (this.kind) {
        }
    }

    @Override
    public final void onDataChange(DataSnapshot dataSnapshot) {
        switch (this.kind) {
            case 0:
                // The loading dialog is dismissed only once serverTime has reached the test's end
                // timestamp; otherwise it stays up.
                if (this.activity.serverTime >= this.activity.testModel.getEndTimestamp()) {
                    this.activity.loadingDialog.dismiss();
                }
                // An existing node supplies statusCode and sets isJoining; a missing node only
                // clears isJoining and leaves statusCode as it was.
                if (dataSnapshot.exists()) {
                    this.activity.statusCode = dataSnapshot.getValue(Integer.class);
                    this.activity.isJoining = true;
                } else {
                    this.activity.isJoining = false;
                }
                // The tap then reaches LiveTestInstructionActivity.loadResponses through this
                // listener's activity field.
                this.activity.actionButton.setOnClickListener(new ClickHandler2(this, 1));
                break;
            default:
                if (dataSnapshot.exists()) {
                    HashMap map = new HashMap();
                    // Each child key is a question number, and its string value is stored as both
                    // the selected option and the answer; children whose value is null are
                    // skipped. Example: child "3" with value "B" maps "3" to an answer of B.
                    for (DataSnapshot child : dataSnapshot.getChildren()) {
                        String value = child.getValue(String.class);
                        if (value != null) {
                            String key = child.getKey();
                            StudentAnswer questionAnswer = new StudentAnswer();
                            questionAnswer.setSelectedOption(value);
                            questionAnswer.setQuestionNumber(key);
                            questionAnswer.setAnswer(value);
                            map.put(key, questionAnswer);
                        }
                    }
                    LiveTestInstructionActivity.updateServerTime(this.activity, map);
                } else {
                    // A missing node still calls updateServerTime, passing an empty map.
                    LiveTestInstructionActivity.updateServerTime(this.activity, new HashMap());
                }
                break;
        }
    }

    private void handleError(DatabaseError databaseError) {
    }

    private void handleFailure(DatabaseError databaseError) {
    }
}
