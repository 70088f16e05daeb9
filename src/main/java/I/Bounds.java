package I;

/**
 * A bound (a library role of app.adapter.PayloadHolder kind 26: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public class Bounds {
}
