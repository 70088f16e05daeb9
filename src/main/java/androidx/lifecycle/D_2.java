package androidx.lifecycle;

/**
 * The lifecycle registry (a library role of app.adapter.PayloadHolder kind 13: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public class D_2 {
    public void i(Object event) {
    }
}
