package E0;

/**
 * A failure result (a library role of app.callbacks.DeferredTask kind 15: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public class j_2 {
}
