package K2;

/**
 * A sample queue (a library role of app.callbacks.DeferredTask kind 19: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public abstract class r_2 {
    public r5.y_2 i;
    public Object e;
    public Object h;

    public abstract void s(boolean reset);
}
