package tracing;

/**
 * The task tracer (a library role of app.callbacks.PostedTask kind 7: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public class TaskTracer {
    public static TaskScope taskScope;

    public static void startTask() {
    }
}
