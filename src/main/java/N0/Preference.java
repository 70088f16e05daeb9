package N0;

/**
 * A work preference row (a library role of app.adapter.PayloadHolder kind 20-23: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public class Preference {
}
