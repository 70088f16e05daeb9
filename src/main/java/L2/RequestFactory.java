package L2;

/**
 * A parser factory (a library role of app.adapter.PayloadHolder kind 17: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public interface RequestFactory {
}
