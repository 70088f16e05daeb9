package U;

/**
 * The auto-scroll ramp (a library role of app.callbacks.DeferredTask kind 16: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public abstract class a_2 {
    public long e;
    public long f;
    public long g;
    public long i;
    public float d;
    public float h;

    public abstract float a(long time);
}
