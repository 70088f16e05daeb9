package Z3;

/**
 * The measurement flags (a library role of app.callbacks.DeferredTask kind 21: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public class B_2 {
    public static Object v0;
}
