package com.google.android.gms.internal.measurement;

/**
 * A measurement feature check (a library role of app.callbacks.DeferredTask kind 21: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public class zzql {
    public static void zzc() {
    }
}
