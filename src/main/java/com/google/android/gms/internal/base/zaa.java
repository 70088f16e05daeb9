package com.google.android.gms.internal.base;

import android.os.Parcel;
import android.os.RemoteException;

/**
 * A service proxy (a library role of app.adapter.MultiTypeAdapter: nothing in the app builds
 * that kind). Only the members it uses are declared.
 */
public abstract class zaa {
    public abstract Parcel zaa();

    public abstract void zad(int code, Parcel parcel) throws RemoteException;
}
