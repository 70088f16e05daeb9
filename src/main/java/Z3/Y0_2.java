package Z3;

/**
 * The session tracker (a library role of app.callbacks.DeferredTask kind 21: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public abstract class Y0_2 {
    public Object b;
    public X0_2 f;

    public abstract void g0();
}
