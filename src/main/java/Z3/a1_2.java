package Z3;

/**
 * The upload scheduler (a library role of app.callbacks.DeferredTask kind 22: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public class a1_2 {
    public a1_2(g1_2 manager) {
    }

    public void i0() {
    }
}
