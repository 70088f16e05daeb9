package util;

/**
 * The argument checks (a library role of app.callbacks.PostedTask kind 4: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public class Checks {
    public static void checkNotNull(Object value, String message) {
    }
}
