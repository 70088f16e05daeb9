package J0;

import android.content.Context;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import java.util.List;

/**
 * The constraints tracker (a library role of app.callbacks.DeferredTask kind 15: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public class c_2 {
    public c_2(Context context, TaskExecutor taskExecutor, Object callback) {
    }

    public void c(List workSpecs) {
    }

    public boolean a(String id) {
        return false;
    }
}
