package E0;

import android.content.Context;
import androidx.work.WorkerParameters;

/**
 * The worker whose background run (a library role of app.callbacks.DeferredTask kind 12: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public abstract class Worker extends androidx.work.Worker {
    public Result f;

    public Worker(Context context, WorkerParameters parameters) {
        super(context, parameters);
    }

    /** The result future. */
    public interface Result {
        void i(Object result);

        void j(Throwable error);
    }
}
