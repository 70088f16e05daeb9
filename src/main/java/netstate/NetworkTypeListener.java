package netstate;

import android.telephony.PhoneStateListener;

/**
 * The telephony listener that ActionReceiver kind 6 registers for its observer
 * (a library role of app.callbacks.ActionReceiver: nothing in the app builds that kind). Only the members it uses are declared.
 */
public class NetworkTypeListener extends PhoneStateListener {
    public NetworkTypeListener(IdSource source) {
    }
}
