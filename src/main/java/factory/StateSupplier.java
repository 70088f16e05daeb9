package factory;

/**
 * The state supplier (a library role of app.bridge.TypedWrapper: nothing in the app builds that
 * kind or calls it). Only the members it uses are declared.
 */
public class StateSupplier {
    public Object store;
    public Object listener;
}
