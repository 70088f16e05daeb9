package Z3;

/**
 * The uploader (a library role of app.callbacks.DeferredTask kind 22: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public class Q_2 {
    public Q_2(g1_2 manager, int kind) {
    }

    public void i0() {
    }
}
