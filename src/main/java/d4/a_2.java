package d4;

/**
 * The wake lock (a library role of app.callbacks.DeferredTask kind 26: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public abstract class a_2 {
    public final Object a = new Object();
    public String j;
    public int c;

    public abstract boolean b();

    public abstract void d();

    public abstract void e();
}
