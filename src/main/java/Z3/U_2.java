package Z3;

/**
 * The measurement store (a library role of app.callbacks.DeferredTask kind 21: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public class U_2 {
    public Flag C;

    /** A stored flag. */
    public interface Flag {
        void a(boolean value);
    }
}
