package Z3;

/**
 * The measurement scheduler (a library role of app.callbacks.DeferredTask kind 20/22: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public class S_2 {
    public Job a;

    public S_2(g1_2 manager) {
    }

    /** Its job. */
    public interface Job {
        void C();
    }
}
