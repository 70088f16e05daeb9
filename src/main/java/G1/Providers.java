package G1;

import java.util.Set;

/**
 * The sign-in providers (a library role of app.adapter.PayloadHolder kind 16: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public class Providers {
    public static Set knownProviders;
    public static Set extraProviders;
}
