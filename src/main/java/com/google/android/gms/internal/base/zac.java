package com.google.android.gms.internal.base;

import android.os.Parcel;

/**
 * The parcel writer (a library role of app.adapter.MultiTypeAdapter: nothing in the app builds
 * that kind). Only the members it uses are declared.
 */
public class zac {
    public static void zac(Parcel parcel, Object value) {
    }
}
