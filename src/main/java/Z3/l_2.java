package Z3;

/**
 * The upload storage (a library role of app.callbacks.DeferredTask kind 22: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public class l_2 {
    public l_2(g1_2 manager) {
    }

    public void i0() {
    }

    public void N0() {
    }
}
