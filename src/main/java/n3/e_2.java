package n3;

/**
 * The ad logger (a library role of app.callbacks.DeferredTask's default kind: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public class e_2 {
    public static void g(String message, Throwable error) {
    }
}
