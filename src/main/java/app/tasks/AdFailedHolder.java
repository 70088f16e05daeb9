package app.tasks;

import android.os.RemoteException;

/**
 * The ad load holder (a library role of app.tasks.ActionRunner task 0: nothing in the app
 * builds that task). Only the members it uses are declared.
 */
public class AdFailedHolder {
    public Callback adCallback;

    /** Its callback. */
    public interface Callback {
        void onAdFailedToLoad(int errorCode) throws RemoteException;
    }
}
