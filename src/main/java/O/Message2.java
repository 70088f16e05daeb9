package O;

/**
 * A posted message (a library role of app.adapter.PayloadHolder kind 1: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public class Message2 {
    public int status;
    public Object value;
}
