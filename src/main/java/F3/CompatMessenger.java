package F3;

import android.os.IBinder;

/**
 * The compat messenger (a library role of app.adapter.PayloadHolder kind 14: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public class CompatMessenger {
    public CompatMessenger(IBinder binder) {
    }
}
