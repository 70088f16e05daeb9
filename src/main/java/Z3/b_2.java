package Z3;

/**
 * A manager component (a library role of app.callbacks.DeferredTask kind 22: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public class b_2 {
    public b_2(g1_2 manager) {
    }

    public void i0() {
    }
}
