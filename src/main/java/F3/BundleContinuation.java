package F3;

import com.google.android.gms.tasks.SuccessContinuation;

/**
 * The bundle continuation (a library role of app.adapter.PayloadHolder kind 14: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public class BundleContinuation {
    public static SuccessContinuation instance;
}
