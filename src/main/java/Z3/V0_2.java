package Z3;

/**
 * The app-backgrounded event (a library role of app.callbacks.DeferredTask kind 21: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public class V0_2 {
    public V4.a_2 c;
    public long a;
    public long b;
}
