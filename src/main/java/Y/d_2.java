package Y;

/**
 * The target (a library role of app.callbacks.DeferredTask kind 18: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public abstract class d_2 {
    public abstract void p(int value);
}
