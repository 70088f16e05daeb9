package app.tasks;

import java.util.Map;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.functions.HttpsCallableResult;

/**
 * Kind 26: turns the result of the "generateOrder" callable (the new order) into its id, which
 * TaskCompleteListener kind 20 reads as a String.
 */
public final class ResultContinuation implements Continuation {
    public final int kind;

    public ResultContinuation(int kind) {
        this.kind = kind;
    }

    @Override
    public Object then(Task task) {
        return ((Map) ((HttpsCallableResult) task.getResult()).getData()).get("id");
    }
}
