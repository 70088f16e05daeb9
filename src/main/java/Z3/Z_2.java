package Z3;

/**
 * The config provider (a library role of app.callbacks.DeferredTask kind 22: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public class Z_2 {
}
