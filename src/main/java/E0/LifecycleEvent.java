package E0;

/**
 * A lifecycle event (a library role of app.adapter.PayloadHolder kind 13: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public abstract class LifecycleEvent implements t6.Event {
}
