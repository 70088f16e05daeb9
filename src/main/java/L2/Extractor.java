package L2;

/**
 * The playlist parser factory role (a library role of app.adapter.PayloadHolder kind 19: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public interface Extractor {
}
