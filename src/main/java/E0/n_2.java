package E0;

/**
 * The work logger (a library role of app.callbacks.DeferredTask kind 15: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public abstract class n_2 {
    public static n_2 c() {
        return null;
    }

    public abstract void a(String tag, String message);

    public abstract void a(String tag, String message, Throwable error);

    public abstract void b(String tag, String message);
}
