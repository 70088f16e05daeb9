package B5;

/**
 * A request url (a library role of app.adapter.PayloadHolder kind 5: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public class Url {
}
