/*
 * Play services task completion listener whose behaviour is picked by kind. Kind 0 shows a toast
 * naming a question when the task fails. Kind 1 reads a current-time value from the database on
 * success, and otherwise dismisses a loading dialog and shows a toast. Kind 2, set only by the
 * queue constructor, removes a completion source from the queue's pending set under its lock. Any
 * other kind reads the same current-time path only on success.
 */
package app.callbacks;

import android.widget.Toast;

import com.quanetix.brateria.general_activities.MainInformationActivity;
import com.quanetix.brateria.live_test.LiveTestActivity;
import com.quanetix.brateria.live_test.LiveTestInstructionActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.Serializable;

import app.bridge.TypedWrapper;
import app.model.QuizQuestion;
import base.HostActivity;
import listeners.MultiEventListener;
import repository.CouponRepository;
import tasks.TaskQueue;

public final class TaskCompleteListener implements OnCompleteListener
{
    public final int kind;
    public final Object owner;
    public final Object source;

    public TaskCompleteListener(TaskQueue queue, TaskCompletionSource completionSource)
    {
        // This constructor always yields kind 2, storing owner and source in the exact types that
        // case 2 casts them back to.
        this.kind = 2;
        this.owner = queue;
        this.source = completionSource;
    }

    public TaskCompleteListener(HostActivity host, Serializable payload, int kind) {
        this.kind = kind;
        // The fields are swapped relative to the queue constructor: here source holds the host
        // activity and owner holds the payload.
        this.source = host;
        this.owner = payload;
    }

    @Override public void onComplete(Task task)
    {
        switch (kind) {
            case 0: {
                if (!task.isSuccessful()) {
                    QuizQuestion question = (QuizQuestion) owner;
                    // The question number is stored as text; a non-numeric value throws
                    // NumberFormatException. The shown number is offset by 1000, so "1007" is
                    // reported as question 7.
                    int number = Integer.parseInt(question.getQuestionNumber());
                    String msg = "An error occurred in question number " + (number - 1000);
                    Toast.makeText((LiveTestActivity) source, msg, Toast.LENGTH_LONG).show();
                }
                break;
            }
            case 1: {
                LiveTestInstructionActivity owner = (LiveTestInstructionActivity) source;
                if (task.isSuccessful()) {
                    CouponRepository
                            .childPath(owner.databaseRef, "Others", "CurrentTime", "currentTime")
                            .addListenerForSingleValueEvent(new TypedWrapper(this, 3));
                } else {
                    owner.loadingDialog.dismiss();
                    Toast.makeText(owner, "An error occurred", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 2: {
                TaskQueue queue = (TaskQueue) owner;
                TaskCompletionSource source = (TaskCompletionSource) this.source;
                // Removal takes queue.lock so it cannot interleave with other code that uses
                // pending while holding the same lock.
                synchronized (queue.lock)
                {
                    queue.pending.remove(source);
                }
                break;
            }
            default:
            // Unlike kind 1, a failed task in this branch produces no dialog change or message.
            if (task.isSuccessful())
            {
                MainInformationActivity activity = (MainInformationActivity) source;

                CouponRepository
                        .childPath(activity.database, "Others", "CurrentTime", "currentTime")
                        .addListenerForSingleValueEvent(new MultiEventListener(this, 25));
            }
            break;
        }
    }
}
