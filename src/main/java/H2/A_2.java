package H2;

/**
 * The first-open time (a library role of app.callbacks.DeferredTask kind 22: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public abstract class A_2 {
    public abstract long f();

    public abstract void g(long time);
}
