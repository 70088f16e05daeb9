package k3;

import android.os.RemoteException;

/**
 * The ad callback (a library role of app.callbacks.DeferredTask's default kind: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public interface x_2 {
    void zze(int errorCode) throws RemoteException;
}
