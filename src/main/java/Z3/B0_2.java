package Z3;

import android.os.Bundle;

/**
 * The event logger (a library role of app.callbacks.DeferredTask kind 21: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public abstract class B0_2 {
    public abstract void o0(String origin, String name, Bundle params, long time);
}
