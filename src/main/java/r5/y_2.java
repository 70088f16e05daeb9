package r5;

/**
 * A session (a library role of app.callbacks.DeferredTask kind 19: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public abstract class y_2 {
    public abstract void C(Object listener);
}
