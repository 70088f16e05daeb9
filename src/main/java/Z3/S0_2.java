package Z3;

/**
 * The upload settings (a library role of app.callbacks.DeferredTask kind 22: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public class S0_2 {
    public H2.A_2 h;

    public S0_2(g1_2 manager) {
    }

    public void i0() {
    }
}
