package app.tasks;

import android.os.RemoteException;
import java.util.List;

/**
 * The ad completion holder (a library role of app.tasks.ActionRunner task 1: nothing in the app
 * builds that task). Only the members it uses are declared.
 */
public class AdCompleteHolder {
    public Listener listener;

    /** Its listener. */
    public interface Listener {
        void zzb(List<Object> items) throws RemoteException;
    }
}
