package app.ads;

/**
 * The ad logger (a library role of app.tasks.ActionRunner tasks 0-2: nothing in the app builds
 * those tasks). Only the members they use are declared.
 */
public class AdLogger {
    public static void error(String message, Throwable error) {
    }

    public static void warn(String message, Throwable error) {
    }
}
