package E0;

import android.content.Context;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

/**
 * The constraint-tracking worker whose start (a library role of app.callbacks.DeferredTask kind 15: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public abstract class ConstraintTrackingWorker extends ListenableWorker {
    public static String v;
    public Worker.Result t;
    public ListenableWorker u;
    public WorkerParameters f;
    public final Object g = new Object();
    public boolean h;

    public ConstraintTrackingWorker(Context context, WorkerParameters parameters) {
        super(context, parameters);
    }
}
