package a3;

/**
 * The assertions (a library role of app.adapter.PayloadHolder kind 27: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public class Assertions {
    public static void e(boolean expression) {
    }
}
