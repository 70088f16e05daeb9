package K2;

/**
 * The loader (a library role of app.callbacks.DeferredTask kind 19: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public class s_2 {
    public r_2[] F;
}
