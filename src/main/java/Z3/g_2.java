package Z3;

/**
 * The upload config (a library role of app.callbacks.DeferredTask kind 22: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public class g_2 {
    public Z_2 d;
}
