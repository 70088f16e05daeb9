package Z3;

/**
 * The measurement log (a library role of app.callbacks.DeferredTask kind 21/22: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public class L_2 {
    public Level g;
    public Level x;
    public Level y;

    /** A log level. */
    public interface Level {
        void b(String message);

        void c(Object value, String message);

        void d(Object value, String message, Object other);
    }
}
