package X0;

import java.lang.ref.WeakReference;

/**
 * A queued reference (a library role of app.callbacks.DeferredTask kind 17: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public class b_2 extends WeakReference {
    public b_2(Object referent) {
        super(referent);
    }
}
