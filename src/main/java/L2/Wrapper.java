package L2;

/**
 * The parser wrapper (a library role of app.adapter.PayloadHolder kind 17: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public class Wrapper {
    public Wrapper(RequestFactory requestFactory, Callback callback) {
    }
}
