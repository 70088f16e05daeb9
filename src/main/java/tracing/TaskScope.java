package tracing;

/**
 * A traced scope (a library role of app.callbacks.PostedTask kind 7: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public class TaskScope {
}
