package Z3;

/**
 * A manager part (a library role of app.callbacks.DeferredTask kind 22: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public class W_2 {
    public W_2(g1_2 manager) {
    }
}
