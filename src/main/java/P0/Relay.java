package P0;

/**
 * The event relay (a library role of app.adapter.PayloadHolder kind 13: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public class Relay {
    public void complete(E0.LifecycleEvent event) {
    }

    public void fail(Object cause) {
    }
}
