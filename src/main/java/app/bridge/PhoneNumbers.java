package app.bridge;

import java.util.List;

/**
 * The phone number helpers (a library role of app.adapter.PayloadHolder: nothing in the app calls
 * it). Only the members it uses are declared.
 */
public class PhoneNumbers {
    public static String countryCodeOf(String iso) {
        return null;
    }

    public static List isosForCode(String code) {
        return null;
    }

    public static boolean isValidCode(String code) {
        return false;
    }

    public static Number parse(String number) {
        return null;
    }

    /** A parsed number. */
    public static class Number {
        public int countryCode;
    }
}
