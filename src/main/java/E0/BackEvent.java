package E0;

/**
 * A back event (a library role of app.adapter.PayloadHolder kind 13: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public abstract class BackEvent implements t6.Event {
    public Object cause;
}
