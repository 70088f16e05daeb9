package V4;

/**
 * The event holder (a library role of app.callbacks.DeferredTask kind 21: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public class a_2 {
    public Object c;
}
