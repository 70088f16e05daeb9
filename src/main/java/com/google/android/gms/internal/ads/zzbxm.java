package com.google.android.gms.internal.ads;

import android.os.RemoteException;

/**
 * The ad listener (a library role of app.tasks.ActionRunner task 2: nothing in the app
 * builds that task). Only the members it uses are declared.
 */
public interface zzbxm {
    void zze(int errorCode) throws RemoteException;
}
