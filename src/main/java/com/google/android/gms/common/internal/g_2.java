package com.google.android.gms.common.internal;

/**
 * A service client (a library role of app.adapter.MultiTypeAdapter: nothing in the app builds
 * that kind). Only the members it uses are declared.
 */
public abstract class g_2 {
    public abstract Object getService();
}
