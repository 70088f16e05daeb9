package androidx.lifecycle;

/**
 * The live value whose posted value (a library role of app.callbacks.DeferredTask kind 24: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public abstract class C_2 {
    public static Object k;
    public final Object a = new Object();
    public Object f;

    public abstract void h(Object value);
}
