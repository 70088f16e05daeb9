package Q3;

/**
 * The manager options (a library role of app.callbacks.DeferredTask kind 22: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public class b_2 {
}
