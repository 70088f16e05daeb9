package app.adapter;

/**
 * The label motion strategy (a library role of app.adapter.ViewStateProperty: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public class MotionStrategy {
    public ExtendedActionButton button;
}
