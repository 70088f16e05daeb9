package y5;

/**
 * The wrapped request headers (a library role of app.adapter.PayloadHolder kind 5: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public class RequestHeaders {
    public RequestHeaders(j1.Headers headers) {
    }
}
