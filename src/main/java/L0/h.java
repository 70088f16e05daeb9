package L0;

/**
 * The reference-queue drainer (a library role of app.callbacks.DeferredTask kind 17: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public abstract class h {
    public Object d;

    public abstract void e(X0.b_2 reference);
}
