package com.google.android.gms.common.api.internal;

import android.os.RemoteException;

/**
 * A remote call (a library role of app.adapter.MultiTypeAdapter: nothing in the app builds
 * that kind). Only the members it uses are declared.
 */
public interface RemoteCall {
    void accept(Object client, Object completionSource) throws RemoteException;
}
